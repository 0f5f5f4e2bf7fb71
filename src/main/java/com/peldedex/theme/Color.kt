/*
 * Fixed ARGB colours: brand accents shared by both colour schemes, then parallel light and dark
 * sets for background, surface, primary and secondary text, and borders.
 */
package com.peldedex.theme

import androidx.compose.ui.graphics.Color

val NavyDark = Color(0xFF050748)
val NavyLight = Color(0xFF0B3D91)
val CoralRed = Color(0xFFF22F46)
val GoldYellow = Color(0xFFFF9900)
val SuccessGreen = Color(0xFF10B981)

/**
 * Light-mode neutrals, used only by LightColorScheme.
 */
val LightBackground = Color(0xFFF8FAFC)
val LightSurface = Color(0xFFFFFFFF)
val LightTextPrimary = Color(0xFF0F172A)
val LightTextSecondary = Color(0xFF475569)
val LightBorder = Color(0xFFE2E8F0)

/**
 * Dark-mode counterparts, used only by DarkColorScheme.
 */
val DarkBackground = Color(0xFF090D1A)
val DarkSurface = Color(0xFF131B2E)
val DarkTextPrimary = Color(0xFFF8FAFC)
val DarkTextSecondary = Color(0xFF94A3B8)
val DarkBorder = Color(0xFF1E293B)
