/*
 * Builds the Portals tab from the fixed title-and-URL list. Each card shows its URL and opens it
 * in the in-app browser.
 */
package com.peldedex.ui.portals

import androidx.compose.runtime.Composable
import com.peldedex.ui.main.EntryCard
import com.peldedex.ui.main.EntryList

// Title to URL of each of the company's web portals.
private val portals = listOf(
    "Customer Portal" to "https://portal.example.com",
    "Support Desk" to "https://support.example.com",
    "Careers" to "https://careers.example.com"
)

@Composable
fun PortalsScreen(onNavigateToWebView: (String, String) -> Unit) {
    EntryList("Portals") {
        // The list order is the card order, from top to bottom.
        portals.forEach { (title, url) ->
            EntryCard(title, url) { onNavigateToWebView(url, title) }
        }
    }
}
