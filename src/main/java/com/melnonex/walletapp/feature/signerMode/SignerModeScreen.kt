/*
 * Shows the signer-mode screen: a top bar with a share action, a three-page horizontal pager for
 * transaction history, signing requests and settings, and a row of icon buttons that jump between
 * the pages. On entry it reads a stored key-card preference and checks for a stored private key.
 * Unless the preference is on and no key is found, it asks the view model to refresh networks,
 * wallets, transactions and tokens. The pager and the icon row share one pager state, so the
 * highlighted icon follows the visible page.
 */
package com.melnonex.walletapp.feature.signerMode

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.CustomIconButton
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.AuxiliaryFunctions.SealedClass.SignerModePager
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Screens.appScreens.mainScreens.Sign
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.feature.signerMode.components.SettingsBlock
import com.melnonex.walletapp.feature.signerMode.components.TxHistoryInSignerMode
import com.melnonex.walletapp.ui.theme.roundedShape
import kotlinx.coroutines.launch

/**
 * The callbacks and the navigation controller are only passed through, to the share button and the
 * settings page. The screen itself holds no state beyond the pager state and the coroutine scope.
 */
@Composable
fun SignerModeScreen(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    onShareClick: () -> Unit,
    navHostController: NavHostController,
    onChangePasswordClick: () -> Unit,
    onChangeLanguageClick: () -> Unit
) {

    // This scope belongs to the composition, not to the LaunchedEffect below. Jobs launched from
    // the effect therefore keep running when the effect's keys change, and stop only when the
    // screen leaves composition. The icon buttons use the same scope to move the pager.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The empty list is the value used until the LiveData delivers one. The empty check below
    // therefore treats "not yet delivered" the same as "no networks stored".
    val networkResponse by viewModel.networks.observeAsState(emptyList())
    
    // Check if NFC card is enabled and data exists
    val useNfcCard = context.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)
        .getBoolean("use_key_card_to_sign", false)
    // A non-null result from the storage helper counts as a stored key. This runs again on every
    // recomposition, and since it is an effect key, a change restarts the refresh.
    val hasPrivateKey = PasswordStorageHelper(context).getData("MyPrivateKey") != null

    // Edge case: Refresh data when entering Signer Mode
    // Use different logic based on whether NFC card is enabled and data exists
    LaunchedEffect(networkResponse, hasPrivateKey) {
        // Loading is skipped only when the key-card preference is on and no key is stored. For
        // example, preference on with no key gives false, so nothing loads. Preference off gives
        // true whether or not a key exists. The preference is not an effect key, so changing it
        // alone does not rerun this block.
        val shouldLoadData = !(useNfcCard && !hasPrivateKey)
        
        if (shouldLoadData){
            // Normal mode or NFC card enabled with data - load networks
            if (networkResponse.isEmpty()) {
                // When no networks are observed yet, addNetworks seeds them before the same
                // refresh sequence that the other branch runs.
                coroutineScope.launch {
                    viewModel.addNetworks(context)
                    viewModel.refreshNetworks()
                    // filterWallets and loadTransactions sit in the callback handed to
                    // refreshWallets, so they depend on the wallet refresh reporting back.
                    // refreshTokens is called next in sequence, not from that callback.
                    viewModel.refreshWallets(context) {
                        viewModel.filterWallets()
                        viewModel.loadTransactions()
                    }
                    viewModel.refreshTokens()
                }
            } else {
                coroutineScope.launch {
                    viewModel.refreshNetworks()
                    viewModel.refreshWallets(context) {
                        viewModel.filterWallets()
                        viewModel.loadTransactions()
                    }
                    viewModel.refreshTokens()
                }
            }
        }
    }

    val topBar: @Composable () -> Unit = {
        TopAppBar(
            title = { "" },
            actions = {
                IconButton(
                    onClick = onShareClick
                ) {
                    Icon(
                        painter = painterResource(R.drawable.share),
                        contentDescription = "Share",
                        modifier = Modifier.size(24.dp))
                }
                                      },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
                scrolledContainerColor = MaterialTheme.colorScheme.surface,
                titleContentColor = MaterialTheme.colorScheme.onSurface
            )
        )
    }

    Scaffold(
        topBar = topBar,
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->

        val pagerList = listOf(SignerModePager.History, SignerModePager.Requests, SignerModePager.Settings)

        // Page index 2 is Settings in pagerList, so the screen opens on the settings page.
        val pagerState = rememberPagerState(
            initialPage = 2,
            initialPageOffsetFraction = 0f,
            pageCount = { pagerList.size }
        )

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The weights 0.95 and 0.1 split the column height between the pager and the icon row.
            // Pages are keyed by their index.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.95f)
                    .background(MaterialTheme.colorScheme.background),
                state = pagerState,
                verticalAlignment = Alignment.Top,
                key = {it}
            ) { page ->
                when(pagerList[page]) {
                    SignerModePager.History -> {
                        TxHistoryInSignerMode(viewModel, settingsViewModel)
                    }
                    SignerModePager.Requests -> {
                        Sign(viewModel, settingsViewModel)
                    }
                    SignerModePager.Settings -> {
                        SettingsBlock(viewModel, settingsViewModel, navHostController, onChangePasswordClick, onChangeLanguageClick)
                    }
                }

            }

            // The order must match pagerList, so that the icon at index i selects page i.
            val iconList = listOf(R.drawable.history_light, R.drawable.sign_light, R.drawable.settings)

            Row(modifier = Modifier
                .weight(0.1f)
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically)
            {
                // The icon for the current page is drawn at 1.5 times the base size, 32dp becoming
                // 48dp, with the primary tint and a faint grey background. The other icons stay at
                // 32dp and are transparent.
                iconList.forEachIndexed { index, icon ->
                    val iconScale = if (index == pagerState.currentPage) 1.5f else 1f
                    val iconColor = if (index == pagerState.currentPage) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    val iconBackground = if(index == pagerState.currentPage) Color.LightGray.copy(0.1f) else Color.Transparent

                    // Each icon position remembers its own interaction source across
                    // recompositions.
                    CustomIconButton(
                        onClick = {
                            coroutineScope.launch {
                                // scrollToPage jumps straight to the page without animation.
                                pagerState.scrollToPage(index)
                            }
                        },
                        modifier = Modifier.weight(1f),
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = "Icon $index",
                            modifier = Modifier
                                .weight(1f)
                                .background(iconBackground, roundedShape)
                                .size(32.dp * iconScale),
                            tint = iconColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Hands the context to the view model's refreshDataAfterNfcSuccess and adds no logic of its own.
 */
private fun refreshDataAfterNfcSuccess(viewModel: AppViewModel, context: Context) {
    viewModel.refreshDataAfterNfcSuccess(context)
}
