/*
 * Shows a word list as a numbered grid that can be masked. While the words are hidden, the whole
 * grid is one clickable surface, so a tap anywhere calls onClick. Once isVisible is true, the
 * click is off and every word shows. Whether to reveal is decided by the caller.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.ui.theme.newRoundedShape

/**
 * The numbered words in rows of three. Until isVisible each word is masked, and a tap calls
 * onClick (the caller asks before revealing).
 */
@Composable
fun MnemonicPhraseGrid(
    mnemonicList: List<String>,
    isVisible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // enabled = !isVisible switches the tap off once the words show, so onClick cannot fire from a
    // revealed grid.
    Column(
        modifier = modifier
            .clip(newRoundedShape)
            .clickable(enabled = !isVisible, onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Numbers run across the rows as row times three plus column plus one. For example, the
        // word at zero-based row 2, column 1 is numbered 2*3+1+1 = 8.
        mnemonicList.chunked(3).forEachIndexed { row, words ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each cell has weight 1 and no spacer follows, so the words of a short last row
                // widen to fill it. The mask has a fixed length and does not show a word's length.
                words.forEachIndexed { column, word ->
                    Text(
                        text = "${row * 3 + column + 1}. " + if (isVisible) word else "••••••",
                        modifier = Modifier
                            .weight(1f)
                            .border(0.5.dp, MaterialTheme.colorScheme.onSurfaceVariant, newRoundedShape)
                            .padding(horizontal = 8.dp, vertical = 10.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light
                    )
                }
            }
        }
    }
}
