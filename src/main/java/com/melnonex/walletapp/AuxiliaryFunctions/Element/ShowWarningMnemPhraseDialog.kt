/*
 * Draws a confirm/cancel alert that the caller controls entirely. The showDialog flag decides
 * whether anything is drawn. Neither button hides the dialog by itself, so the caller must clear
 * the flag from onDismiss or onConfirm.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * Asked before the seed phrase is shown: nobody else may see it. Confirm lets the caller reveal
 * the words.
 */
@Composable
fun ShowWarningMnemPhraseDialog(showDialog: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Returning early draws nothing, so the dialog disappears on the first recomposition after the
    // caller sets showDialog to false.
    if (!showDialog) return
    // Tapping outside the dialog or pressing back calls the same onDismiss as the cancel button,
    // so the caller cannot tell these cases apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.Understand), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
            }
        },
        title = {
            Text(stringResource(R.string.attention), color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        },
        text = {
            Text(stringResource(R.string.seed_phrase_alert_text), color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Light)
        },
        shape = newRoundedShape,
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp
    )
}
