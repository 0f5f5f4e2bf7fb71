package com.peldedex.ui.callreply

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Draws the entry at each index with LogItemRow. The index must lie within items.
 */
class LogItemContent(private val items: List<LogEntry>): @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        LogItemRow(items[index])
    }
}
