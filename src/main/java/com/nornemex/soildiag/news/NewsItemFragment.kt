/*
 * Shows one news item in a fragment, reading the item from a view model shared with the host
 * activity. The item must be stored in that view model before the view is created, because it is
 * read once during inflation. A null item leaves the layout unfilled.
 */
package com.nornemex.soildiag.news

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nornemex.soildiag.databinding.NewsItemBinding

/**
 * A simple [Fragment] subclass.
 * Use the [NewsItemFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NewsItemFragment : Fragment() {
    /**
     * Scoped to the activity, so another screen in the same activity can set the item before this
     * fragment displays it.
     */
    private val mNewsItemVM: NewsItemVM by activityViewModels()
    private lateinit var mBinding: NewsItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = NewsItemBinding.inflate(layoutInflater)

        mNewsItemVM.newsItem?.let { news->
            mBinding.title.text = news.title
            mBinding.description.text = news.description

            // The button appears only when a link exists. A null actionTitle then leaves the
            // button text empty.
            if (news.actionLink != null)
            {
                mBinding.button.visibility = View.VISIBLE
                mBinding.button.text = news.actionTitle
                // The click hands the link to any app that can view it, through an ACTION_VIEW
                // intent.
                mBinding.button.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(news.actionLink)
                    startActivity(intent)
                }
            }
            else
            {
                mBinding.button.visibility = View.GONE
            }
        }

         return mBinding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() = NewsItemFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
