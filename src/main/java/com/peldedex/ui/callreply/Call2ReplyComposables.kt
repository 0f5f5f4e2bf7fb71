/*
 * Supplies fixed composable lambdas for one screen's text and icon slots: a section heading, a
 * field label, a clear action, an empty-list message, a top bar title and a back icon. Each is
 * stored as a value, so callers pass the same lambda into slots instead of calling it. The
 * receiver type marks where each one fits. Nothing here holds state or needs a call order.
 */
package com.peldedex.ui.callreply

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peldedex.theme.CoralRed

/**
 * Holds the shared composable lambdas used by Call2ReplyScreen.
 */
object Call2ReplyComposables {
    /**
     * The LazyItemScope receiver lets this be passed straight as lazy list item content, such as
     * item(content = rulesHeading).
     */
    internal val rulesHeading: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Reply Templates & Rules",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val templateLabel: @Composable () -> Unit = {
        Text(
            "Auto-Reply Message Template",
        )
    }

    /**
     * The RowScope receiver matches row-based content slots, such as a button's, so it can be
     * passed there directly.
     */
    internal val clearLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Clear",
            color = CoralRed,
        )
    }

    internal val noEventsMessage: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(0.dp, 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "No recent automation events found.",
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(0.6f),
                fontSize = 13.sp,
            )
        }
    }

    internal val topBarTitle: @Composable () -> Unit = {
        Text(
            "Call2Reply Automation",
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Back",
            tint = Color.White,
        )
    }
}
