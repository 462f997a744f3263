package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.melnonex.walletapp.AuxiliaryFunctions.Element.QuestionWithIcon
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr

/**
 * The user's own address (of the stored public key), with its QR code, copy and share, and what
 * it is for.
 */
@Composable
fun ShareAddress(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val address = remember { GetMyAddr(context) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.action_share_my_address), color = MaterialTheme.colorScheme.onSurface) },
                navigationIcon = { IconButton(onClick = onBackClick, content = ComposableSingletonsShareAddress.BackIcon) }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            AddressWithQr(
                title = stringResource(R.string.my_public_key),
                address = address,
                copyIcon = ComposableSingletonsShareAddress.CopyIcon,
                shareIcon = ComposableSingletonsShareAddress.ShareIcon
            )
            QuestionWithIcon()
        }
    }
}
