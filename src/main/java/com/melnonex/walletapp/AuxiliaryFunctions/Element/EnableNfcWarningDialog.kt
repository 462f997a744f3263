/*
 * Shows a one-button warning dialog about enabling NFC, where Done is the only action.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

@Composable
fun EnableNfcWarningDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    showDialog: Boolean
) {
    // The dialog exists only while showDialog is true. The caller must clear the flag from
    // onConfirm or onDismiss to hide it.
    if (showDialog) {
        // The empty dismissButton slot leaves Done as the only button. Tapping outside or pressing
        // back still calls onDismiss, so both callbacks need handling.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(stringResource(R.string.Done))
                }
            },
            dismissButton = {},
            title = { Text(stringResource(R.string.enable_nfc_warning_title)) },
            text = { Text(stringResource(R.string.enable_nfc_warning_message)) },
            shape = newRoundedShape,
            containerColor = MaterialTheme.colorScheme.surface,
            tonalElevation = 0.dp,
        )
    }
}
