package com.nornemex.soildiag.util

import android.webkit.WebView

object VideoUtils {
    /**
     * Loads the YouTube embed player page of videoId. fs=1 keeps the player's fullscreen button,
     * whose request reaches the WebView's WebChromeClient.onShowCustomView. Callers turn on
     * JavaScript.
     */
    fun loadYoutubeVideo(webView: WebView, videoId: String) {
        webView.loadUrl("https://www.youtube.com/embed/$videoId?fs=1")
    }
}
