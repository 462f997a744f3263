/*
 * Lays out a stateless search-and-filter header. All selected values live with the caller; this
 * code only shows them and reports changes through the callbacks. A text field sits above a row of
 * three FilterMenu dropdowns, and each menu keeps only its own open/closed flag. The option lists
 * are rebuilt on every composition from string resources and the caller's token list. In each list
 * the first entry is the localized "all" label, so a change of app language changes the value
 * passed back for that choice.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * Search field and three filter menus (token, type, network). The menus hand back exactly the
 * labels the history screens compare with: the localized "all"/incoming/outgoing labels and the
 * literal "Mainnet"/"Testnet".
 */
@Composable
fun TransactionSearchBar(
    searchText: TextFieldValue,
    onSearchTextChange: (TextFieldValue) -> Unit,
    selectedToken: String,
    onTokenSelected: (String) -> Unit,
    selectedTransactionType: String,
    onTransactionTypeSelected: (String) -> Unit,
    selectedNetwork: String,
    onNetworkSelected: (String) -> Unit,
    tokens: List<String>
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Takes a TextFieldValue rather than a String, so cursor and selection stay with the
        // caller as well. singleLine keeps the field on one line.
        OutlinedTextField(
            value = searchText,
            onValueChange = onSearchTextChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = `ComposableSingletons$TransactionSearchBarKt`.searchPlaceholder,
            leadingIcon = `ComposableSingletons$TransactionSearchBarKt`.searchIcon,
            singleLine = true,
            shape = newRoundedShape
        )
        // Each menu gets weight 1f, so the three buttons share equally the width left after the
        // two 8 dp gaps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The token options are the "all tokens" label followed by tokens in the given order;
            // for example, ["BTC", "ETH"] gives three entries. A token with the same text as the
            // label would show as two items that hand back the same string.
            FilterMenu(selectedToken, listOf(stringResource(R.string.all_tokens)) + tokens, onTokenSelected, Modifier.weight(1f))
            FilterMenu(
                selectedTransactionType,
                listOf(stringResource(R.string.all_transactions), stringResource(R.string.incoming), stringResource(R.string.outgoing)),
                onTransactionTypeSelected,
                Modifier.weight(1f)
            )
            // Only the first network entry is localized, so the value handed back is the localized
            // label or one of two fixed English strings.
            FilterMenu(selectedNetwork, listOf(stringResource(R.string.all_networks), "Mainnet", "Testnet"), onNetworkSelected, Modifier.weight(1f))
        }
    }
}

// A button showing the selection; it opens the list of options
@Composable
private fun FilterMenu(selected: String, options: List<String>, onSelect: (String) -> Unit, modifier: Modifier) {
    // Each FilterMenu instance has its own expanded flag. It starts closed, and a tap on the
    // button opens it.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth(), shape = newRoundedShape) {
            // selected is shown as given, even when it is not among options. Long text is cut with
            // an ellipsis to keep the button on one line.
            Text(text = selected, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // Dismissing the menu without choosing closes it and leaves the selection unchanged,
        // because onSelect is not called.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items appear in list order. Choosing the option already selected still closes the
            // menu first and then calls onSelect.
            options.forEach { option ->
                DropdownMenuItem(text = { Text(option) }, onClick = {
                    expanded = false
                    onSelect(option)
                })
            }
        }
    }
}
