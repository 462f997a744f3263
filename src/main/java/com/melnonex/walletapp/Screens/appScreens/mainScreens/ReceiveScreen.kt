package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.transactions.components.WalletsListScreen

/**
 * Pick a wallet, then show its deposit address with a QR code, copy and share. With no wallet the
 * list offers to create one (openMyQrScreen).
 */
@Composable
fun ReceiveScreen(viewModel: AppViewModel, openMyQrScreen: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val wallets by viewModel.filteredWallets.observeAsState(emptyList())
    var wallet by remember { mutableStateOf<Wallets?>(null) }

    LaunchedEffect(Unit) { viewModel.refreshWallets(context) {} }

    val current = wallet
    Scaffold(
        topBar = {
            TopAppBar(
                title = if (current == null) ComposableSingletonsReceiveScreen.ActionReceiveText else ComposableSingletonsReceiveScreen.ShareAddressText,
                navigationIcon = {
                    if (current == null) IconButton(onClick = onBack, content = ComposableSingletonsReceiveScreen.BackIcon)
                    else IconButton(onClick = { wallet = null }, content = ComposableSingletonsReceiveScreen.BackIcon2)
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            if (current == null) {
                WalletsListScreen(viewModel, onCreateClick = openMyQrScreen, onWalletClick = { wallet = it }, wallets = wallets)
            } else {
                Text(
                    stringResource(R.string.receive_address_description),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                AddressWithQr(
                    title = current.name,
                    address = current.addr,
                    copyIcon = ComposableSingletonsReceiveScreen.CopyIcon,
                    shareIcon = ComposableSingletonsReceiveScreen.ShareIcon
                )
            }
        }
    }
}

// The address as text and QR code, with copy and share buttons
@Composable
fun AddressWithQr(title: String, address: String, copyIcon: @Composable () -> Unit, shareIcon: @Composable () -> Unit) {
    val context = LocalContext.current
    val qr = remember(address) { qrBitmap(address).asImageBitmap() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold)
        Image(bitmap = qr, contentDescription = "QR", modifier = Modifier.size(240.dp))
        Text(address, color = MaterialTheme.colorScheme.onSurface)
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            IconButton(onClick = { copyAddress(context, address) }, content = copyIcon)
            IconButton(onClick = { shareAddress(context, address) }, content = shareIcon)
        }
    }
}

// Black on white QR code of the text
fun qrBitmap(text: String, size: Int = 512): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}

fun copyAddress(context: Context, address: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("address", address))
    Toast.makeText(context, context.getString(R.string.copytobuffer), Toast.LENGTH_SHORT).show()
}

fun shareAddress(context: Context, address: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, address)
    context.startActivity(Intent.createChooser(send, context.getString(R.string.sharekey)))
}
