/*
 * Gives the browser's toolbar four icons, each with a content description that accessibility
 * services read and tests can match. The arrows come from the auto-mirrored set, so they flip in
 * right-to-left layouts.
 */
package com.peldedex.ui.webview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// The browser's toolbar icons; the top bar gives them its content colour.

@Composable
fun BackIcon() = Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")

@Composable
fun ForwardIcon() = Icon(Icons.AutoMirrored.Filled.ArrowForward, "Forward")

@Composable
fun ReloadIcon() = Icon(Icons.Default.Refresh, "Reload")

@Composable
fun ShareIcon() = Icon(Icons.Default.Share, "Share")
