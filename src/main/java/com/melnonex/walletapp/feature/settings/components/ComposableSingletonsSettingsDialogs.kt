/*
 * Holds ready-made composable lambdas for the settings dialogs. Two are button labels for a
 * Row-scoped button slot, and one is a dialog title. Each is a Text that reads a string resource
 * and is drawn in bold, so every dialog can pass the same instance instead of building a new
 * lambda.
 */
package com.melnonex.walletapp.feature.settings.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

/**
 * Button and title texts of the settings dialogs
 */
@Stable
val CancelButtonText: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.cancel),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

@Stable
val AcceptButtonText: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.accept),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
    }

@Stable
val ExitFromAccountTitle: @Composable () -> Unit =
    @Composable {
        // The title uses onSurface and a fixed 18 sp size rather than the primary colour of the
        // two button labels.
        Text(
            text = stringResource(id = R.string.exit_from_account),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
