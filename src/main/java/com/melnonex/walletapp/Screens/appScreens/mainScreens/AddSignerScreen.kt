package com.melnonex.walletapp.Screens.appScreens.mainScreens

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Screens.appScreens.mainScreens.ComposableSingletonsAddSignerScreenKt as L
import com.melnonex.walletapp.Server.GetMyAddr

// A new signer: name, address, e-mail and phone; Save asks first, then stores it
@Composable
fun AddSignerScreen(viewModel: AppViewModel, onFinishButton: () -> Unit) {
    val context = LocalContext.current
    var name by remember { mutableStateOf("") }
    var address by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    SignerForm(L.title, L.confirmTitle, onFinishButton, address.isNotBlank(), {
        // The own key is already listed as the current public key
        if (address.trim().equals(GetMyAddr(context), ignoreCase = true)) {
            Toast.makeText(context, R.string.cannot_create_current_key_signer, Toast.LENGTH_SHORT).show()
        } else {
            val signerName = name.ifBlank { context.getString(R.string.default_name_of_signer) }
            viewModel.insertSigner(Signer(signerName, email, phone, 1, address.trim(), false))
            onFinishButton()
        }
    }) {
        SignerField(name, { name = it }, R.string.name_of_signer)
        SignerField(address, { address = it }, R.string.address_of_signer)
        SignerField(email, { email = it }, R.string.email_of_signer)
        SignerField(phone, { phone = it }, R.string.phone_of_signer)
    }
}
