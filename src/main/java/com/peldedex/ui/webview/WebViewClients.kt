package com.peldedex.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Feeds WebViewScreen's states from page events and hands non-web links to other apps. */
class ScreenWebViewClient(
    private val canGoBack: MutableState<Boolean>,
    private val canGoForward: MutableState<Boolean>,
    private val pageTitle: MutableState<String>,
    private val loadingProgress: MutableIntState,
    private val context: Context
) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loadingProgress.intValue = 0
    }

    override fun onPageFinished(view: WebView, url: String?) {
        loadingProgress.intValue = 100
        // A page without a title keeps the one shown.
        view.title?.takeIf { it.isNotEmpty() }?.let { pageTitle.value = it }
        canGoBack.value = view.canGoBack()
        canGoForward.value = view.canGoForward()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        if (scheme == "http" || scheme == "https") return false
        // tel:, mailto: and the like open in the app that handles them.
        context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        return true
    }
}

/** Writes each progress report, 0 to 100, into the state that drives the progress bar. */
class ScreenWebChromeClient(private val progress: MutableIntState) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progress.intValue = newProgress
    }
}
