/*
 * Wraps WalletsList so that tapping a wallet first stores it through viewModel.selectWallet and
 * only then calls onWalletClick. The caller can therefore rely on the selection already being set.
 * Create clicks pass straight through.
 */
package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.runtime.Composable
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.feature.wallets.components.WalletsList

@Composable
fun WalletsListScreen(
    viewModel: AppViewModel, onCreateClick: () -> Unit,
    onWalletClick: (Wallets) -> Unit, wallets: List<Wallets>
) {
    WalletsList(
        wallets = wallets,
        onWalletClick = { wallet -> viewModel.selectWallet(wallet); onWalletClick(wallet) },
        onCreateClick = { onCreateClick() },
        viewModel = viewModel
    )
}
