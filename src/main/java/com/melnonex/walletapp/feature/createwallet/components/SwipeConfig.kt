package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.ui.unit.dp

/**
 * Configuration constants for swipe-to-delete behavior.
 */
private object SwipeConfig {
    /**
     * The object is private, so these constants are visible only inside this file.
     */
    val SWIPE_THRESHOLD = 200.dp
    val DELETE_ICON_SHOW_THRESHOLD = 50.dp
    const val DELETE_TRIGGER_RATIO = 0.9f
    const val MIN_ALPHA = 0.1f
}
