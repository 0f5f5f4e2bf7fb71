/*
 * Provides the Dashboard tab and two building blocks the tab pages use: a scrolling column with a
 * heading, and a full-width clickable card. The dashboard's three cards only call the navigation
 * lambdas it is given, so the caller decides what each one opens.
 */
package com.peldedex.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private const val COMPANY_URL = "https://www.example.com"

@Composable
fun DashboardScreen(
    onNavigateToWebView: (String, String) -> Unit,
    onNavigateToContact: () -> Unit,
    onNavigateToCallReply: () -> Unit
) {
    EntryList("Dashboard") {
        // The URL comes before the title, the same order PortalsScreen uses.
        EntryCard("Company Website", COMPANY_URL) { onNavigateToWebView(COMPANY_URL, "Company Website") }
        EntryCard("Call2Reply Automation", "Auto-reply to missed calls by SMS", onNavigateToCallReply)
        EntryCard("Contact Us", "Phone and e-mail", onNavigateToContact)
    }
}

/** A tab's page: its heading, then its entries, one below the other. */
@Composable
fun EntryList(heading: String, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 16.dp padding is part of the scrolled content
    // and moves with it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(heading, color = MaterialTheme.colorScheme.primary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        content()
    }
}

/** One tappable entry: a title over a detail line. */
@Composable
fun EntryCard(title: String, detail: String, onClick: () -> Unit) {
    // Passing onClick to Card makes the whole card surface the tap target.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.Bold)
            // copy(0.7f) keeps the theme colour at 70% alpha, so the detail reads lighter than the
            // title.
            Text(detail, color = MaterialTheme.colorScheme.onPrimaryContainer.copy(0.7f), fontSize = 13.sp)
        }
    }
}
