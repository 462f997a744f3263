/*
 * Shows a row with a minus button, a "count of total" label and a plus button for choosing how
 * many signers are required. The incoming value is first clamped into 1..numberOfSigners, and that
 * clamped value drives the label, the enabled state of both buttons and each step. The component
 * keeps no state of its own: every change goes out through onRequiredSignersChange, and the parent
 * must pass the new value back in for the display to move. When the clamped value differs from the
 * incoming one, the parent is also told once.
 */
package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape
import kotlin.math.max
import kotlin.math.min

/**
 * Selector for the minimum number of required signatures for multisig wallet.
 * Allows user to select from 1 to numberOfSigners.
 *
 * @param numberOfSigners Total number of signers in the wallet
 * @param requiredSigners Current selected required signers count
 * @param onRequiredSignersChange Callback when required signers count changes
 * @param modifier Modifier for the component
 */
@Composable
fun RequiredSignersSelector(
    numberOfSigners: Int,
    requiredSigners: Int,
    onRequiredSignersChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Ensure requiredSigners is within valid range
    val validRequiredSigners = max(1, min(requiredSigners, numberOfSigners))

    // If the value was coerced, notify the parent
    if (validRequiredSigners != requiredSigners) {
        // Keyed on the clamped value, so the correction is sent once per distinct value rather
        // than on every recomposition. For example, requiredSigners 5 with numberOfSigners 3 sends
        // 3, and requiredSigners 0 sends 1. If the parent ignores the correction, it is not sent
        // again until the clamped value changes.
        LaunchedEffect(validRequiredSigners) {
            onRequiredSignersChange(validRequiredSigners)
        }
    }

    // The max is applied after the min, so numberOfSigners 0 still yields 1. That gives the label
    // "1 of 0" with both buttons disabled.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ElevatedButton(
            onClick = {
                if (validRequiredSigners > 1) {
                    // The callback only proposes the lower value. The label changes once the
                    // parent passes it back, and the step starts from the clamped value rather
                    // than the raw input.
                    onRequiredSignersChange(validRequiredSigners - 1)
                }
            },
            enabled = validRequiredSigners > 1,
            shape = newRoundedShape,
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
                disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
        ) {
            Icon(
                imageVector = Icons.Default.Remove,
                contentDescription = ""
            )
        }

        // Reads from the clamped value, so an out-of-range input never appears on screen. The word
        // between the two numbers comes from a string resource.
        Text(
            text = "$validRequiredSigners ${stringResource(R.string.of)} $numberOfSigners",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Light
        )

        ElevatedButton(
            onClick = {
                if (validRequiredSigners < numberOfSigners) {
                    // This check and the enabled flag use the same bound, so the value can never
                    // be stepped past numberOfSigners.
                    onRequiredSignersChange(validRequiredSigners + 1)
                }
            },
            enabled = validRequiredSigners < numberOfSigners,
            shape = newRoundedShape,
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
                disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ),
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = ""
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RequiredSignersSelectorPreview() {
    MaterialTheme {
        // With 3 signers and 2 required, the label reads "2 of 3" and both buttons are enabled.
        RequiredSignersSelector(
            numberOfSigners = 3,
            requiredSigners = 2,
            onRequiredSignersChange = {}
        )
    }
}
