/*
 * Renders a clickable row of text and a share icon that sends the given words as one plain-text
 * string through the system share chooser. The click joins the words, wraps them in an ACTION_SEND
 * intent, launches a chooser through the caller's launcher, then calls onShared.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.R

@Composable
fun ShareMnemonicPhrase(
    randomSeedPhrases: List<String>,
    onShared: () -> Unit,
    launcher: ActivityResultLauncher<Intent>,
    modifier: Modifier = Modifier
) {
    // Keyed on all three inputs, so the same lambda is reused across recompositions until the word
    // list, launcher or callback changes.
    val onClick = remember(randomSeedPhrases, launcher, onShared) {
        {
            // Words are joined with single spaces: [a, b, c] becomes "a b c", and an empty list
            // yields an empty string.
            val phraseText = randomSeedPhrases.joinToString(" ");
            val sendIntent: Intent = Intent()
                .apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, phraseText)
                    type = "text/plain"
                };
            launcher.launch(
                Intent.createChooser(
                    sendIntent,
                    null
                )
            );
            // Runs as soon as launch returns, not when the chooser closes, so it fires whether or
            // not the user finishes sharing.
            onShared()
        }
    };
    Row(
        modifier = modifier
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(R.string.send_mnem), fontWeight = FontWeight.Light,
            style = TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp
            )
        );
        // Horizontal padding on an empty Spacer puts 5 dp on each side, giving a 10 dp gap.
        Spacer(modifier = Modifier.padding(horizontal = 5.dp));
        Icon(imageVector = Icons.Default.Share, "Share", tint = MaterialTheme.colorScheme.primary)
    }
}
