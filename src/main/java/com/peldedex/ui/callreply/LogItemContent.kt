/*
 * Builds a lazy-list item lambda that renders the entry at each index with LogItemRow.
 */
package com.peldedex.ui.callreply

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun LogItemContent(items: List<LogEntry>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    LogItemRow(items[index])
}
