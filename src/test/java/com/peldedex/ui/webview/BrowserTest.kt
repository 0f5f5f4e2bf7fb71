/*
 * Robolectric tests of the in-app browser screen, run through MainActivity's Compose UI and the
 * shadow of its WebView. The first test opens the browser from the home screen and feeds the
 * WebView's clients the callbacks a real engine would make. It then checks that the title,
 * progress bar, history buttons, share chooser and download hand-off follow those callbacks. The
 * second test builds ScreenWebViewClient directly with its own state holders and checks how it
 * keeps titles and routes links.
 */
package com.peldedex.ui.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.peldedex.MainActivity
import com.peldedex.passSplash
import com.peldedex.systemBack
import com.peldedex.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BrowserTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches a node with determinate progress of exactly value on the 0 to 1 range, so
     * onProgressChanged(40) must show as 0.4f.
     */
    private fun progressIs(value: Float) = hasProgressBarRangeInfo(ProgressBarRangeInfo(value, 0f..1f))

    @Test
    fun browserFollowsThePageStepsThroughHistoryAndHandsOff() {
        rule.passSplash()
        rule.onNodeWithText("Company Website").performClick()
        val view = rule.webView()
        val shadow = shadowOf(view)
        assertEquals("https://www.example.com", shadow.lastLoadedUrl)
        // The platform user agent is kept and the app's suffix, with its leading space, is
        // appended.
        assertTrue(view.settings.userAgentString.endsWith(" ExampleCoAndroidApp"))
        rule.onNodeWithText("Company Website").assertIsDisplayed()

        // The engine's calls, as WebView makes them: progress, then two finished pages.
        fun finish() = rule.runOnUiThread { shadow.webViewClient.onPageFinished(view, view.url) }
        // Callbacks are run on the UI thread, where the engine would deliver them.
        rule.runOnUiThread { shadow.webChromeClient.onProgressChanged(view, 40) }
        rule.onNode(progressIs(0.4f)).assertExists()
        for (url in listOf("https://www.example.com", "https://www.example.com/about")) {
            // The page is pushed into the shadow's history before onPageStarted, so finish() reads
            // this URL from view.url; a started page shows progress 0.
            rule.runOnUiThread { shadow.pushEntryToHistory(url); shadow.webViewClient.onPageStarted(view, url, null) }
            rule.onNode(progressIs(0f)).assertExists()
            finish()
        }
        // The shadow's page title is its URL.
        rule.onNodeWithText("https://www.example.com/about").assertIsDisplayed()
        // Once the last page finishes, no progress bar node is left at all.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertDoesNotExist()

        // With two history entries, system back goes back inside the WebView instead of closing
        // the screen; finish() then reports the entry the shadow moved back to.
        rule.systemBack()
        assertEquals(1, shadow.goBackInvocations)
        finish()
        rule.onNodeWithText("https://www.example.com").assertIsDisplayed()
        // Going back left /about ahead, so Forward acts and the view is on /about again.
        rule.onNodeWithContentDescription("Forward").performClick()
        assertEquals(1, shadow.goForwardInvocations)
        finish()
        rule.onNodeWithContentDescription("Reload").performClick()
        assertEquals(1, shadow.reloadInvocations)

        // Share starts a chooser wrapping an intent whose text is the current page URL.
        rule.onNodeWithContentDescription("Share").performClick()
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://www.example.com/about", share.getStringExtra(Intent.EXTRA_TEXT))

        // A download is not handled in the app: its URL is handed to another activity.
        shadow.downloadListener.onDownloadStart("https://www.example.com/a.pdf", "", "", "application/pdf", 1)
        assertEquals("https://www.example.com/a.pdf", shadowOf(rule.activity).nextStartedActivity.dataString)

        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(2, shadow.goBackInvocations)
        finish()
        // At the first history entry there is nothing to go back to, so Back closes the browser
        // and the home screen shows again.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Contact Us").assertIsDisplayed()
    }

    @Test
    fun clientKeepsTitleWhenEmptyAndHandsNonWebLinksToOtherApps() {
        val context = rule.activity
        // A WebView that always reports an empty title.
        val view = object : WebView(context) {
            override fun getTitle() = ""
        }
        val pageTitle = mutableStateOf("Shown")
        val client = ScreenWebViewClient(mutableStateOf(false), mutableStateOf(false), pageTitle, mutableIntStateOf(0), context)
        // An empty title leaves the previously shown title in place.
        client.onPageFinished(view, "https://www.example.com")
        assertEquals("Shown", pageTitle.value)

        // Web URLs return false, so the WebView loads them itself and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://www.example.com/next")))
        assertNull(shadowOf(context).nextStartedActivity)
        // A tel: link returns true and is sent out as an ACTION_VIEW intent with that URI.
        assertTrue(client.shouldOverrideUrlLoading(view, request("tel:+15550100")))
        val dial = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:+15550100", dial.dataString)
    }

    /**
     * A main-frame GET request with a user gesture and no redirect, built around the given URL.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
