/*
 * Gives a screen a common frame. A Scaffold places a TopAppBar with the caller's title and a back
 * arrow that calls onBack. The caller's content goes into a column that fills the rest of the
 * page, with its children spaced by spacing (12dp unless given).
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.ui.theme.paddingColumn

// A page with a top bar (title, back arrow) over a padded column
@Composable
fun BackPage(title: @Composable () -> Unit, onBack: () -> Unit, spacing: Dp = 12.dp, content: @Composable ColumnScope.() -> Unit) {
    // The Scaffold's inner padding keeps the column below the top bar. paddingColumn is applied
    // after it, so the page margin is added on top of that offset rather than replacing it. The
    // background colour comes from the theme, so pages built on this frame do not set their own.
    Scaffold(
        topBar = {
            TopAppBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(paddingColumn),
            verticalArrangement = Arrangement.spacedBy(spacing),
            content = content
        )
    }
}
