/*
 * Builds a three-page wallet creation flow for name, network and signers, with every form value
 * kept in one remembered CreateWalletUiState. Each step composable reads from that state and
 * writes back through callbacks. The signer step only records which slot is being filled and
 * raises a sheet flag; the bottom sheets then write the picked address into signerKeys at that
 * slot. Confirming the dialog passes the collected values to viewModel.createNewWallet. Networks
 * come from the view model's LiveData.
 */
package com.melnonex.walletapp.feature.createwallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.feature.createwallet.components.CreateWalletBottomSheets
import com.melnonex.walletapp.feature.createwallet.components.StepNavigation
import com.melnonex.walletapp.feature.createwallet.components.steps.NameStep
import com.melnonex.walletapp.feature.createwallet.components.steps.NetworkStep
import com.melnonex.walletapp.feature.createwallet.components.steps.SignersStep
import com.melnonex.walletapp.feature.createwallet.model.CreateWalletStep
import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * onCreateClick is never called directly here: it is passed as onSuccess to createNewWallet.
 * onBackClick is wired only to the top bar's back icon.
 */
@Composable
fun CreateWalletScreen(viewModel: AppViewModel, onCreateClick: () -> Unit, onBackClick: () -> Unit) {
    // Read during composition so the dialog's click lambda, which runs outside composition, can
    // still hand a context to createNewWallet.
    val context = LocalContext.current
    // Starts as an empty list, so NetworkStep gets nothing to show until the LiveData emits, and
    // it recomposes on each later emission.
    val networks by viewModel.networks.observeAsState(emptyList())
    // This scope is bound to this composition, so a page animation started by StepNavigation is
    // cancelled when the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    // Remembered without keys, so every callback below mutates this same instance across
    // recompositions.
    val uiState = remember { CreateWalletUiState() }
    // A fixed number of signer slots handed to SignersStep.
    val numberOfSigner = 9
    // The page count must equal the size of steps, because the pager indexes steps with each page
    // number.
    val pagerState = rememberPagerState(pageCount = { 3 })
    // List order fixes the page index: 0 is Name, 1 is Network and 2 is Signers.
    val steps = listOf(CreateWalletStep.Name, CreateWalletStep.Network, CreateWalletStep.Signers)

    // The QR flow and the hash flow keep separate slot indexes, so one cannot overwrite the
    // other's pending slot. If the index is null, the address is dropped but the sheet still
    // closes.
    CreateWalletBottomSheets(
        viewModel = viewModel,
        uiState = uiState,
        onQrSigner = { address -> uiState.selectingSignerIndexQR?.let { uiState.signerKeys[it] = address }; uiState.showQRBottomSheet = false },
        onSignerHashSelected = { address -> uiState.selectingSignerIndex?.let { uiState.signerKeys[it] = address }; uiState.showSignerBottomSheet = false },
        dismissQrSheet = { uiState.showQRBottomSheet = false },
        dismissSignerSheet = { uiState.showSignerBottomSheet = false }
    )

    // The flag is raised only by StepNavigation's onCreateWallet callback.
    if (uiState.showCreateDialog) {
        // The dialog closes right after the call returns, whatever the result. Navigation away
        // happens only through onSuccess, and requiredSigners is sent as the threshold.
        AlertDialog(
            onDismissRequest = { uiState.showCreateDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.createNewWallet(
                        context = context,
                        signers = uiState.signerKeys,
                        threshold = uiState.requiredSigners,
                        networkId = uiState.selectedNetworkId.toString(),
                        name = uiState.walletName,
                        onSuccess = onCreateClick
                    )
                    // onCreateClick runs once the wallet is created
                    uiState.showCreateDialog = false
                }) {
                    Text("Create")
                }
            },
            dismissButton = {
                TextButton(onClick = { uiState.showCreateDialog = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Create wallet") },
            text = { Text("Do you want to create this wallet?") },
            shape = newRoundedShape
        )
    }

    // The padding from Scaffold is applied by the inner Column so that content starts below the
    // top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Create wallet") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    scrolledContainerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
        }, containerColor = MaterialTheme.colorScheme.surface

    ) { padding ->
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(padding)
        ) {
            // weight(1f) takes all the height left in the outer Column. The pager and navigation
            // then split it 0.9 to 0.1 after the 10dp spacing, so the pager is nine times as tall
            // as the navigation row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, end = 0.dp, top = 16.dp, bottom = 12.dp)
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // key = { it } keys each page by its index, which matches its position in steps.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.9f)
                        .background(MaterialTheme.colorScheme.background),
                    verticalAlignment = Alignment.Top,
                    // Pages are changed only through StepNavigation
                    userScrollEnabled = false,
                    key = { it }
                ) { page ->
                    when (steps[page]) {
                        // The field's text comes straight from uiState, and each edit replaces
                        // walletName.
                        CreateWalletStep.Name -> NameStep(
                            uiState.walletName,
                            { uiState.walletName = it })

                        // The current selection and a reference to uiState.updateSelectedNetwork
                        // are passed in, so the step keeps no selection of its own.
                        CreateWalletStep.Network -> NetworkStep(
                            networks,
                            uiState.selectedNetwork,
                            uiState::updateSelectedNetwork
                        )

                        CreateWalletStep.Signers -> {
                            // Tapping a slot only stores its index and opens a sheet. The chosen
                            // address arrives later through the CreateWalletBottomSheets callbacks
                            // above.
                            SignersStep(
                                viewModel = viewModel,
                                signerKeys = uiState.signerKeys,
                                numberOfSigner = numberOfSigner,
                                requiredSigners = uiState.requiredSigners,
                                onRequiredSignersChanged = { uiState.requiredSigners = it },
                                onSignerHashSelected = { i ->
                                    uiState.selectingSignerIndex = i; uiState.showSignerBottomSheet = true
                                },
                                onScanQrSignerSelected = { i ->
                                    uiState.selectingSignerIndexQR = i; uiState.showQRBottomSheet = true
                                }
                            )
                        }
                    }
                }
                // The lambda is remembered on pagerState, so StepNavigation gets the same instance
                // across recompositions. currentStep is set before the animation suspends; for
                // example, step 2 marks Signers as current at once while the pager is still
                // sliding there.
                StepNavigation(
                    uiState = uiState,
                    coroutineScope = coroutineScope,
                    onNavigateToStep = remember<suspend (Int) -> Unit>(pagerState) { { step -> uiState.currentStep = step; pagerState.animateScrollToPage(step) } },
                    onCreateWallet = { uiState.showCreateDialog = true },
                    modifier = Modifier.weight(0.1f)
                )
            }
        }
    }
}
