/*
 * Shows a full-screen dialog listing the release notes for the app's current version name, taken
 * from string resources. The continue button dismisses the dialog.
 */
package com.nornemex.soildiag.whatsNew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.WhatsNewBinding

class WhatsNewDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): WhatsNewDialog {
            return WhatsNewDialog()
        }
    }
    /**
     * The theme overlay makes the dialog fill the screen instead of using a floating window.
     */
    override fun getTheme(): Int = R.style.ThemeOverlay_MaterialComponents

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = WhatsNewBinding.inflate(layoutInflater, container, false)
        // This resource string must match a WhatsNewItem.version exactly, or the list shows no
        // rows.
        val version = getString(R.string.versionName)
        val adapter = WhatsNewAdapter(version)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.btnContinue.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

}
