/*
 * Draws a horizontal rule with a text label in its middle, used to separate sections of a screen.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.ui.theme.paddingColumn

/**
 * The caller's modifier goes only on the Row, so width and outer padding come from it. The label's
 * horizontal padding of paddingColumn keeps the text off the lines.
 */
@Composable
fun DividerWithText(text: String, modifier: Modifier) {
    // Both dividers have weight 1f, so once the label's width is reserved they split what remains
    // equally and the label stays centred. A label that fills the row leaves no width for the
    // lines.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // First line (takes remaining space)
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface
        )

        // Text in the middle
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = paddingColumn),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyMedium
        )

        // Second line (takes remaining space)
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
