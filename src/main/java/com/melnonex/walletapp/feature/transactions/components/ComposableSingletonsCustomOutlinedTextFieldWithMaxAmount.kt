/*
 * Holds one shared composable label, the literal text "MAX" in the theme's primary color at a
 * fixed 12 sp, so callers reuse a single lambda.
 */
package com.melnonex.walletapp.feature.transactions.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object `ComposableSingletons$CustomOutlinedTextFieldWithMaxAmountKt` {
    /**
     * The RowScope receiver means this can only be passed as row-scoped slot content.
     */
    val maxLabel: @Composable RowScope.() -> Unit = {
                Text(
                    text = "MAX",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp
                )
            }
}
