/*
 * Wraps a single ColorFamily as a scheme object; @Immutable promises Compose that its properties
 * never change after construction, so recomposition can rely on that.
 */
package com.melnonex.walletapp.ui.theme

import androidx.compose.runtime.Immutable

@Immutable
data class ExtendedColorScheme(
    val customColor1: ColorFamily
)
