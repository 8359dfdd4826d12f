package com.nornemex.soildiag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.nornemex.soildiag.databinding.NotificationDialogBinding
import com.nornemex.soildiag.util.openUrl

// The fragment initialization parameters
private const val ARG_TITLE = "tile"
private const val ARG_BODY = "body"
private const val ARG_LINKURL = "link_url"

class NotificationDialog : DialogFragment() {
    private lateinit var mBinding: NotificationDialogBinding

    private var title: String? = null
    private var body: String? = null
    private var linkUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            body = it.getString(ARG_BODY)
            linkUrl = it.getString(ARG_LINKURL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = NotificationDialogBinding.inflate(layoutInflater, container, false)
        mBinding.title.text = title
        mBinding.body.text = body
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
        if (linkUrl.isNullOrEmpty()) {
            mBinding.btnAction.setOnClickListener {
                dismiss()
            }
        } else {
            mBinding.btnAction.setOnClickListener {
                context?.apply {
                    openUrl(this, linkUrl!!)
                }
                dismiss()
            }
        }
        return mBinding.root
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * NotificationDialog using the provided parameters.
         *
         * @param title Title of the notification.
         * @param body Body of the notification.
         * @param linkUrl URL as specified in firebase for the notification.
         * @return A new instance of dialog NotificationDialog.
         */
        @JvmStatic
        fun newInstance(title: String, body: String, linkUrl: String?) = NotificationDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_BODY, body)
                putString(ARG_LINKURL, linkUrl)
            }
        }
    }
}
