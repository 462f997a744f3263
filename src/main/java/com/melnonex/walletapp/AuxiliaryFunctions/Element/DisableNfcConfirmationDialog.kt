/*
 * Shows a confirmation dialog asking whether to disable NFC, with OK and Cancel buttons. The
 * caller owns the visibility flag and decides what each callback does.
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
fun DisableNfcConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    showDialog: Boolean
) {
    // Nothing is composed while showDialog is false, so the caller has to clear the flag from its
    // callbacks to hide the dialog.
    if (showDialog) {
        // Tapping outside or pressing back calls onDismiss, the same callback as Cancel, so the
        // caller cannot tell those paths apart.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(stringResource(R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.disable_nfc_title)) },
            text = { Text(stringResource(R.string.disable_nfc_message)) },
            shape = newRoundedShape,
            containerColor = MaterialTheme.colorScheme.surface,
            tonalElevation = 0.dp,
        )
    }
}
