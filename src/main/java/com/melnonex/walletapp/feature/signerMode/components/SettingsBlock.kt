package com.melnonex.walletapp.feature.signerMode.components

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.settings.SettingsUiState
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.feature.settings.components.SettingsActions
import com.melnonex.walletapp.feature.settings.components.SettingsDialogs
import com.melnonex.walletapp.feature.settings.settingsBlockItem
import java.util.Locale
import com.melnonex.walletapp.AuxiliaryFunctions.DataClass.SettingsBlock as SettingsBlockData

/**
 * The Settings page of signer mode: the same list, actions and dialogs as SettingsScreen, without
 * its top bar.
 */
@Composable
fun SettingsBlock(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    navHostController: NavHostController,
    onChangePasswordClick: () -> Unit,
    onChangeLanguageClick: () -> Unit
) {
    val context = LocalContext.current
    val sharedPreferences = context.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)
    val lang = if (Locale.getDefault().language == "ru") "ru" else "en"
    val settingsBlocks: List<SettingsBlockData> = remember(lang) {
        val json = context.assets.open("$lang/settings.json").bufferedReader().use { it.readText() }
        Gson().fromJson(json, object : TypeToken<List<SettingsBlockData>>() {}.type)
    }
    val uiState = remember { SettingsUiState() }
    val actions = remember {
        // The activity's RegistrationViewModel, so that logout resets the registration pages
        val registrationViewModel = ViewModelProvider(context as ViewModelStoreOwner)[RegistrationViewModel::class.java]
        SettingsActions(
            context, viewModel, settingsViewModel, registrationViewModel,
            PasswordStorageHelper(context), sharedPreferences, navHostController, uiState
        )
    }
    val importLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = actions::handleImportResult
    )
    val exportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = actions::handleExportResult
    )
    actions.setImportFilePicker(importLauncher)

    val showNFCWaiting by viewModel.myNFC.showWaitingDialog.observeAsState(false)
    val showNFCResult by viewModel.myNFC.showResultDialog.observeAsState(false)

    SettingsDialogs(
        uiState = uiState,
        viewModel = viewModel,
        settingsActions = actions,
        showNFCWaiting = showNFCWaiting,
        showNFCResult = showNFCResult,
        keyExportFilePicker = exportLauncher,
        keyImportFilePicker = importLauncher
    )

    LazyColumn {
        items(settingsBlocks) { settingsBlock ->
            settingsBlockItem(settingsBlock, actions, onChangePasswordClick, onChangeLanguageClick, sharedPreferences)
        }
    }
}
