package com.melnonex.walletapp.feature.registration

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.MnemonicPhraseGrid
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.paddingColumn

/**
 * The user taps the shuffled words of the phrase in their order; a wrong word starts over. Once
 * all are confirmed, the own key becomes the default signer and the app opens.
 */
@Composable
fun TapSeedPhraseScreen(
    navHostController: NavHostController,
    viewModelReg: RegistrationViewModel,
    viewModelApp: AppViewModel
) {
    val context = LocalContext.current
    val words = viewModelReg.mnemonicList
    val shuffled = remember(words) { words.shuffled() }
    // Positions in shuffled, in the order tapped
    val tapped = remember(words) { mutableStateListOf<Int>() }
    val isConfirmed = words.isNotEmpty() && tapped.size == words.size

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(paddingColumn),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.tap_seed_phrase),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.titleLarge.fontSize,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(if (isConfirmed) R.string.yourKeysReady else R.string.mnemoPhraseConfirm),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Light
        )
        MnemonicPhraseGrid(mnemonicList = tapped.map { shuffled[it] }, isVisible = true, onClick = {})
        // The words not tapped yet, three a row
        shuffled.indices.filter { it !in tapped }.chunked(3).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { i ->
                    OutlinedButton(
                        onClick = {
                            if (shuffled[i] == words[tapped.size]) {
                                tapped.add(i)
                            } else {
                                Toast.makeText(context, R.string.wrongMem, Toast.LENGTH_SHORT).show()
                                tapped.clear()
                            }
                        },
                        modifier = Modifier.weight(1f),
                        shape = newRoundedShape,
                        contentPadding = PaddingValues(4.dp)
                    ) {
                        Text(shuffled[i], maxLines = 1)
                    }
                }
            }
        }
        Button(
            onClick = {
                viewModelApp.insertSigner(
                    Signer(context.getString(R.string.current_public_key), "", "", 1, GetMyAddr(context), true)
                )
                navHostController.navigate("App") {
                    popUpTo("Registration") { inclusive = true }
                }
            },
            enabled = isConfirmed,
            modifier = Modifier.fillMaxWidth(),
            shape = newRoundedShape
        ) {
            Text(stringResource(R.string.goToMainScreen))
        }
    }
}
