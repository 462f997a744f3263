/*
 * Builds the wallet home screen: a column with the assets summary above a grid of action buttons,
 * plus a QR bottom-sheet flow and a dialog layered on top. On first composition, and whenever the
 * observed network list changes, it adds default networks if the list is empty and refreshes
 * networks, wallets and tokens through the view model. Button taps either call the navigation
 * callbacks supplied by the caller or set local state flags. Those flags decide which bottom sheet
 * or dialog is shown.
 */
package com.melnonex.walletapp.feature.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.Actions
import com.melnonex.walletapp.feature.home.components.ActionsSection
import com.melnonex.walletapp.feature.home.components.AssetsSection
import com.melnonex.walletapp.feature.home.components.QRBottomSheetHandler
import com.melnonex.walletapp.feature.home.components.UnavailableFeatureDialog
import com.melnonex.walletapp.ui.theme.paddingColumn
import kotlinx.coroutines.launch

/**
 * Home keeps only screen-local UI state; every navigation target is a callback from the caller,
 * and all data loading goes through viewModel.
 */
@Composable
fun Home(
    viewModel: AppViewModel,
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
    // The list is emptyList() until the LiveData delivers its first value, and each new value
    // recomposes the screen and restarts the effect below.
    val networks by viewModel.networks.observeAsState(emptyList())
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // If no networks are stored yet (first run), add the defaults, then refresh networks, wallets and tokens.
    LaunchedEffect(networks) {
        // The work runs in the composition-bound scope rather than the effect's own scope, so a
        // restart of the effect does not cancel a refresh already in progress; it is cancelled
        // only when Home leaves the composition.
        scope.launch {
            if (networks.isEmpty()) viewModel.addNetworks(context)
            viewModel.refreshNetworks()
            // The block is a callback handed to refreshWallets, so filtering and transaction
            // loading run whenever refreshWallets invokes it; their order relative to
            // refreshTokens depends on refreshWallets.
            viewModel.refreshWallets(context) {
                viewModel.filterWallets()
                viewModel.loadTransactions()
            }
            viewModel.refreshTokens()
        }
    }

    // Null until a scan completes; onScannedResult sets it together with openSecondBottomSheet, so
    // the second sheet opens with the value just scanned.
    var qrScanResult by remember { mutableStateOf<String?>(null) }
    var showUnavailableFeatureDialog by remember { mutableStateOf(false) }

    // States for BottomSheet, used for QR Scan and Share
    var openQRBottomSheet by remember { mutableStateOf(false) }
    var openSecondBottomSheet by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(paddingColumn),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 0.5 and 1 split the leftover height 1:2 between this spacer and the last one.
        // For example, 300dp free gives 100dp above the assets and 200dp below the actions,
        // lifting the content above centre.
        Spacer(Modifier.weight(0.5f))
        // ----------------------------
        // 1. Assets view (top section)
        // ----------------------------
        AssetsSection(
            viewModel = viewModel,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(20.dp))

        // ----------------------------
        // 2. Action buttons grid
        // ----------------------------
        ActionsSection(
            onItemClick = { action ->
                when (action) {
                    Actions.Settings -> onSettingsClick()               // Navigate to Settings screen
                    // Only sets a flag; QRBottomSheetHandler below reads it and draws the sheet
                    // over the Column.
                    Actions.QR -> openQRBottomSheet = true // Open QR scanner bottom sheet
                    Actions.ShareMyAddress -> onShareClick()            // Navigate to Share screen
                    Actions.Signers -> onSignersClick()                 // Navigate to Signers screen
                    Actions.CreateWallet -> onCreateWalletClick()             // Navigate to Create Wallet screen
                    Actions.Send -> onSend()
                    Actions.Receive -> onReceive()
                    Actions.SignHistory -> onSignHistory()
                    Actions.BuyCrypto -> onPurchase()
                    Actions.TxHistory -> onTxHistory()
                    Actions.Contacts -> onContacts()
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.weight(1f))
    }

    // Bottom sheet for QR scan actions and sharing
    QRBottomSheetHandler(
        openQRBottomSheet = openQRBottomSheet,
        openSecondBottomSheet = openSecondBottomSheet,
        qrScanResult = qrScanResult,
        viewModel = viewModel,
        context = context,
        onDismissQRBottomSheet = { openQRBottomSheet = false },
        onDismissSecondBottomSheet = { openSecondBottomSheet = false },
        onScannedResult = { scannedResult ->
            qrScanResult = scannedResult
            openSecondBottomSheet = true
        },
        onSend = onSend
    )

    // If dialog is marked for show, create its instance and show it
    if (showUnavailableFeatureDialog) {
        // Dismissing clears the flag, which removes the dialog on the next recomposition.
        UnavailableFeatureDialog(onDismiss = { showUnavailableFeatureDialog = false })
    }
}
