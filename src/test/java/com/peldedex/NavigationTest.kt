/*
 * Drives the real activity under Robolectric through the app's navigation: from splash to
 * dashboard, across tab switches, into the browser, contact and Call2Reply screens, and back with
 * the system back action. Each test starts fresh at the splash and relies on the passSplash, tab,
 * systemBack and webView helpers. Browser loads and outside intents are checked through
 * Robolectric shadows, so no real app is involved.
 */
package com.peldedex

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NavigationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The selected flag sits on the tab item and the description on the icon inside it, so the
     * matcher joins the two through hasAnyDescendant in the unmerged tree.
     */
    private fun assertSelected(tab: String) =
        rule.onNode(isSelected() and hasAnyDescendant(hasContentDescription(tab)), useUnmergedTree = true).assertExists()

    @Test
    fun startPassesSplashToDashboardAndBackLeaves() {
        rule.onNodeWithText("PeldeDex").assertIsDisplayed()
        // The tabs are absent while the splash shows.
        rule.tab("Dashboard").assertDoesNotExist()
        rule.passSplash()
        rule.onNodeWithText("Dashboard").assertIsDisplayed()
        rule.systemBack()
        // Finishing on the first back shows that the splash left no entry beneath Dashboard.
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun tabsSwitchAndLeaveOneDashboard() {
        rule.passSplash()
        rule.tab("Portals").performClick()
        assertSelected("Portals")
        rule.tab("Contact").performClick()
        assertSelected("Contact")
        // Returning to Dashboard after two tab switches must not stack entries, which is why one
        // back still closes the app.
        rule.tab("Dashboard").performClick()
        assertSelected("Dashboard")
        rule.onNodeWithText("Company Website").assertIsDisplayed()
        rule.systemBack()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun dashboardEntriesReachTheirScreens() {
        rule.passSplash()
        rule.onNodeWithText("Company Website").performClick()
        // The browser screen has no bottom bar, so no tab is found.
        rule.tab("Dashboard").assertDoesNotExist()
        // lastLoadedUrl is the URL the shadowed WebView was last asked to load.
        assertEquals("https://www.example.com", shadowOf(rule.webView()).lastLoadedUrl)
        rule.systemBack()
        rule.onNodeWithText("Contact Us").performClick()
        rule.onNodeWithText("info@example.com").assertIsDisplayed()
        // Reaching Contact from the dashboard also marks the Contact tab as selected.
        assertSelected("Contact")
        rule.systemBack()
        rule.onNodeWithText("Call2Reply Automation").performClick()
        rule.onNodeWithText("Auto-Reply Message Template").assertIsDisplayed()
        rule.tab("Dashboard").assertDoesNotExist()
    }

    @Test
    fun portalsOpenInTheBrowserAndBackReturns() {
        rule.passSplash()
        rule.tab("Portals").performClick()
        for ((title, url) in listOf("Customer Portal" to "https://portal.example.com", "Careers" to "https://careers.example.com")) {
            rule.onNodeWithText(title).performClick()
            rule.tab("Portals").assertDoesNotExist()
            assertEquals(url, shadowOf(rule.webView()).lastLoadedUrl)
            rule.systemBack()
            assertSelected("Portals")
        }
    }

    @Test
    fun contactHandsPhoneAndMailToOtherApps() {
        rule.passSplash()
        rule.tab("Contact").performClick()
        rule.onNodeWithText("+1-555-0100").performClick()
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity returns the next recorded one.
        val dial = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+1-555-0100", dial.dataString)
        rule.onNodeWithText("info@example.com").performClick()
        val mail = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:info@example.com", mail.dataString)
    }
}
