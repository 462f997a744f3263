/*
 * Renders the first registration page as a vertically centred column: logo, welcome title,
 * description, and two full-width buttons. It holds no state of its own. Each button hands its
 * choice straight to the callback the caller supplies.
 */
package com.melnonex.walletapp.feature.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.paddingColumn

/**
 * First page of registration: create new keys (onCreateClick) or import existing ones
 * (onImportClick).
 */
@Composable
fun NewUserScreenColumn(onCreateClick: () -> Unit, onImportClick: () -> Unit) {
    // spacedBy with CenterVertically keeps 16dp gaps between children and centres the whole group
    // in the full-height column instead of pinning it to the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingColumn),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        // The null content description marks the logo as decorative, so accessibility services
        // skip it.
        Image(painterResource(R.drawable.logo), null, Modifier.size(96.dp))
        Text(
            text = stringResource(R.string.welcome),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(R.string.simple_keymake),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center
        )
        Button(onClick = onCreateClick, modifier = Modifier.fillMaxWidth(), shape = newRoundedShape) {
            Text(stringResource(R.string.create_keys))
        }
        // The outlined style sets import apart from the filled create button while keeping the
        // same width and shape.
        OutlinedButton(onClick = onImportClick, modifier = Modifier.fillMaxWidth(), shape = newRoundedShape) {
            Text(stringResource(R.string.import_keys))
        }
    }
}
