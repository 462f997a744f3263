/*
 * A checkbox row where the whole row toggles. The Row owns both the checked state and the click,
 * and the inner Checkbox only draws that state.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight

/**
 * A checkbox with its label; it keeps its own state (unchecked at first) and reports each change.
 */
@Composable
fun CheckboxWithText(text: String, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The state is remembered per call site and always starts unchecked. The caller can neither
    // preset nor read it, and learns of changes only through onCheckedChange.
    var checked by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.toggleable(value = checked, role = Role.Checkbox) {
            // The local state is updated before the callback, so the box redraws even if the
            // caller ignores the value.
            checked = it
            onCheckedChange(it)
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null onCheckedChange the Checkbox only displays the value. Taps are handled once,
        // by the row's toggleable.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(text = text, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Light)
    }
}
