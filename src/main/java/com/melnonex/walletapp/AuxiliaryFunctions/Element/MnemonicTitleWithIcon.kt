/*
 * Shows a centered title row with a trailing icon button that opens an explanatory dialog, and
 * defines that dialog. MnemonicTitleWithIcon keeps a remembered showDialog flag. The button sets
 * the flag to true, and while it stays true SeedPhraseDialog is composed with a callback that sets
 * it back to false. The dialog's button label, title and body come from the imported content
 * aliases.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melnonex.walletapp.R
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletonsMnemonicTitleWithIconKt.mnemonicInfoIcon as mnemonicTitleIconContent
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletonsMnemonicTitleWithIconKt.mnemonicOkButton as seedPhraseConfirmContent
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletonsMnemonicTitleWithIconKt.seedPhraseNameText as seedPhraseTitleContent
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ComposableSingletonsMnemonicTitleWithIconKt.help1Text as seedPhraseTextContent
import com.melnonex.walletapp.ui.theme.newRoundedShape

@Composable
fun MnemonicTitleWithIcon(modifier: Modifier = Modifier) {
    // remember keeps the flag across recompositions, but it starts again at false if this
    // composable leaves the composition and comes back.
    var showDialog by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Only the font size follows the theme's titleLarge style. The color is fixed to onSurface
        // and the weight to SemiBold.
        Text(
            text = stringResource(id = R.string.seed_phrase_name),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = MaterialTheme.typography.titleLarge.fontSize,
                fontWeight = FontWeight.SemiBold
            )
        )

        // mnemonicTitleIconContent supplies the button's content, and tapping anywhere on the
        // button opens the dialog.
        IconButton(onClick = { showDialog = true }, content = { mnemonicTitleIconContent() })
    }

    // The dialog is composed after the Row rather than inside it, so it adds nothing to the Row's
    // layout and exists only while the flag is true.
    if (showDialog) {
        SeedPhraseDialog(onDismiss = { showDialog = false })
    }
}

@Composable
fun SeedPhraseDialog(onDismiss: () -> Unit) {
    // One onDismiss serves both the confirm button and onDismissRequest, so every way of closing
    // the dialog clears the caller's flag. seedPhraseConfirmContent receives the button's RowScope
    // through this.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = { seedPhraseConfirmContent(this) })
        },
        title = { seedPhraseTitleContent() },
        text = { seedPhraseTextContent() },
        shape = newRoundedShape
    )
}
