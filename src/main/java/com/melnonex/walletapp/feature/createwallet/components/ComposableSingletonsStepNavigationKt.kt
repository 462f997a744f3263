/*
 * Holds composable lambdas for back, forward and done icons, each built once when the object is
 * first used and returned as the same instance by its getter, so callers share one lambda instead
 * of creating one per call.
 */
package com.melnonex.walletapp.feature.createwallet.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.melnonex.walletapp.R

object `ComposableSingletons$StepNavigationKt` {
    /**
     * Auto-mirrored arrow, so it flips to point the other way in right-to-left layouts.
     */
    private var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * Auto-mirrored like the back arrow, so its direction also follows the layout direction.
     */
    private var forwardIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
            contentDescription = "Forward"
        )
    }

    // Content of the "create wallet" button, drawn in the row scope of the button
    private var createWalletIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.done),
            contentDescription = "Create Wallet",
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    fun getBackIcon(): @Composable () -> Unit = backIcon

    fun getForwardIcon(): @Composable () -> Unit = forwardIcon

    /**
     * The RowScope receiver means it can only be invoked inside a row content slot, such as a
     * button's.
     */
    fun getCreateWalletIcon(): @Composable RowScope.() -> Unit = createWalletIcon
}
