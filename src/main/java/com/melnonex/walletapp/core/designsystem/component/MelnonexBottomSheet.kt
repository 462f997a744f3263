/*
 * Shows a full-screen modal bottom sheet that hosts the QR scanner screen, but only while the
 * caller's isVisible flag is true. Dismiss requests go to onDismiss. Scanned text goes unchanged
 * to onQRScanned.
 */
package com.melnonex.walletapp.core.designsystem.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melnonex.walletapp.Screens.appScreens.mainScreens.QrScreen
import com.melnonex.walletapp.ui.theme.topRoundedShape

@Composable
fun MelnonexQRBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onQRScanned: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // When isVisible is false, nothing is composed, so the sheet state is created afresh each time
    // the sheet reappears.
    if (isVisible) {
        // Skipping the half-expanded state makes the sheet open straight to full height, matching
        // fillMaxSize.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier.fillMaxSize(),
            sheetState = sheetState,
            shape = topRoundedShape,
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            tonalElevation = 0.dp,
            dragHandle = sheetDragHandle,
            content = {
                QrScreen(
                    onQRScanned = onQRScanned
                )
            }
        )
    }
}
