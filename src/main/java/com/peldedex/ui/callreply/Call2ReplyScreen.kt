/*
 * Shows Call2Reply's settings and history: an editable reply template and the stored automation
 * events, newest first, under a top bar with a back button. On first composition it asks for the
 * phone-state, call-log and SMS permissions. The template and events are read once from
 * CallReplyStore into local state. Each edit writes straight back to the store, and Clear empties
 * both the store and the local list. Events the receiver adds while the screen stays open appear
 * only after the screen is entered again.
 */
package com.peldedex.ui.callreply

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.peldedex.theme.NavyDark

/**
 * TopAppBar is marked experimental in Material 3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Call2ReplyScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // MissedCallReceiver needs the phone state, the caller's number and SMS.
    val permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    // Keyed on Unit, so the request is made once per entry into composition. The result callback
    // is empty, so the screen looks the same whatever the user grants.
    LaunchedEffect(Unit) {
        permissions.launch(
            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.SEND_SMS)
        )
    }
    // Seeded once from the store; from then on the field edits this state and writes each change
    // through.
    var template by remember { mutableStateOf(CallReplyStore.template(context)) }
    // Sorted by timestamp, highest first: events stored with 1000 and 2000 show the 2000 one on
    // top, though the store keeps them oldest first.
    var logs by remember { mutableStateOf(CallReplyStore.logs(context).sortedByDescending { it.timestamp }) }

    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = Call2ReplyComposables.topBarTitle,
            navigationIcon = { IconButton(onClick = onBack, content = Call2ReplyComposables.backIcon) },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = NavyDark)
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item(content = Call2ReplyComposables.rulesHeading)
            item {
                // Every keystroke updates the state and persists the whole text, so leaving the
                // screen never loses an edit.
                OutlinedTextField(
                    value = template,
                    onValueChange = { template = it; CallReplyStore.setTemplate(context, it) },
                    label = Call2ReplyComposables.templateLabel,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Recent Automation Events", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                    // Clearing the store alone would leave the remembered list on screen; setting
                    // logs to empty is what switches to the no-events item.
                    TextButton(
                        onClick = { CallReplyStore.clearLogs(context); logs = emptyList() },
                        content = Call2ReplyComposables.clearLabel
                    )
                }
            }
            if (logs.isEmpty()) {
                item(content = Call2ReplyComposables.noEventsMessage)
            } else {
                // One item per event, in the newest-first order of logs.
                items(
                    logs.size,
                    key = ItemKey({ it.timestamp }, logs),
                    contentType = ItemContentType(NoKey, logs),
                    itemContent = LogItemContent(logs)
                )
            }
        }
    }
}

/** One automation event: what call, from whom and when, then the reply and how it went. */
@Composable
fun LogItemRow(entry: LogEntry) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Row {
                // weight(1f) gives the title whatever width the time leaves, which keeps the time
                // at the right edge. A missed call from +1555001 reads "Missed: +1555001".
                Text("${entry.callType}: ${entry.phone}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                Text(entry.timeStr, fontSize = 12.sp)
            }
            Text(entry.message, fontSize = 14.sp)
            Text(
                "Sent by ${entry.packageUsed}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
        }
    }
}
