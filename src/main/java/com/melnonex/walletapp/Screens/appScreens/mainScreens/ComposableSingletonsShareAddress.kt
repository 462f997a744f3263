/*
 * Holds a back-arrow icon, a copy icon and a share icon as composable lambdas in a singleton
 * object, so each is built once and shared by its callers.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.melnonex.walletapp.R

internal object ComposableSingletonsShareAddress {
    // ==================== Lambdas ====================
    val BackIcon: @Composable (() -> Unit) = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
    /**
     * The painter and the primary tint are resolved at composition, so the icon follows the active
     * theme.
     */
    val CopyIcon: @Composable (() -> Unit) = { Icon(painterResource(R.drawable.copy), "Copy", tint = MaterialTheme.colorScheme.primary) }
    val ShareIcon: @Composable (() -> Unit) = { Icon(painterResource(R.drawable.share), "Share", tint = MaterialTheme.colorScheme.primary) }

}
