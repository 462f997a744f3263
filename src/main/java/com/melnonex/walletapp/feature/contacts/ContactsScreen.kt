/*
 * The address book screen, built on viewModel.allWalletAddresses. Four form fields in local state
 * make up a Contacts entry that insertWalletAddress saves, and the form is cleared after each
 * save. Every saved entry is listed below the form with a delete button that calls
 * deleteWalletAddress. Export and import start from the top-bar menu: WalletAddressBookUtils opens
 * the dialog through a launcher, and its result comes back to the matching handle…Result with the
 * same context and viewModel. A QR sheet fills the address field.
 */
package com.melnonex.walletapp.feature.contacts

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Contacts
import com.melnonex.walletapp.R
import com.melnonex.walletapp.core.designsystem.component.MelnonexQRBottomSheet
import com.melnonex.walletapp.feature.transactions.ComposableSingletons
import com.melnonex.walletapp.feature.transactions.WalletAddressBookUtils
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * The address book: add an entry (owner, address typed or scanned, blockchain, token), list and
 * delete entries, export and import them as a file.
 */
@Composable
fun ContactsScreen(viewModel: AppViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Empty until the LiveData delivers; the list then follows inserts and deletes.
    val contacts by viewModel.allWalletAddresses.observeAsState(emptyList())
    // Form values are held with remember, so they survive recomposition but not a configuration
    // change.
    var owner by remember { mutableStateOf("") }
    var address by remember { mutableStateOf("") }
    var blockchain by remember { mutableStateOf("") }
    var token by remember { mutableStateOf("") }
    // Drives the QR sheet composed after the Scaffold.
    var showQr by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }

    // Both launchers are registered on every composition, not only when a menu item is used, so
    // their results always reach the handlers.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        WalletAddressBookUtils.handleExportResult(it, context, viewModel)
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        WalletAddressBookUtils.handleImportResult(it, context, viewModel)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.contacts), color = MaterialTheme.colorScheme.onSurface) },
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsContactsScreenKt.backIcon) },
                actions = {
                    Box {
                        // The Box anchors the DropdownMenu to the overflow button.
                        IconButton(onClick = { showMenu = true }, content = ComposableSingletons.moreIcon)
                        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                            DropdownMenuItem(
                                text = ComposableSingletons.exportText,
                                leadingIcon = ComposableSingletons.exportIcon,
                                onClick = { showMenu = false; WalletAddressBookUtils.showExportDialog(exportLauncher) }
                            )
                            DropdownMenuItem(
                                text = ComposableSingletons.importText,
                                leadingIcon = ComposableSingletons.importIcon,
                                onClick = { showMenu = false; WalletAddressBookUtils.showImportDialog(importLauncher) }
                            )
                        }
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                // The owner's name; it may stay empty, since only the address is required to save.
                OutlinedTextField(
                    value = owner,
                    onValueChange = { owner = it },
                    placeholder = { Text(stringResource(R.string.owner_name)) },
                    singleLine = true,
                    shape = newRoundedShape,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                // The QR icon opens the scanner; a scan replaces whatever was typed here.
                OutlinedTextField(
                    value = address,
                    onValueChange = { address = it },
                    placeholder = ComposableSingletonsContactsScreenKt.ownerAddressPlaceholder,
                    trailingIcon = { IconButton(onClick = { showQr = true }, content = ComposableSingletonsContactsScreenKt.qrScannerIcon) },
                    singleLine = true,
                    shape = newRoundedShape,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                // Blockchain and token share the row equally through weight(1f).
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = blockchain,
                        onValueChange = { blockchain = it },
                        placeholder = ComposableSingletonsContactsScreenKt.blockPlaceholder,
                        singleLine = true,
                        shape = newRoundedShape,
                        modifier = Modifier.weight(1f)
                    )
                    OutlinedTextField(
                        value = token,
                        onValueChange = { token = it },
                        placeholder = ComposableSingletonsContactsScreenKt.tokenPlaceholder,
                        singleLine = true,
                        shape = newRoundedShape,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            item {
                // Enabled only for a non-blank address, so a whitespace-only address cannot be
                // saved. Each field is trimmed at save time, e.g. "  0xab " is stored as "0xab".
                Button(
                    onClick = {
                        viewModel.insertWalletAddress(Contacts(owner.trim(), address.trim(), blockchain.trim(), token.trim()))
                        owner = ""; address = ""; blockchain = ""; token = ""
                    },
                    enabled = address.isNotBlank(),
                    shape = newRoundedShape,
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsContactsScreenKt.saveText
                )
            }
            // Rows are keyed by address, so the list relies on each address appearing once.
            items(contacts, key = { it.address }) { contact ->
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(contact.ownerName, color = MaterialTheme.colorScheme.onSurface)
                        Text(contact.address, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        // The trim removes the separating space when one part is empty: blockchain
                        // "ETH" with token "" shows "ETH".
                        Text("${contact.blockchain} ${contact.token}".trim(), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    // Deletes at once with no confirmation; the row disappears when the LiveData
                    // updates.
                    IconButton(onClick = { viewModel.deleteWalletAddress(contact) }, content = ComposableSingletonsContactsScreenKt.deleteIcon)
                }
            }
        }
    }

    // Placed outside the Scaffold. A scan fills the address field and closes the sheet in the same
    // step.
    MelnonexQRBottomSheet(
        isVisible = showQr,
        onDismiss = { showQr = false },
        onQRScanned = { address = it; showQr = false }
    )
}
