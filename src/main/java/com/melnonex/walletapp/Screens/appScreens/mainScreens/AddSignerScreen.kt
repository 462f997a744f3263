package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Screens.appScreens.mainScreens.ComposableSingletonsAddSignerScreenKt as L
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.ui.theme.newRoundedShape
import com.melnonex.walletapp.ui.theme.paddingColumn

// A new signer: name, address, e-mail and phone; Save asks first, then stores it
@Composable
fun AddSignerScreen(viewModel: AppViewModel, onFinishButton: () -> Unit) {
    val context = LocalContext.current
    var name by remember { mutableStateOf("") }
    var address by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var showConfirm by remember { mutableStateOf(false) }

    if (showConfirm) {
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showConfirm = false
                    // The own key is already listed as the current public key
                    if (address.trim().equals(GetMyAddr(context), ignoreCase = true)) {
                        Toast.makeText(context, R.string.cannot_create_current_key_signer, Toast.LENGTH_SHORT).show()
                    } else {
                        val signerName = name.ifBlank { context.getString(R.string.default_name_of_signer) }
                        viewModel.insertSigner(Signer(signerName, email, phone, 1, address.trim(), false))
                        onFinishButton()
                    }
                }, content = L.`lambda-1`)
            },
            dismissButton = { TextButton(onClick = { showConfirm = false }, content = L.`lambda-2`) },
            title = L.`lambda-3`,
            shape = newRoundedShape
        )
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = L.`lambda-4`,
                navigationIcon = { IconButton(onClick = onFinishButton, content = L.`lambda-5`) }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(paddingColumn),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SignerField(name, { name = it }, R.string.name_of_signer)
            SignerField(address, { address = it }, R.string.address_of_signer)
            SignerField(email, { email = it }, R.string.email_of_signer)
            SignerField(phone, { phone = it }, R.string.phone_of_signer)
            Button(
                onClick = { showConfirm = true },
                enabled = address.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
                shape = newRoundedShape,
                content = L.`lambda-6`
            )
        }
    }
}
