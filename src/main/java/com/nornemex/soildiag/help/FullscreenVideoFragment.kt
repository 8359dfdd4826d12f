/*
 * Shows one video full screen in a WebView. The id arrives in the fragment's arguments under
 * "videoId" and is copied to a field in onCreate. onCreateView uses that id only on a first
 * creation. On recreation the WebView is rebuilt from the state that onSaveInstanceState wrote
 * into the Bundle, so the same page comes back without loading it again by id.
 */
package com.nornemex.soildiag.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.nornemex.soildiag.databinding.FragmentFullscreenVideoBinding
import com.nornemex.soildiag.util.VideoUtils

class FullscreenVideoFragment : Fragment() {

    /**
     * Stays null when the arguments are missing or lack the key, and then nothing is loaded.
     */
    private var videoId: String? = null

    lateinit var mBinding: FragmentFullscreenVideoBinding

    companion object {
        @JvmStatic
        fun newInstance(videoId: String) =
            FullscreenVideoFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreate and the one HelpFragment puts
                    // in its navigation bundle.
                    putString("videoId", videoId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoId = it.getString("videoId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentFullscreenVideoBinding.inflate(inflater, container, false)

        // When restoring the Fragment's state
        if (savedInstanceState != null) {
            mBinding.webView.restoreState(savedInstanceState)
            // JavaScript is enabled on both paths, so a restored page runs with the same setting
            // as a first load.
            mBinding.webView.settings.javaScriptEnabled = true
        } else {
            // On first Fragment instantiation
            // configure WebView
            mBinding.webView.settings.javaScriptEnabled = true
            // load video
            videoId?.let {
                VideoUtils.loadYoutubeVideo(mBinding.webView, it)
            }
        }

        return mBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding.webView.saveState(outState)
    }

}
