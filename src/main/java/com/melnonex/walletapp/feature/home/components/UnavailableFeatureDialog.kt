/*
 * Shows a modal Material 3 alert saying a feature is unavailable, with its title and explanation
 * taken from string resources. Both the button and dismissing outside the dialog call the same
 * onDismiss, so the caller must stop composing the dialog when it fires.
 */
package com.melnonex.walletapp.feature.home.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.roundedShape

@Composable
fun UnavailableFeatureDialog(onDismiss: () -> Unit) {
    // The explicit onSurface color on each Text takes precedence over the titleContentColor and
    // textContentColor set below.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onDismiss) {
                // onDismiss is passed positionally as onClick, so confirming only closes the
                // dialog.
                Text(text = "OK")
            }
        },
        title = {
            Text(
                text = stringResource(R.string.unavailable_fun),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold
            )
        },
        text = {
            Text(
                text = stringResource(R.string.explain_unavailable_fun),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Light
            )
        },
        shape = roundedShape,
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        textContentColor = MaterialTheme.colorScheme.onSurface,
        titleContentColor = MaterialTheme.colorScheme.primary
    )
}
