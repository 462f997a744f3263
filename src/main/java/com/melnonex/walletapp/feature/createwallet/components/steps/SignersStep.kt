/*
 * The third step of wallet creation: one SignerRow per entry of signerKeys, then the selector for
 * how many must sign. signerKeys is a SnapshotStateList shared with the rows and with
 * viewModel.removeSigner, so any change to it recomposes this step. Each row reports its index, so
 * the caller knows which key to fill from the signer list or the QR scanner.
 */
package com.melnonex.walletapp.feature.createwallet.components.steps

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.createwallet.components.RequiredSignersSelector
import com.melnonex.walletapp.feature.createwallet.components.SignerRow

// Step 3 of wallet creation: the signers' keys and how many of them must sign
@Composable
fun SignersStep(
    viewModel: AppViewModel,
    signerKeys: SnapshotStateList<String>,
    numberOfSigner: Int,
    requiredSigners: Int,
    onRequiredSignersChanged: (Int) -> Unit,
    onSignerHashSelected: (Int) -> Unit,
    onScanQrSignerSelected: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text(text = stringResource(R.string.put_pub_keys), color = MaterialTheme.colorScheme.onSurface)
        // Rows follow the list's current indices, so adding or removing a key changes the rows on
        // the next recomposition. A row is removed only while more than one key remains, so this
        // path never empties the list.
        signerKeys.indices.forEach { index ->
            SignerRow(
                viewModel = viewModel,
                index = index,
                signerKeys = signerKeys,
                numberOfSigner = numberOfSigner,
                onSignerIconClick = onSignerHashSelected,
                onQrScanClick = onScanQrSignerSelected,
                onDismiss = { i -> if (signerKeys.size > 1) viewModel.removeSigner(i, signerKeys) }
            )
        }
        Text(text = stringResource(R.string.need_amount_signer), color = MaterialTheme.colorScheme.onSurface)
        // The upper bound is the real number of rows, signerKeys.size, not the numberOfSigner
        // parameter: with 3 keys the selector offers at most 3.
        RequiredSignersSelector(
            numberOfSigners = signerKeys.size,
            requiredSigners = requiredSigners,
            onRequiredSignersChange = onRequiredSignersChanged
        )
    }
}
