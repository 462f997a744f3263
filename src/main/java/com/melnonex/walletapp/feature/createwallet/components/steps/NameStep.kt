/*
 * The first step of wallet creation: a prompt and a single-line name field. The value is owned by
 * the caller, and every edit goes straight to onValueChange with no trimming or checks here.
 */
package com.melnonex.walletapp.feature.createwallet.components.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape

// Step 1 of wallet creation: the wallet's name
@Composable
fun NameStep(name: String, onValueChange: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = stringResource(R.string.enter_wallet_name), color = MaterialTheme.colorScheme.onSurface)
        // A controlled field: it shows name as given, so typing appears only once the caller
        // writes the new value back.
        OutlinedTextField(
            value = name,
            onValueChange = onValueChange,
            placeholder = ComposableSingletonsNameStep.nameTextLambda,
            singleLine = true,
            shape = newRoundedShape,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
