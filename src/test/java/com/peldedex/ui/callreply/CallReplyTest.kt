/*
 * Tests Call2Reply under Robolectric: the screen's template and event list, and
 * MissedCallReceiver's reaction to phone-state broadcasts. A call is simulated by sending one
 * broadcast per state and running the main looper after each. Sent messages are read from the
 * shadow of the default SmsManager.
 */
package com.peldedex.ui.callreply

import android.content.Intent
import android.os.Looper
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.peldedex.MainActivity
import com.peldedex.passSplash
import com.peldedex.tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class CallReplyTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Declared as a getter, so each use fetches the shadow afresh.
     */
    private val sms get() = shadowOf(SmsManager.getDefault())

    // The SmsManager instance, and so its shadow's last message, outlives a test.
    @Before
    fun forgetEarlierMessages() = sms.clearLastSentTextMessageParams()

    private fun openCallReply() {
        rule.onNodeWithText("Call2Reply Automation").performClick()
        rule.waitForIdle()
    }

    /**
     * Clicks the Call2Reply top bar's back arrow, found by its "Back" description.
     */
    private fun leave() = rule.onNodeWithContentDescription("Back").performClick()

    /** A call as the system broadcasts it: one PHONE_STATE broadcast a state. */
    private fun call(number: String?, vararg states: String) {
        // Every state carries the same number, but the receiver keeps it only from the ringing
        // one. Idling the main looper delivers each broadcast before the next state is sent.
        for (state in states) {
            rule.activity.sendBroadcast(
                Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
            )
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * At 800dp high the list has room for the heading, field, header and both event cards, so the
     * lazy list composes them all.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun screenKeepsTemplateListsEventsNewestFirstAndClears() {
        // Stored oldest first, so the screen has to reverse them.
        CallReplyStore.addLog(rule.activity, LogEntry(1_000, "Missed", "+1555001", "Older reply", "SMS", "09:00"))
        CallReplyStore.addLog(rule.activity, LogEntry(2_000, "Missed", "+1555002", "Newer reply", "SMS", "10:00"))
        rule.passSplash()
        openCallReply()
        rule.tab("Dashboard").assertDoesNotExist()
        // The typed text is checked again after leaving and reopening, which shows it was stored
        // and not only kept in screen state.
        rule.onNodeWithText("Auto-Reply Message Template").performTextInput("Busy, will call back")
        val newer = rule.onNodeWithText("Newer reply").fetchSemanticsNode().boundsInRoot.top
        val older = rule.onNodeWithText("Older reply").fetchSemanticsNode().boundsInRoot.top
        // A smaller top means higher on screen, so the newer event is listed first.
        assertTrue(newer < older)
        rule.onNodeWithText("Clear").performClick()
        rule.onNodeWithText("No recent automation events found.").assertIsDisplayed()
        leave()
        rule.tab("Dashboard").assertExists()
        openCallReply()
        rule.onNodeWithText("Busy, will call back").assertIsDisplayed()
        rule.onNodeWithText("No recent automation events found.").assertIsDisplayed()
    }

    @Test
    fun missedCallsGetTheTemplateBySmsAndShowAsEvents() {
        rule.passSplash()
        openCallReply()
        rule.onNodeWithText("Auto-Reply Message Template").performTextInput("Sorry I missed you")
        leave()
        // Each ringing-then-idle pair is a missed call: the number saved while ringing gets the
        // template when the line goes idle.
        for (number in listOf("+1555001", "+1555002")) {
            call(number, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE)
            assertEquals(number, sms.lastSentTextMessageParams.destinationAddress)
            assertEquals("Sorry I missed you", sms.lastSentTextMessageParams.text)
        }
        // Reopening reloads the events, because the screen reads the store only when it is
        // entered.
        openCallReply()
        rule.onNodeWithText("Missed: +1555001").assertIsDisplayed()
        rule.onNodeWithText("Missed: +1555002").assertIsDisplayed()
    }

    /**
     * Three calls must not get a reply: an answered one, where OFFHOOK drops the saved number; one
     * that rings without a number, so nothing is saved; and a missed call while the template is
     * only spaces.
     */
    @Test
    fun answeredCallsCallsWithoutNumberAndBlankTemplateSendNothing() {
        // Written straight to the store, because the receiver reads it without the screen ever
        // opening.
        CallReplyStore.setTemplate(rule.activity, "Sorry I missed you")
        call("+1555001", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)
        call(null, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE)
        CallReplyStore.setTemplate(rule.activity, "  ")
        call("+1555002", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE)
        // Earlier messages were cleared before the test, so null means none of the three calls
        // sent anything.
        assertNull(sms.lastSentTextMessageParams)
        assertEquals(emptyList<LogEntry>(), CallReplyStore.logs(rule.activity))
    }
}
