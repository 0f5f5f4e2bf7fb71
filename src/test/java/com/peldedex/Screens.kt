package com.peldedex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.core.view.children

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

fun AppRule.passSplash() {
    mainClock.advanceTimeBy(2000)
    waitForIdle()
}

/** A bottom-bar tab; its icon's description is found only in the unmerged tree. */
fun AppRule.tab(name: String) = onNodeWithContentDescription(name, useUnmergedTree = true)

fun AppRule.systemBack() {
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}

fun AppRule.webView(): WebView {
    waitForIdle()
    return generateSequence(listOf<View>(activity.window.decorView)) { level ->
        level.filterIsInstance<ViewGroup>().flatMap { it.children }.ifEmpty { null }
    }.flatten().filterIsInstance<WebView>().single()
}

/** Draws the activity's window into a bitmap; needs native graphics (@GraphicsMode(NATIVE)). */
fun AppRule.screenshot(): Bitmap {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    runOnUiThread { view.draw(Canvas(bitmap)) }
    return bitmap
}

/** Every text on the screen, top to bottom as the semantics tree lists them. */
fun AppRule.texts(): List<String> =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
