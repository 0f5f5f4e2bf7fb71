package com.peldedex.ui.callreply

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Call2Reply's automation: a call that rang and went back to idle without being answered gets
 * the stored template by SMS, and becomes an event on the Call2Reply screen.
 */
class MissedCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            // The system may send the ringing state once more without the number; keep the one with it.
            TelephonyManager.EXTRA_STATE_RINGING ->
                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                    ?.let { CallReplyStore.setRingingNumber(context, it) }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> CallReplyStore.setRingingNumber(context, null)
            TelephonyManager.EXTRA_STATE_IDLE -> {
                val phone = CallReplyStore.ringingNumber(context) ?: return
                CallReplyStore.setRingingNumber(context, null)
                val template = CallReplyStore.template(context)
                if (template.isBlank()) return
                SmsManager.getDefault().sendTextMessage(phone, null, template, null, null)
                val now = System.currentTimeMillis()
                val timeStr = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(now))
                CallReplyStore.addLog(context, LogEntry(now, "Missed", phone, template, "SMS", timeStr))
            }
        }
    }
}
