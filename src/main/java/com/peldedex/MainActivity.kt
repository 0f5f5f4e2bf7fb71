/*
 * Hosts the whole app in one activity, whose Compose content is the themed navigation that decides
 * every screen shown.
 */
package com.peldedex

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.peldedex.theme.PeldeDexTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PeldeDexTheme {
                MainNavigation()
            }
        }
    }
}
