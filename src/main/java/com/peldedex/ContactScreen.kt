/*
 * Lists the contact phone number and e-mail as cards. Tapping a card hands the value to another
 * app through an implicit intent built from the same constant the card displays.
 */
package com.peldedex

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.peldedex.ui.main.EntryCard
import com.peldedex.ui.main.EntryList

private const val PHONE = "+1-555-0100"
private const val EMAIL = "info@example.com"

@Composable
fun ContactScreen() {
    val context = LocalContext.current
    EntryList("Contact") {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        EntryCard("Phone", PHONE) { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$PHONE"))) }
        EntryCard("E-mail", EMAIL) { context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$EMAIL"))) }
    }
}
