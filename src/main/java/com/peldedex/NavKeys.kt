package com.peldedex

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

// The back stack's keys; rememberNavBackStack saves them, so each is serializable.
@Serializable
data object Splash : NavKey

@Serializable
data object Dashboard : NavKey

@Serializable
data object Portals : NavKey

@Serializable
data object Contact : NavKey

@Serializable
data object CallReply : NavKey

@Serializable
data class WebViewScreen(val url: String, val title: String) : NavKey
