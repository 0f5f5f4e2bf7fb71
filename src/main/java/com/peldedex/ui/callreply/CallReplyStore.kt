/*
 * Wraps one private SharedPreferences file with three keys: the reply template, the event log as a
 * JSON string, and the ringing number. The object keeps no state of its own and reopens the
 * preferences on each call.
 */
package com.peldedex.ui.callreply

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps Call2Reply's template and automation events on the device: the events as a JSON array,
 * with the number of a call that is ringing, which MissedCallReceiver reads on its next broadcast.
 */
object CallReplyStore {
    private fun prefs(context: Context) = context.getSharedPreferences("call2reply", Context.MODE_PRIVATE)

    /**
     * Falls back to an empty string, which the receiver treats as blank and so sends nothing.
     */
    fun template(context: Context): String = prefs(context).getString("template", "") ?: ""

    fun setTemplate(context: Context, template: String) =
        prefs(context).edit().putString("template", template).apply()

    /**
     * Parses the whole array on each call and keeps storage order, oldest first. With no stored
     * log it returns an empty list, and an object missing a field makes getLong or getString
     * throw.
     */
    fun logs(context: Context): List<LogEntry> {
        val array = JSONArray(prefs(context).getString("logs", "[]"))
        return List(array.length()) { i ->
            with(array.getJSONObject(i)) {
                LogEntry(
                    getLong("timestamp"), getString("callType"), getString("phone"),
                    getString("message"), getString("packageUsed"), getString("timeStr")
                )
            }
        }
    }

    /**
     * Reads the array, appends the new object at its end, and writes the whole array back.
     */
    fun addLog(context: Context, entry: LogEntry) {
        val array = JSONArray(prefs(context).getString("logs", "[]")).put(
            JSONObject()
                .put("timestamp", entry.timestamp).put("callType", entry.callType)
                .put("phone", entry.phone).put("message", entry.message)
                .put("packageUsed", entry.packageUsed).put("timeStr", entry.timeStr)
        )
        prefs(context).edit().putString("logs", array.toString()).apply()
    }

    fun clearLogs(context: Context) = prefs(context).edit().remove("logs").apply()

    fun ringingNumber(context: Context): String? = prefs(context).getString("ringing", null)

    /**
     * putString with null removes the key, so ringingNumber then returns null.
     */
    fun setRingingNumber(context: Context, number: String?) =
        prefs(context).edit().putString("ringing", number).apply()
}
