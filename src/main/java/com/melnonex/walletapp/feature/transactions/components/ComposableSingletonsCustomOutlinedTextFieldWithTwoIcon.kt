/*
 * Holds two shared icon composables that draw a drawable resource tinted with the theme's primary
 * color. Both are built once through composableLambdaInstance and cast back to a plain composable
 * function type, so every caller gets the same instances.
 */
package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource

import com.melnonex.walletapp.R

internal object `ComposableSingletons$CustomOutlinedTextFieldWithTwoIconKt` {
    /**
     * Draws the qr_code_scanner drawable. Modifier.scale enlarges it by 1.2 when drawn but leaves
     * the space it takes in layout unchanged. "QR" is the text accessibility services announce.
     */
    val qrScannerIcon: @Composable () -> Unit =
        composableLambdaInstance(
            -418828392,
            false,
            @Composable { ->
                Icon(
                    painterResource(R.drawable.qr_code_scanner),
                    contentDescription = "QR",
                    modifier = Modifier.scale(1.2f),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }) as @Composable () -> Unit
    /**
     * Matches qrScannerIcon except for the contacts drawable and its description, so styling
     * changes should be made to both.
     */
    val walletAddressesIcon: @Composable () -> Unit =
        composableLambdaInstance(
            -1476116799,
            false,
            @Composable { ->
                Icon(
                    painterResource(R.drawable.contacts),
                    contentDescription = "Wallet Addresses",
                    modifier = Modifier.scale(1.2f),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }) as @Composable () -> Unit
}
