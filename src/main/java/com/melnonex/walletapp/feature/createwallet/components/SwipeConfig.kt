/*
 * Holds fixed dp distances and float ratios for swipe-to-delete as constants in one object.
 */
package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.ui.unit.dp

/**
 * Configuration constants for swipe-to-delete behavior.
 */
object SwipeConfig {
    val SWIPE_THRESHOLD = 200.dp
    val DELETE_ICON_SHOW_THRESHOLD = 50.dp
    const val DELETE_TRIGGER_RATIO = 0.9f
    const val MIN_ALPHA = 0.1f
}
