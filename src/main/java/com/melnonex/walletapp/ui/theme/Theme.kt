/*
 * Builds the Material 3 theme that wraps the app's screens. The caller's darkTheme flag picks one
 * of two fixed colour schemes, since nothing here reads the system setting. Every Material text
 * style keeps its default size and weight but uses the bundled font. Colour roles not set in a
 * scheme keep the Material 3 defaults for that mode.
 */
package com.melnonex.walletapp.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.melnonex.walletapp.R

// scrim is also used as a muted text colour (labels, empty PIN dots), so it stays readable
private val LightColors = lightColorScheme(
    primary = Color(0xFF1F5FAA),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD6E3FF),
    onPrimaryContainer = Color(0xFF001B3E),
    background = Color(0xFFF3F5F9),
    onBackground = Color(0xFF1A1C1E),
    surface = Color.White,
    onSurface = Color(0xFF1A1C1E),
    onSurfaceVariant = Color(0xFF44474E),
    surfaceContainer = Color(0xFFECEEF3),
    error = Color(0xFFBA1A1A),
    scrim = Color(0xFF5C6066)
)

/**
 * This sets the same roles as the light scheme, so any colour a screen reads from MaterialTheme
 * exists in both modes and switching modes never leaves a role at a mismatched default.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFA9C7FF),
    onPrimary = Color(0xFF003064),
    primaryContainer = Color(0xFF1D3A5F),
    onPrimaryContainer = Color(0xFFD6E3FF),
    background = Color(0xFF111318),
    onBackground = Color(0xFFE2E2E6),
    surface = Color(0xFF1A1C20),
    onSurface = Color(0xFFE2E2E6),
    onSurfaceVariant = Color(0xFFC4C6CF),
    surfaceContainer = Color(0xFF24272C),
    error = Color(0xFFFFB4AB),
    scrim = Color(0xFFAEB2BA)
)

/**
 * The font is loaded once from the font resource and shared by all fifteen text styles below.
 */
private val Typographica = FontFamily(Font(R.font.typographica))

// Material 3 text styles, all in the app's own font
private val AppTypography = Typography().run {
    // Running on a default Typography exposes its default styles, so each copy changes only
    // fontFamily and keeps size, weight and line height. A style left out of this list would keep
    // the default font.
    Typography(
        displayLarge = displayLarge.copy(fontFamily = Typographica),
        displayMedium = displayMedium.copy(fontFamily = Typographica),
        displaySmall = displaySmall.copy(fontFamily = Typographica),
        headlineLarge = headlineLarge.copy(fontFamily = Typographica),
        headlineMedium = headlineMedium.copy(fontFamily = Typographica),
        headlineSmall = headlineSmall.copy(fontFamily = Typographica),
        titleLarge = titleLarge.copy(fontFamily = Typographica),
        titleMedium = titleMedium.copy(fontFamily = Typographica),
        titleSmall = titleSmall.copy(fontFamily = Typographica),
        bodyLarge = bodyLarge.copy(fontFamily = Typographica),
        bodyMedium = bodyMedium.copy(fontFamily = Typographica),
        bodySmall = bodySmall.copy(fontFamily = Typographica),
        labelLarge = labelLarge.copy(fontFamily = Typographica),
        labelMedium = labelMedium.copy(fontFamily = Typographica),
        labelSmall = labelSmall.copy(fontFamily = Typographica)
    )
}

@Composable
fun WalletAppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The scheme is chosen from darkTheme on each composition, so changing mode means recomposing
    // with a new flag, while typography stays the same object in both modes.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = AppTypography,
        content = content
    )
}
