package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.BackPage
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Screens.appScreens.mainScreens.ComposableSingletonsEditSignerKt as L
import com.melnonex.walletapp.ui.theme.newRoundedShape

// Edits the name, e-mail and phone of the signer with this address; Save asks first, then stores
@Composable
fun EditSigner(
    viewModel: AppViewModel,
    address: String,
    onFinishButton: () -> Unit,
    onBack: () -> Unit
) {
    val signers by viewModel.allSigners.observeAsState(emptyList())
    val signer = signers.find { it.address == address } ?: return
    var name by remember(signer) { mutableStateOf(signer.name) }
    var email by remember(signer) { mutableStateOf(signer.email) }
    var phone by remember(signer) { mutableStateOf(signer.telephone) }
    SignerForm(L.title, L.confirmTitle, onBack, true, {
        viewModel.updateSigner(signer.copy(name = name, email = email, telephone = phone))
        onFinishButton()
    }) {
        Text(text = stringResource(R.string.address_of_signer) + " " + address, color = MaterialTheme.colorScheme.onSurface)
        SignerField(name, { name = it }, R.string.name_of_signer)
        SignerField(email, { email = it }, R.string.email_of_signer)
        SignerField(phone, { phone = it }, R.string.phone_of_signer)
    }
}

// The form both signer pages share: Save asks first, Accept runs onConfirm
@Composable
internal fun SignerForm(
    barTitle: @Composable () -> Unit,
    confirmTitle: @Composable () -> Unit,
    onBack: () -> Unit,
    canSave: Boolean,
    onConfirm: () -> Unit,
    fields: @Composable ColumnScope.() -> Unit
) {
    var showConfirm by remember { mutableStateOf(false) }

    if (showConfirm) {
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showConfirm = false
                    onConfirm()
                }, content = L.acceptText)
            },
            dismissButton = { TextButton(onClick = { showConfirm = false }, content = L.cancelText) },
            title = confirmTitle,
            shape = newRoundedShape
        )
    }
    BackPage(barTitle, onBack) {
        fields()
        Button(
            onClick = { showConfirm = true },
            enabled = canSave,
            modifier = Modifier.fillMaxWidth(),
            shape = newRoundedShape,
            content = L.saveText
        )
    }
}

// One labelled field of the signer forms
@Composable
internal fun SignerField(value: String, onValueChange: (String) -> Unit, label: Int) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        shape = newRoundedShape,
        modifier = Modifier.fillMaxWidth()
    )
}
