/*
 * Turns a per-entry content-type function into an index lookup over items.
 */
package com.peldedex.ui.callreply

class ItemContentType(private val contentType: (LogEntry) -> Any?, private val items: List<LogEntry>): (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
