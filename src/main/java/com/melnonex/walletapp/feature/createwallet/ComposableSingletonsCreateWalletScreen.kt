/*
 * Kotlin builds each composable lambda here once as a top-level value, so screen slots get the
 * same instance on every recomposition. Each text reads its string resource during composition, so
 * it follows the current locale, and all texts use the theme's onSurface color.
 */
package com.melnonex.walletapp.feature.createwallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melnonex.walletapp.R

/**
 * Static composable content used by the create-wallet screen:
 * dialog buttons, dialog title and text, top bar title and back icon.
 */

internal val yesButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.yes),
        color = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * The RowScope receiver lets this lambda fill a button content slot typed as RowScope content,
 * like the yes lambda above.
 */
internal val noButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.no),
        color = MaterialTheme.colorScheme.onSurface
    )
}

internal val createDialogTitleContent: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.ask_about_creating),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * It differs from the dialog title only in resource and weight: Light here, SemiBold for the
 * title.
 */
internal val createDialogTextContent: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.explain_ask_about_creating),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Light
    )
}

internal val topBarTitleContent: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.create_wallet_title),
        color = MaterialTheme.colorScheme.onSurface
    )
}

internal val backIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = "Back"
    )
}
