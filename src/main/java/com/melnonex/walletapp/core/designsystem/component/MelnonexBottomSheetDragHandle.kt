package com.melnonex.walletapp.core.designsystem.component

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

/**
 * Стандартный drag handle для нижних листов.
 */
val sheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}
