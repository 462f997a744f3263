/*
 * A clickable row for icon-like content that shows no press feedback and centres its children both
 * ways.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// An icon button without the ripple; the content is laid out in a row
@Composable
fun CustomIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource,
    content: @Composable RowScope.() -> Unit
) {
    // indication = null removes the visual press effect. The caller must pass interactionSource,
    // and can read the row's press and hover state from it.
    Row(
        modifier = modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
