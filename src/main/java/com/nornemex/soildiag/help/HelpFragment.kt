/*
 * Builds a help screen with two embedded videos whose ids come from Firebase Remote Config. Each
 * WebView gets its own pair of clients, and both pairs drive one shared progress bar. A button or
 * the player's own fullscreen request calls playFullscreen, which navigates to
 * FullscreenVideoFragment with the chosen id. On first creation each video is loaded by id; on
 * recreation each WebView first tries the saved Bundle and falls back to loading by id.
 */
package com.nornemex.soildiag.help

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.nornemex.soildiag.MainActivity
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.FragmentHelpBinding
import com.nornemex.soildiag.util.VideoUtils
import com.nornemex.soildiag.util.navigateSafe

class HelpFragment : Fragment() {

    lateinit var mBinding: FragmentHelpBinding
    var mainActivity: MainActivity? = null

    /**
     * Both WebViews share this bar, so whichever page reports progress last sets its value, and
     * the first page to finish hides it while the other may still be loading.
     */
    private lateinit var pageLoader: ProgressBar
    private lateinit var webViewTuto: WebView
    private lateinit var webViewVersion18: WebView
    /**
     * The listeners read this field when they fire, not when they are set up, so assigning it
     * later in onCreateView still serves clicks.
     */
    private lateinit var tutoVideoId: String
    private lateinit var version18VideoId: String

    companion object {
        @JvmStatic
        fun newInstance(): HelpFragment = HelpFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentHelpBinding.inflate(inflater)

        pageLoader = mBinding.pageLoader

        // ---------------------------
        // --- Tutorial Video ---

        // init webview
        webViewTuto = mBinding.videoViewTutorial
        webViewTuto.settings.javaScriptEnabled = true
        // setup another client
        webViewTuto.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
                pageLoader.visibility = View.VISIBLE
                // Reset to zero so a new load starts the bar from empty rather than from the
                // previous page's value.
                pageLoader.progress = 0
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pageLoader.visibility = View.GONE
            }
        }
        // listen the progress changes
        webViewTuto.webChromeClient = object : WebChromeClient() {
            // newProgress runs from 0 to 100 and is written to the bar unchanged.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pageLoader.progress = newProgress
            }

            // When the embedded player asks to go full screen, the app opens its own fullscreen
            // screen for the same video.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)

                playFullscreen(tutoVideoId)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
            }
        }
        mBinding.btnTutoFullscreen.setOnClickListener { _ ->
            playFullscreen(tutoVideoId)
        }
        // getString returns the currently active Remote Config value; this call does not fetch
        // anything itself.
        tutoVideoId = Firebase.remoteConfig.getString("tutoVideoId")
        // When restoring the Fragment's state
        if (savedInstanceState != null) {
            // On recreation the WebView takes whatever state the Bundle holds; nothing saves it
            // there, so when it holds none the video is loaded again.
            webViewTuto.restoreState(savedInstanceState) ?: VideoUtils.loadYoutubeVideo(webViewTuto, tutoVideoId)
        } else {
            // Play video at first launch
            VideoUtils.loadYoutubeVideo(webViewTuto, tutoVideoId)
        }

        // --- Version 18 video ---

        // init webview
        webViewVersion18 = mBinding.videoViewVersion18
        // Set up the same way as the tutorial player, but with its own video id.
        webViewVersion18.settings.javaScriptEnabled = true
        // setup another client
        webViewVersion18.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
                pageLoader.visibility = View.VISIBLE
                pageLoader.progress = 0
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pageLoader.visibility = View.GONE
            }
        }
        // listen the progress changes
        webViewVersion18.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pageLoader.progress = newProgress
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)

                playFullscreen(version18VideoId)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
            }
        }
        mBinding.btnVersion18Fullscreen.setOnClickListener { _ ->
            playFullscreen(version18VideoId)
        }
        version18VideoId = Firebase.remoteConfig.getString("version18VideoId")
        // When restoring the Fragment's state
        if (savedInstanceState != null) {
            // This is the same restore-or-load choice as for the tutorial video, made separately,
            // so one player can be restored while the other is loaded again.
            webViewVersion18.restoreState(savedInstanceState) ?: VideoUtils.loadYoutubeVideo(webViewVersion18, version18VideoId)
        } else {
            // Play video at first launch
            VideoUtils.loadYoutubeVideo(webViewVersion18, version18VideoId)
        }

        return mBinding.root
    }

    private fun playFullscreen(videoId: String) {
        // The "videoId" key matches the key FullscreenVideoFragment reads from its arguments in
        // onCreate.
        val bundle = bundleOf(
            "videoId" to videoId
        )
        navigateSafe(
            this,
            R.id.action_help_to_fullscreenVideoFragment,
            bundle
        )
    }

}
