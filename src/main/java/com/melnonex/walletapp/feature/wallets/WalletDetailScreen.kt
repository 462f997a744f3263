package com.melnonex.walletapp.feature.wallets

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.newRoundedShape
import org.json.JSONObject

/**
 * One wallet: network, address (copy, explorer), balances, signers, and hide or show it.
 */
@Composable
fun WalletDetailScreen(wallet: Wallets, viewModel: AppViewModel, onBackClick: () -> Unit) {
    val context = LocalContext.current
    val networks by viewModel.networks.observeAsState(emptyList())
    val network = networks.firstOrNull { it.chainId == wallet.network }
    val isHidden = wallet.myFlags.startsWith("1")
    var askVisibility by remember { mutableStateOf(false) }
    // Signer addresses of {"0":{"ecaddress":...},...,"min_signs":"N"}
    val signers = remember(wallet.slist) {
        try {
            val slist = JSONObject(wallet.slist)
            slist.keys().asSequence().filter { it != "min_signs" }.map { slist.getJSONObject(it).optString("ecaddress") }.toList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick, content = ComposableSingletons.backIcon)
            Text(
                text = wallet.info.uppercase(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f)
            )
            if (wallet.network in listOf(1010, 3040, 5010, 5810)) Column(content = ComposableSingletons.testLabel)
        }
        Label(stringResource(R.string.network))
        Text(text = network?.networkName ?: wallet.network.toString(), color = MaterialTheme.colorScheme.onSurface)

        Label(stringResource(R.string.wallet_address))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = wallet.addr, color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
            IconButton(onClick = {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("address", wallet.addr))
                Toast.makeText(context, context.getString(R.string.copytobuffer), Toast.LENGTH_SHORT).show()
            }, content = ComposableSingletons.copyIcon)
            // The network's address explorer, when it has one
            if (!network?.addressBookUrl.isNullOrEmpty()) {
                IconButton(onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(network!!.addressBookUrl + wallet.addr)))
                }, content = ComposableSingletons.explorerIcon)
            }
        }

        Label(stringResource(R.string.balance))
        wallet.tokenShortNames.split(";").filter { it.isNotBlank() }.forEach {
            Text(text = it, color = MaterialTheme.colorScheme.onSurface)
        }

        Label(stringResource(R.string.signatories))
        signers.forEach { Text(text = it, color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp) }
        Label(stringResource(R.string.min_signers_count) + ": " + wallet.minSignersCount)

        Button(
            onClick = { askVisibility = true },
            shape = newRoundedShape,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            Text(stringResource(if (isHidden) R.string.show_wallet else R.string.hide))
        }
    }

    if (askVisibility) {
        AlertDialog(
            onDismissRequest = { askVisibility = false },
            confirmButton = {
                TextButton(onClick = {
                    askVisibility = false
                    viewModel.setWalletVisibility(context, wallet, !isHidden)
                }) { Text(stringResource(R.string.yes)) }
            },
            dismissButton = {
                TextButton(onClick = { askVisibility = false }) { Text(stringResource(R.string.no)) }
            },
            title = { Text(stringResource(R.string.hide_show)) },
            text = { Text(stringResource(if (isHidden) R.string.do_you_not_hide else R.string.do_you_hide)) },
            shape = newRoundedShape
        )
    }
}

@Composable
private fun Label(text: String) {
    Text(text = text, color = MaterialTheme.colorScheme.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
}
