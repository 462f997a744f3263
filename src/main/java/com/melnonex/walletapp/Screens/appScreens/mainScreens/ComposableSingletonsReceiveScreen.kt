/*
 * Stores two texts and four icons as parameterless composable lambdas in a singleton object that
 * is built on first access. After that, each field keeps one instance that all callers share.
 */
package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.melnonex.walletapp.R

internal object ComposableSingletonsReceiveScreen {
    // ==================== Lambdas ====================
    val ActionReceiveText: @Composable (() -> Unit) = { Text(stringResource(R.string.action_receive)) }
    val BackIcon: @Composable (() -> Unit) = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
    /**
     * The onSurface colour is read from the MaterialTheme in scope where the lambda is composed,
     * not when the field is built.
     */
    val ShareAddressText: @Composable (() -> Unit) = { Text(stringResource(R.string.action_share_my_address), color = MaterialTheme.colorScheme.onSurface) }
    val BackIcon2: @Composable (() -> Unit) = { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
    /**
     * The copy and share icons load drawable resources and are tinted with the theme's primary
     * colour.
     */
    val CopyIcon: @Composable (() -> Unit) = { Icon(painterResource(R.drawable.copy), "Copy", tint = MaterialTheme.colorScheme.primary) }
    val ShareIcon: @Composable (() -> Unit) = { Icon(painterResource(R.drawable.share), "Share", tint = MaterialTheme.colorScheme.primary) }

}
