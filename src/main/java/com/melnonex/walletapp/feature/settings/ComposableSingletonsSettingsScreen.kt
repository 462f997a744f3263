package com.melnonex.walletapp.feature.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnonex.walletapp.R

// Top bar title of the settings screen
internal val settingsTitle: @Composable () -> Unit = {
    Text(
        stringResource(R.string.settings),
        color = MaterialTheme.colorScheme.onSurface
    )
}

// Navigation icon of the settings screen
internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
}
