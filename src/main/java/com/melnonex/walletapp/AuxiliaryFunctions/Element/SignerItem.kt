/*
 * Draws one signer as a bordered card with a favourite heart on the left, the name, address, email
 * and telephone in the middle, and a delete button on the right; tapping the card hands the
 * signer's address to the caller. Changes go through the view model: the heart passes a copy of
 * the signer with isFavorite flipped to updateSigner, and the bin only opens a confirmation dialog
 * whose confirm button calls deleteSigner. The dialog's visibility is remembered local state, so
 * it survives recomposition but starts closed whenever the item re-enters composition. A signer
 * whose name equals the current_public_key string gets both buttons disabled and dimmed.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

@Composable
fun SignerItem(
    signer: Signer,
    viewModel: AppViewModel,
    onClick: (userAddress: String) -> Unit,
) {
    // The bin button sets this to true, which makes the block below compose the AlertDialog;
    // dismissing, confirming or cancelling all set it back to false.
    var showDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Compares the stored name against the string resource resolved for the current locale; a true
    // result locks both the heart and the bin below.
    val isCurrentPublicKey = signer.name == context.getString(R.string.current_public_key)
    // AlertDialog opens its own window, so declaring it before the card does not change the card's
    // layout.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteSigner(signer)
                    showDialog = false
                }, content = `ComposableSingletons$SignerItemKt`.deleteButtonText)
            },
            dismissButton = {
                TextButton(onClick = {
                    showDialog = false
                }, content = `ComposableSingletons$SignerItemKt`.cancelButtonText)
            },
            // The dialog's texts and the bin icon are the item's kept lambdas
            title = `ComposableSingletons$SignerItemKt`.deleteDialogTitle,
            text = `ComposableSingletons$SignerItemKt`.deleteDialogText,
            shape = newRoundedShape,
            containerColor = MaterialTheme.colorScheme.surface,
            tonalElevation = 0.dp
        )
    }
    // The card reports only signer.address, not the signer object; enabled icon buttons inside
    // take their own taps, so pressing the heart or the bin does not also fire onClick.
    Card(
        modifier = Modifier,
        onClick = { onClick(signer.address) },
        shape = newRoundedShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        border = BorderStroke(0.75.dp, MaterialTheme.colorScheme.primary),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Κουμπί για αγαπημένο
                IconButton(
                    onClick = {
                        if (!isCurrentPublicKey) {
                            // A copy with the flag flipped goes to updateSigner; the icon below
                            // reads the signer parameter, so it changes only after the view model
                            // publishes the update and this item recomposes with the new signer.
                            val updatedSigner = signer.copy(isFavorite = !signer.isFavorite)
                            viewModel.updateSigner(updatedSigner)
                        }
                    },
                    modifier = Modifier
                        .scale(1.2f)
                        .alpha(if (isCurrentPublicKey) 0.5f else 0.9f),
                    enabled = !isCurrentPublicKey
                ) {
                    // When isFavorite is true this shows the filled heart with the "Remove" label;
                    // otherwise it shows the outline with the "Add" label.
                    Icon(
                        imageVector = if (signer.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                        contentDescription = if (signer.isFavorite) "Remove from favorites" else "Add to favorites",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            // weight(1f) gives this text column all the width left after the two fixed icon
            // columns, which keeps the buttons at the edges even for long values.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each line is held to one unwrapped line that ends in an ellipsis, so a long name
                // or address is cut off instead of making the card taller.
                Text(
                    text = signer.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    minLines = 1
                )
                Text(
                    text = signer.address,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    minLines = 1
                )
                // Email and telephone are shown as stored; an empty value still takes one line of
                // height because minLines is 1.
                Text(
                    text = signer.email,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    minLines = 1
                )
                Text(
                    text = signer.telephone,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    minLines = 1
                )
            }
            // The bin is guarded twice, by enabled and by the check inside onClick; with enabled
            // false the click never arrives, and the inner check would still keep the dialog
            // closed if enabled were changed.
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Κουμπί για διαγραφή
                IconButton(
                    onClick = {
                        if (!isCurrentPublicKey) {
                            // No deletion happens here; it waits for the dialog's confirm button,
                            // which calls deleteSigner and then closes the dialog.
                            showDialog = true
                        }
                    },
                    modifier = Modifier
                        .scale(1.2f)
                        .alpha(if (isCurrentPublicKey) 0.5f else 0.9f),
                    enabled = !isCurrentPublicKey,
                    content = `ComposableSingletons$SignerItemKt`.deleteIcon
                )
            }
        }
    }
}
