/*
 * Shows the app name centred on a dark full-screen box. After 1.5 seconds it calls back so the
 * caller can move on to the dashboard.
 */
package com.peldedex.ui.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.peldedex.theme.NavyDark
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onNavigateToDashboard: () -> Unit) {
    // Runs once per visit: after the pause the caller replaces Splash with Dashboard.
    LaunchedEffect(Unit) {
        // Tests advance the clock by 2000 ms to get past this delay.
        delay(1500)
        onNavigateToDashboard()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(NavyDark),
        contentAlignment = Alignment.Center
    ) {
        Text("PeldeDex", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
    }
}
