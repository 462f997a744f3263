/*
 * Gathers shared composables for dialogs and sheets: accept, cancel and OK labels, a title and a
 * question, a drag handle, an info icon and an explanation text. Labels typed as RowScope
 * extensions fit row-scoped slots. The others are plain composables wrapped by
 * composableLambdaInstance and cast back to their function type. Most text comes from
 * stringResource at composition time, so it follows the current locale, while "OK" and "info" are
 * fixed literals.
 */
package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

internal object `ComposableSingletons$TransactionScreenKt` {
    /**
     * Bold primary-colored text from R.string.accept, styled the same as cancelText so paired
     * buttons look alike.
     */
    val acceptText: @Composable RowScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.accept),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
            }
    /**
     * Mirrors acceptText with R.string.cancel, so any styling change should be applied to both.
     */
    val cancelText: @Composable RowScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.cancel),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
            }
    /**
     * Bold onSurface text at 18 sp, which sets it apart from the Light-weight body in confirmText.
     */
    val confirmTitle: @Composable () -> Unit =
        composableLambdaInstance(
            2128751146,
            false,
            @Composable { ->
                Text(
                    text = stringResource(R.string.accept_tx),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                )
            }) as @Composable () -> Unit

    /**
     * Light-weight onSurface body text resolved from R.string.are_you_sure_tx, with the default
     * font size.
     */
    val confirmText: @Composable () -> Unit =
        composableLambdaInstance(
            2138521707,
            false,
            @Composable { ->
                Text(
                    text = stringResource(R.string.are_you_sure_tx),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Light
                )
            }) as @Composable () -> Unit

    /**
     * A full-width column centers the handle horizontally and keeps it at the top of the sheet.
     */
    val dragHandle: @Composable () -> Unit =
        composableLambdaInstance(
            -1892550838,
            false,
            @Composable { ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Supplies the default Material 3 handle shape, size and color.
                    BottomSheetDefaults.DragHandle()
                }
            }) as @Composable () -> Unit

    /**
     * Unlike acceptText and cancelText, this uses a literal "OK" in Light-weight onSurface, so it
     * is not localized.
     */
    val okText: @Composable RowScope.() -> Unit = {
                Text(
                    text = "OK",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Light
                )
            }

    /**
     * Uses the fully qualified R class, which resolves to the same resources as the imported R.
     */
    val exchangeExplainText: @Composable () -> Unit =
        composableLambdaInstance(
            -463396493,
            false,
            @Composable { ->
                Text(
                    text = stringResource(com.melnonex.walletapp.R.string.exchange_explain),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Light)
            }) as @Composable () -> Unit
    /**
     * Outlined Info icon from Material icons, tinted primary and drawn at 1.2 scale like the other
     * icons. "info" is its accessibility description.
     */
    val infoIcon: @Composable () -> Unit =
        composableLambdaInstance(
            -419742149,
            false,
            @Composable { ->
                Icon(
                    Icons.Outlined.Info,
                    contentDescription = "info",
                    modifier = Modifier.scale(1.2f),
                    tint = MaterialTheme.colorScheme.primary
                )
            }) as @Composable () -> Unit
}
