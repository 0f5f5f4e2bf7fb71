/*
 * Checks pixel colours in screenshots drawn with native graphics. The app must follow the system's
 * light and dark mode and mark the selected tab in coral red.
 */
package com.peldedex

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.peldedex.theme.CoralRed
import com.peldedex.theme.DarkBackground
import com.peldedex.theme.LightBackground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The colour just left of the dashboard's heading, inside the screen's padding. */
    private fun background(): Int {
        val heading = rule.onNodeWithText("Dashboard").fetchSemanticsNode().boundsInWindow
        // x = 2 lies inside the page's 16.dp padding, level with the heading, so the pixel is
        // plain background.
        return rule.screenshot().getPixel(2, heading.center.y.toInt())
    }

    private fun tabColours(name: String): Set<Int> {
        val bounds = rule.tab(name).fetchSemanticsNode().boundsInWindow
        val shot = rule.screenshot()
        // Collects every pixel colour inside the tab's bounds, so a single CoralRed pixel is
        // enough to pass the check.
        return (bounds.left.toInt() until bounds.right.toInt()).flatMap { x ->
            (bounds.top.toInt() until bounds.bottom.toInt()).map { y -> shot.getPixel(x, y) }
        }.toSet()
    }

    @Test
    fun followsTheSystemThemeAndColoursTheSelectedTab() {
        rule.passSplash()
        assertEquals(LightBackground.toArgb(), background())
        assertTrue(CoralRed.toArgb() in tabColours("Dashboard"))
        assertFalse(CoralRed.toArgb() in tabColours("Portals"))

        // "+night" switches the configuration to dark mode, and recreating the activity makes the
        // theme read it again.
        RuntimeEnvironment.setQualifiers("+night")
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()
        assertEquals(DarkBackground.toArgb(), background())
    }
}
