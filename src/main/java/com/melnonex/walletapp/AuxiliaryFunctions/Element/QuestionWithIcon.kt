/*
 * Shows a centered question line with an info icon button, and opens an explanatory dialog when
 * either one is tapped. QuestionWithIcon keeps the dialog's visibility in remembered state. The
 * text and the button both set it to true, and the dismiss callback handed to QuestionDialog sets
 * it back to false. The dialog's title and description come from string resource ids passed
 * straight through, and an optional network name is formatted into the description.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

@Composable
fun QuestionWithIcon(
    dialogTitleResId: Int = R.string.my_public_key,
    dialogDescriptionResId: Int = R.string.this_is_ypkey,
    networkName: String? = null
) {
    val questionText = stringResource(id = R.string.why_i_need_this)
    // remember keeps the flag across recompositions. It starts false again whenever this
    // composable re-enters composition.
    var showQuestionDialog by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click offset that ClickableText passes to onClick is ignored, so a tap anywhere on
        // the text opens the dialog.
        ClickableText(
            text = AnnotatedString(questionText),
            onClick = {
                showQuestionDialog = true
            },
            style = TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = MaterialTheme.typography.titleLarge.fontSize
            )
        )
        IconButton(
            onClick = { showQuestionDialog = true },
            content = ComposableSingletonsMnemonicTitleWithIconKt.mnemonicInfoIcon
        )
    }

    // The dialog exists only while the flag is true, so resetting the flag in onDismiss is what
    // actually closes it.
    if (showQuestionDialog) {
        QuestionDialog(
            onDismiss = { showQuestionDialog = false },
            titleResId = dialogTitleResId,
            descriptionResId = dialogDescriptionResId,
            networkName = networkName
        )
    }
}

@Composable
fun QuestionDialog(
    onDismiss: () -> Unit,
    titleResId: Int,
    descriptionResId: Int,
    networkName: String?
) {
    // Tapping outside, pressing back and pressing OK all call onDismiss, so the caller's state
    // alone decides when the dialog disappears.
    AlertDialog(
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onDismiss()
                },
                shape = newRoundedShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
                content = { Text(stringResource(R.string.ok)) }
            )
        },
        shape = newRoundedShape,
        containerColor = MaterialTheme.colorScheme.surface,
        title = {
            Text(
                text = stringResource(id = titleResId),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold
            )
        },
        text = {
            val descriptionText = if (networkName != null) {
                // networkName is supplied as a format argument, so the description resource needs
                // a matching placeholder. Extra arguments without a placeholder are ignored by
                // Android's formatting.
                stringResource(id = descriptionResId, networkName)
            } else {
                // With no name, the resource text is shown as stored, for example the default
                // this_is_ypkey string.
                stringResource(id = descriptionResId)
            }

            Text(
                text = descriptionText,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Light
            )
        }
    )
}
