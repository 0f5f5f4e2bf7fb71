/*
 * Builds the Material 3 theme. Two private colour schemes map the palette onto Material roles.
 * PeldeDexTheme chooses one by a dark flag and wraps content in MaterialTheme with the shared
 * Typography.
 */
package com.peldedex.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Dark mode makes coral the primary accent, while the navy shades become the container and
 * secondary colours.
 */
private val DarkColorScheme = darkColorScheme(
    primary = CoralRed,
    onPrimary = Color.White,
    primaryContainer = NavyDark,
    onPrimaryContainer = Color.White,
    secondary = NavyLight,
    onSecondary = Color.White,
    tertiary = GoldYellow,
    onTertiary = Color.Black,
    background = DarkBackground,
    onBackground = DarkTextPrimary,
    surface = DarkSurface,
    onSurface = DarkTextPrimary,
    surfaceVariant = DarkSurface,
    onSurfaceVariant = DarkTextSecondary,
    outline = DarkBorder
)

/**
 * Light mode swaps the accents: dark navy is primary and coral is secondary; the container and
 * surface-variant shades are literals here rather than palette values.
 */
private val LightColorScheme = lightColorScheme(
    primary = NavyDark,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFE0E2FF),
    onPrimaryContainer = NavyDark,
    secondary = CoralRed,
    onSecondary = Color.White,
    tertiary = GoldYellow,
    onTertiary = Color.Black,
    background = LightBackground,
    onBackground = LightTextPrimary,
    surface = LightSurface,
    onSurface = LightTextPrimary,
    surfaceVariant = Color(0xFFF1F5F9),
    onSurfaceVariant = LightTextSecondary,
    outline = LightBorder

)

/**
 * darkTheme defaults to the system setting, but callers can pass either value to force one scheme.
 */
@Composable
fun PeldeDexTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
   val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
