/*
 * Runs a two-step flow: MelnonexQRBottomSheet while openQRBottomSheet is true, then a result sheet
 * shown only when openSecondBottomSheet is set and a scanned string exists. The visibility flags
 * and the scan result belong to the caller, and this composable only reports through callbacks.
 * From the result sheet the user can copy the text to the clipboard, or store it in the view model
 * and continue through onSend.
 */
package com.melnonex.walletapp.feature.home.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.R
import com.melnonex.walletapp.core.designsystem.component.MelnonexQRBottomSheet
import com.melnonex.walletapp.ui.theme.topRoundedShape

/**
 * The scanner sheet, then a sheet with the scanned text: copy it, or go on to send.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QRBottomSheetHandler(
    openQRBottomSheet: Boolean,
    openSecondBottomSheet: Boolean,
    qrScanResult: String?,
    viewModel: AppViewModel,
    context: Context,
    onDismissQRBottomSheet: () -> Unit,
    onDismissSecondBottomSheet: () -> Unit,
    onScannedResult: (String) -> Unit,
    onSend: () -> Unit,
) {
    // On each scan, onDismissQRBottomSheet runs before onScannedResult. A caller that opens the
    // result sheet inside onScannedResult therefore does so after the scanner has already been
    // asked to close.
    MelnonexQRBottomSheet(
        isVisible = openQRBottomSheet,
        onDismiss = onDismissQRBottomSheet,
        onQRScanned = { result ->
            onDismissQRBottomSheet()
            onScannedResult(result)
        }
    )

    // Both conditions must hold, so a null result keeps the sheet hidden even when the flag is
    // set. The null check also smart-casts qrScanResult to a non-null String for the code below.
    if (openSecondBottomSheet && qrScanResult != null) {
        ModalBottomSheet(
            onDismissRequest = onDismissSecondBottomSheet,
            shape = topRoundedShape,
            containerColor = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.address),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )
                Text(text = qrScanResult, color = MaterialTheme.colorScheme.onSurface)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Copies the raw scanned text under the clip label "QR" and confirms with a
                    // short toast. The sheet stays open, so the user can still press send
                    // afterwards.
                    OutlinedButton(onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("QR", qrScanResult))
                        Toast.makeText(context, context.getString(R.string.copytobuffer), Toast.LENGTH_SHORT).show()
                    }) {
                        Text(stringResource(R.string.copy_address))
                    }
                    // The order is: close the sheet, store the text in viewModel.qrScanResult,
                    // then call onSend. Whatever onSend opens can then read the scanned value from
                    // the view model.
                    Button(onClick = {
                        onDismissSecondBottomSheet()
                        viewModel.qrScanResult = qrScanResult
                        onSend()
                    }) {
                        Text(stringResource(R.string.send))
                    }
                }
            }
        }
    }
}
