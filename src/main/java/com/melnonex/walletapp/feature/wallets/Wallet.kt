/*
 * Shows the wallet screen inside pull-to-refresh. It lists the filtered wallets until the view
 * model holds a chosen wallet, then shows that wallet's detail screen instead. Passing null back
 * to chooseWallet returns to the list.
 */
package com.melnonex.walletapp.feature.wallets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.R
import com.melnonex.walletapp.core.designsystem.component.MelnonexPullToRefresh
import com.melnonex.walletapp.feature.wallets.components.WalletsList

@Composable
fun Wallet(viewModel: AppViewModel, onCreateClick: () -> Unit) {
    // Until the LiveData emits, this starts as an empty list.
    val wallets by viewModel.filteredWallets.observeAsState(emptyList())
    val context = LocalContext.current
    val selectedWallet by viewModel.chooseWallet.observeAsState(null)
    var isRefreshing by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition. filterWallets is called as soon as refreshWallets returns, since the
    // completion callback is empty.
    LaunchedEffect(Unit) {
        viewModel.refreshWallets(context) {}
        viewModel.filterWallets()
    }

    MelnonexPullToRefresh(
        isRefreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            viewModel.refreshWallets(context) {
                // The indicator stays visible until refreshWallets invokes this callback.
                isRefreshing = false
            }
        },
        modifier = Modifier,
        indicatorIcon = painterResource(R.drawable.melnonex_rgb_circle),
    ) {
        when (selectedWallet) {
            null -> {
                WalletsList(
                    wallets = wallets,
                    onWalletClick = { viewModel.chooseWallet(it) },
                    onCreateClick = onCreateClick,
                    viewModel = viewModel,
                )
            }
            else -> {
                // A delegated property can't be smart-cast, so !! is needed even though this
                // branch only runs when the value was non-null.
                WalletDetailScreen(
                    wallet = selectedWallet!!,
                    viewModel = viewModel,
                    onBackClick = { viewModel.chooseWallet(null) },
                )
            }
        }
    }
}
