/*
 * Draws one circular PIN indicator, coloured with the theme's primary colour when filled and its
 * scrim colour when empty.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PinDot(
    isFilled: Boolean
) {
    // Padding comes before size, so each dot takes 32dp of layout while the coloured circle stays
    // 16dp, which spaces neighbouring dots apart.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .size(16.dp)
            .background(color = if (isFilled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.scrim, shape = CircleShape)
    )
}
