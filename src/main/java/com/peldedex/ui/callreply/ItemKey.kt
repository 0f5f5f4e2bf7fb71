/*
 * Turns a per-entry key function into an index lookup over items.
 */
package com.peldedex.ui.callreply

class ItemKey(private val key: (LogEntry) -> Any, private val items: List<LogEntry>): (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
