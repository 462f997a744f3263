/*
 * Keeps a title text and a back-arrow icon as composable lambdas in a singleton object, so every
 * caller reuses one instance of each.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnonex.walletapp.R

internal object ComposableSingletonsPurchaseScreen {
    // ==================== Lambdas ====================
    val BuyCryptoText: @Composable (() -> Unit) = { Text(stringResource(R.string.buy_crypto), color = MaterialTheme.colorScheme.onSurface) }
    val BackIcon: @Composable (() -> Unit) = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }

}
