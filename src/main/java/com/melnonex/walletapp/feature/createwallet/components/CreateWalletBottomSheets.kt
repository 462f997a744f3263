/*
 * Hosts two sheets driven by flags in uiState: the QR scanner, which passes scanned text to
 * onQrSigner, and the list of saved signers from viewModel.allSigners, where a tap reports that
 * signer's address through onSignerHashSelected. A tap in the list only reports the address; the
 * sheet stays open until the caller sets showSignerBottomSheet to false or dismissSignerSheet
 * runs.
 */
package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.R
import com.melnonex.walletapp.core.designsystem.component.MelnonexQRBottomSheet
import com.melnonex.walletapp.feature.createwallet.CreateWalletUiState
import com.melnonex.walletapp.ui.theme.topRoundedShape

/**
 * The two pickers of a signer key: the QR scanner, and the list of saved signers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateWalletBottomSheets(
    viewModel: AppViewModel,
    uiState: CreateWalletUiState,
    onQrSigner: (String) -> Unit,
    onSignerHashSelected: (String) -> Unit,
    dismissQrSheet: () -> Unit,
    dismissSignerSheet: () -> Unit,
) {
    // Visibility is passed to the QR sheet as a flag, while the signer sheet below is composed
    // only while its flag is set.
    MelnonexQRBottomSheet(
        isVisible = uiState.showQRBottomSheet,
        onDismiss = dismissQrSheet,
        onQRScanned = onQrSigner
    )

    if (uiState.showSignerBottomSheet) {
        // Observed only while the sheet is shown; each time it opens, the list starts empty until
        // the LiveData delivers.
        val signers by viewModel.allSigners.observeAsState(emptyList())
        ModalBottomSheet(
            onDismissRequest = dismissSignerSheet,
            shape = topRoundedShape,
            containerColor = MaterialTheme.colorScheme.surface
        ) {
            Text(
                text = stringResource(R.string.signers),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold
            )
            LazyColumn(modifier = Modifier.padding(16.dp)) {
                // The name is shown for choosing, but only the address is reported to the caller.
                items(signers) { signer ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSignerHashSelected(signer.address) }
                            .padding(8.dp)
                    ) {
                        Text(text = signer.name, color = MaterialTheme.colorScheme.onSurface)
                        Text(text = signer.address, color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}
