/*
 * Shows four PinDot indicators in a row inside a centred Box, filling as many dots as the PIN
 * string has characters.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun PinDots(
    pinNumber: String
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    )
    {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            for (pinPos in 1..4) { // Четыре точки
                // Dot n is filled once the PIN has at least n characters, so "12" fills dots 1 and
                // 2. An empty string fills none, and a string longer than four characters still
                // fills only four.
                PinDot(isFilled = pinNumber.length >= pinPos)
            }
        }
    }
}
