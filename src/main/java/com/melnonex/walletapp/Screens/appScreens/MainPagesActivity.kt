package com.melnonex.walletapp.Screens.appScreens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.Actions
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ActionItem
import com.melnonex.walletapp.AuxiliaryFunctions.Element.AppBottomBar
import com.melnonex.walletapp.AuxiliaryFunctions.SealedClass.BottomBarTab
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.home.Home
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.feature.wallets.Wallet

// Tiles of the home grid, one per action
val actionItems = listOf(
    ActionItem(Actions.Settings, R.string.action_settings, R.drawable.settings),
    ActionItem(Actions.QR, R.string.action_qr, R.drawable.qr_code_scanner),
    ActionItem(Actions.ShareMyAddress, R.string.action_share_my_address, R.drawable.share),
    ActionItem(Actions.Signers, R.string.action_signers, R.drawable.signers),
    ActionItem(Actions.CreateWallet, R.string.action_create_wallet, R.drawable.create_light),
    ActionItem(Actions.Send, R.string.action_transfer, R.drawable.send),
    ActionItem(Actions.Receive, R.string.action_receive, R.drawable.receive),
    ActionItem(Actions.SignHistory, R.string.action_sign_history, R.drawable.sign_history),
    ActionItem(Actions.BuyCrypto, R.string.action_buy_crypto, R.drawable.buy),
    ActionItem(Actions.TxHistory, R.string.action_tx_history, R.drawable.history_fill1_wght400_grad0_opsz24),
    ActionItem(Actions.Contacts, R.string.contacts, R.drawable.contacts),
)

/**
 * The home and wallets tabs with the bottom bar. The eleven callbacks go to Home by position, in
 * the order of Home's parameters; the wallets tab's "create" opens the create-wallet page.
 */
@Composable
fun MainPagesActivity(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    onSettingsClick: () -> Unit,
    onShareClick: () -> Unit,
    onSignersClick: () -> Unit,
    onCreateWalletClick: () -> Unit,
    onMatrixClick: () -> Unit,
    onSend: () -> Unit,
    onReceive: () -> Unit,
    onSignHistory: () -> Unit,
    onPurchase: () -> Unit,
    onTxHistory: () -> Unit,
    onContacts: () -> Unit,
) {
    val navController = rememberNavController()
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    val tabs = listOf(BottomBarTab.Home, BottomBarTab.Wallets)

    Scaffold(
        bottomBar = {
            AppBottomBar(
                bottomBarTabs = tabs,
                currentRoute = currentRoute,
                navigateToRoute = { route ->
                    // Home is always at the bottom of the stack: pop back to it, as the system back does
                    if (route == BottomBarTab.Home.route) navController.popBackStack(route, inclusive = false)
                    else navController.navigate(route) {
                        popUpTo(BottomBarTab.Home.route)
                        launchSingleTop = true
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = BottomBarTab.Home.route,
            modifier = Modifier.padding(padding)
        ) {
            composable(BottomBarTab.Home.route) {
                Home(
                    viewModel,
                    onSettingsClick,
                    onShareClick,
                    onSignersClick,
                    onCreateWalletClick,
                    onMatrixClick,
                    onSend,
                    onReceive,
                    onSignHistory,
                    onPurchase,
                    onTxHistory,
                    onContacts,
                )
            }
            composable(BottomBarTab.Wallets.route) {
                Wallet(viewModel, onCreateClick = onCreateWalletClick)
            }
        }
    }
}
