/*
 * Bundles four Compose colors into one value type: a base color, a container color, and the
 * onColor and onColorContainer counterparts of each.
 */
package com.melnonex.walletapp.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
