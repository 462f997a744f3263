/*
 * Builds a lazy column of fifteen numbered text rows, kept private to this file.
 */
package com.melnonex.walletapp.core.designsystem.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val pullToRefreshItem: @Composable LazyItemScope.(Int) -> Unit = {
    Text(
        modifier = Modifier.fillMaxSize(),
        text = "Элемент списка $it"
    )
}
private val pullToRefreshList: @Composable () -> Unit = {
    LazyColumn {
        // Each index from 0 to 14 becomes one row, whose label ends with that index.
        items(15, itemContent = pullToRefreshItem)
    }
}
