/*
 * Shows a web page inside a Compose screen, with a top bar for back, forward, reload and share,
 * and a thin progress line under it. The composable keeps a few remembered state holders and
 * builds a WebView in the AndroidView factory. That WebView gets the page-event client and the
 * progress client, which are handed those holders. It then stores itself in the webView holder so
 * the bar buttons and the system back handler can drive it. Back first walks the page history and
 * calls onBackClick only when the WebView cannot go back.
 */
package com.peldedex.ui.webview

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.peldedex.theme.CoralRed
import com.peldedex.theme.NavyDark

/**
 * Takes the start URL, a title shown until pageTitle is replaced, and the callback that leaves the
 * screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewScreen(
    url: String,
    title: String,
    onBackClick: () -> Unit
) {
    // Stays null until the AndroidView factory runs, so every button uses safe calls and does
    // nothing before then; update stores the view again on each recomposition.
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Percent from 0 to 100, shared with both clients; any value below 100 shows the indicator,
    // and starting at 0 shows it before the first callback.
    val loadingProgress = remember { mutableIntStateOf(0) }
    val pageTitle = remember { mutableStateOf(title) }
    // Both flags are handed to ScreenWebViewClient; the system back handler and the forward
    // button's enabled state read them, so they are only as current as that client keeps them.
    val canGoBack = remember { mutableStateOf(false) }
    val canGoForward = remember { mutableStateOf(false) }

    // Handle back button press to navigate within WebView
    BackHandler(enabled = canGoBack.value) {
        // While enabled, this handler takes the system back press, so system back leaves the
        // screen only once canGoBack is false.
        webView.value?.goBack()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Custom top bar with navigation controls
        TopAppBar(
            title = {
                Text(
                    text = pageTitle.value,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            },
            navigationIcon = {
                IconButton(onClick = {
                    if (webView.value?.canGoBack() == true) {
                        // Asks the WebView itself rather than the canGoBack flag, so the bar
                        // button follows the live history even if the flag is stale.
                        webView.value?.goBack()
                    } else {
                        // Reached when no history is left, or while the WebView is still null.
                        onBackClick()
                    }
                }) {
                    BackIcon()
                }
            },
            actions = {
                // Forward button
                IconButton(
                    onClick = { webView.value?.goForward() },
                    enabled = canGoForward.value
                ) {
                    ForwardIcon()
                }
                // Reload button
                IconButton(onClick = { webView.value?.reload() }) {
                    ReloadIcon()
                }
                // Share button
                IconButton(onClick = {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Shares the page now shown, falling back to the start url when the
                        // WebView or its url is null.
                        putExtra(Intent.EXTRA_TEXT, webView.value?.url ?: url)
                        type = "text/plain"
                    }
                    val chooser = Intent.createChooser(shareIntent, null)
                    webView.value?.context?.startActivity(chooser)
                }) {
                    ShareIcon()
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = NavyDark,
                navigationIconContentColor = Color.White,
                actionIconContentColor = Color.White
            )
        )

        // Loading progress indicator
        if (loadingProgress.intValue < 100) {
            // The progress lambda scales percent to a 0..1 fraction, e.g. 45 becomes 0.45.
            LinearProgressIndicator(
                progress = { loadingProgress.intValue / 100f },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = CoralRed,
                trackColor = NavyDark.copy(alpha = 0.2f)
            )
        } else {
            // A transparent spacer of the same 3 dp keeps the WebView from shifting up once
            // loading reaches 100.
            Box(modifier = Modifier.fillMaxWidth().height(3.dp).background(Color.Transparent))
        }

        // WebView
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Fills the AndroidView, whose size comes from weight(1f), the Column space
                    // left below the bar and indicator.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // Enable JavaScript and other features
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        useWideViewPort = true
                        // Paired with useWideViewPort, pages that declare a viewport use it and
                        // others open zoomed out to fit the width.
                        loadWithOverviewMode = true
                        supportZoom()
                        builtInZoomControls = true
                        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
                        displayZoomControls = false
                        // Set custom user agent to identify this as our app
                        userAgentString = "$userAgentString ExampleCoAndroidApp"
                    }

                    // Set WebViewClient to handle page events
                    webViewClient = ScreenWebViewClient(
                        canGoBack = canGoBack,
                        canGoForward = canGoForward,
                        pageTitle = pageTitle,
                        loadingProgress = loadingProgress,
                        context = context
                    )

                    // Set WebChromeClient for progress
                    webChromeClient = ScreenWebChromeClient(loadingProgress)

                    // Set download listener for files
                    setDownloadListener { downloadUrl, _, _, _, _ ->
                        try {
                            // Hands the download URL to any app that handles ACTION_VIEW; the
                            // catch swallows any exception, such as no matching activity, so the
                            // tap then does nothing.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            // Ignore failed download attempt
                        }
                    }

                    // Load the URL
                    loadUrl(url)

                    // Store reference to this WebView
                    webView.value = this
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            update = { view ->
                webView.value = view
            }
        )
    }
}
