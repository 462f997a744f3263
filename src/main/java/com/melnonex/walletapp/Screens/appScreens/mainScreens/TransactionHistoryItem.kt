package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.TransactionItem
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.feature.settings.SettingsViewModel

// One history row: seen from the selected wallet, or from the transaction's own wallet when all are shown
@Composable
fun LazyItemScope.transactionItem(
    transaction: Transactions,
    allWalletsString: String,
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    selectedWallet: String
) {
    TransactionItem(
        transaction = transaction,
        currentWalletAddress = if (selectedWallet != allWalletsString) selectedWallet else transaction.walletAddress,
        viewModel = viewModel,
        settingsViewModel = settingsViewModel
    )
}
