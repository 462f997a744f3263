/*
 * Shows the given wallets in one scrolling column: a row with the hidden-wallets switch, a notice
 * when the list is empty, one WalletItem per wallet, and the create button at the end. The switch
 * writes its value into the view model and asks it to filter again. The rows come only from the
 * wallets parameter, so a change of filter shows up once the caller passes a new list. Taps on a
 * wallet or on the button go straight to the caller's callbacks.
 */
package com.melnonex.walletapp.feature.wallets.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * The wallets as rows, with the "show hidden wallets" switch on top and "create wallet" below.
 */
@Composable
fun WalletsList(
    wallets: List<Wallets>,
    onWalletClick: (Wallets) -> Unit,
    onCreateClick: () -> Unit,
    viewModel: AppViewModel,
) {
    // Read from the view model once, at first composition; after that the switch shows this local
    // copy, and each toggle keeps the two in step.
    var showHidden by remember { mutableStateOf(viewModel.showHiddenWallets) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.show_hidden_wallets),
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.weight(1f)
                )
                // The flag is set before filterWallets runs, so a filter that reads it sees the
                // new value.
                Switch(checked = showHidden, onCheckedChange = {
                    showHidden = it
                    viewModel.showHiddenWallets = it
                    viewModel.filterWallets()
                })
            }
        }
        // The switch row and the create button stay even when there are no wallets, so the user
        // can still change the filter or create one.
        if (wallets.isEmpty()) {
            item {
                Text(text = stringResource(R.string.no_wallets), color = MaterialTheme.colorScheme.onSurface)
            }
        }
        // Keys must be unique, so two wallets with the same wallet_id make the lazy list fail; the
        // key keeps each row tied to its wallet when the list changes order.
        items(wallets, key = { it.wallet_id }) { wallet ->
            WalletItem(wallet, onWalletClick)
        }
        item {
            Button(
                onClick = onCreateClick,
                shape = newRoundedShape,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                Text(stringResource(R.string.create_wallet))
            }
        }
    }
}
