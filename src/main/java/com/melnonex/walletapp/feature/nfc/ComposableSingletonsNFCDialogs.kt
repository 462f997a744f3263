/*
 * Defines reusable composable lambdas for the NFC dialogs: a cancel button label, an NFC icon, and
 * the waiting-dialog title and message, with text from string resources and color or font size set
 * per item.
 */
package com.melnonex.walletapp.feature.nfc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.R

// Label of the cancel text button
internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = MaterialTheme.colorScheme.primary
    )
}

/**
 * With contentDescription null, accessibility services treat the icon as decorative and announce
 * nothing.
 */
internal val nfcIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Nfc,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * At 20sp bold, the title reads above the 16sp waiting message.
 */
internal val waitingTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.nfc_waiting_title),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
}

internal val waitingMessage: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.nfc_waiting_message),
        fontSize = 16.sp
    )
}
