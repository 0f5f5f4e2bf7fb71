/*
 * Holds one automation event, with a raw timestamp and preformatted time text.
 */
package com.peldedex.ui.callreply

data class LogEntry(
    val timestamp: Long,
    val callType: String,
    val phone: String,
    val message: String,
    val packageUsed: String,
    val timeStr: String
)
