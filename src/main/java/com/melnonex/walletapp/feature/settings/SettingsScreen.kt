/*
 * Builds the settings screen by reading a language-specific JSON list of settings blocks from the
 * app assets, parsing it with Gson and drawing one row per block in a LazyColumn, with the app
 * version at the end. A single remembered SettingsActions holds the context, the three view
 * models, password storage, preferences, the nav controller and a SettingsUiState. SettingsDialogs
 * reads that same uiState, so actions and dialogs stay in sync. Both file-picker launchers send
 * their results back into the actions object. The import launcher is handed to actions before the
 * dialogs are composed, and the NFC LiveData flags decide which NFC dialog is visible.
 */
package com.melnonex.walletapp.feature.settings

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.DataClass.SettingsBlock
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.getAppVersionName
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.settings.components.SettingsActions
import com.melnonex.walletapp.feature.settings.components.SettingsDialogs
import java.util.Locale

@Composable
fun SettingsScreen(
    viewModel: AppViewModel,
    settingsViewModel: SettingsViewModel,
    registrationViewModel: RegistrationViewModel,
    onChangePasswordClick: () -> Unit,
    onChangeLanguageClick: () -> Unit,
    onBackClick: () -> Unit,
    navHostController: NavHostController,
) {
    val context = LocalContext.current
    val appVersionName = getAppVersionName(context)
    // The private "settings_preferences" file is passed both to the actions object and to each
    // block item, so a key written by one is read by the other.
    val sharedPreferences = context.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)
    // Only the language code "ru" selects Russian; every other device language falls back to the
    // English asset.
    val lang = Locale.getDefault().language
    val settingsData = if (lang == "ru") {
        // The asset read and the JSON parse below are not wrapped in remember, so they run again
        // on every recomposition; a missing asset file throws here.
        context.assets.open("ru/settings.json").bufferedReader().use { it.readText() }
    } else {
        context.assets.open("en/settings.json").bufferedReader().use { it.readText() }
    }
    // The anonymous TypeToken subclass keeps the generic List<SettingsBlock> type, which erasure
    // would otherwise drop, so Gson builds SettingsBlock objects instead of generic maps.
    val settingsBlockType = object : TypeToken<List<SettingsBlock>>() {}.type
    val settingsBlocks: List<SettingsBlock> = Gson().fromJson(settingsData, settingsBlockType)
    // A new helper is created on each recomposition, but the keyless remember below only captures
    // the instance from the first composition.
    val passwordStorage = PasswordStorageHelper(context)
    
    // Создаем uiState
    val uiState = remember { SettingsUiState() }
    
    // Создаем actions с uiState
    val actions = remember { 
        // Because remember has no keys, this object is built once and keeps the first context,
        // view models, preferences and nav controller it received, even if later recompositions
        // pass different ones.
        SettingsActions(
            context, 
            viewModel, 
            settingsViewModel, 
            registrationViewModel, 
            passwordStorage, 
            sharedPreferences,
            navHostController,
            uiState
        ) 
    }
    
    // Объявляем лаунчеры для файлов
    val importLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = actions::handleImportResult
    )
    
    // Unlike the import launcher, this one is not registered on actions. It reaches only
    // SettingsDialogs, while its result still goes to handleExportResult.
    val exportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = actions::handleExportResult
    )
    
    // Устанавливаем лаунчеры
    actions.setImportFilePicker(importLauncher)
    
    // Получаем состояния диалоговых окон NFC
    val showNFCWaiting by viewModel.myNFC.showWaitingDialog.observeAsState(false)
    // observeAsState reports false until the LiveData emits, so neither NFC dialog shows on first
    // composition.
    val showNFCResult by viewModel.myNFC.showResultDialog.observeAsState(false)
    
    // Следим за операцией NFC
    val nfcStatus = viewModel.myNFC.isNFCOperational()
    
    // Показываем окно ожидания, если операция NFC идёт, а диалог ещё не открыт
    LaunchedEffect(nfcStatus) {
        // The effect restarts only when nfcStatus changes. The uiState check keeps the waiting
        // dialog from being reopened while an NFC dialog is already active.
        if (viewModel.myNFC.isOperationInProgress() && !uiState.isNFCDialogActive()) {
            viewModel.myNFC.setWaitingDialogState(true)
        }
    }
    
    // Показываем диалоговые окна
    SettingsDialogs(
        uiState = uiState,
        viewModel = viewModel,
        settingsActions = actions,
        showNFCWaiting = showNFCWaiting,
        showNFCResult = showNFCResult,
        keyExportFilePicker = exportLauncher,
        keyImportFilePicker = importLauncher
    )
    
    // The bar uses the surface colour, while the screen body uses the theme background colour.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = { Text("Настройки") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // The title and this description are fixed Russian strings, whatever
                        // language was chosen for the settings blocks above.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
        ) {
            // Отображаем все блоки настроек
            items(settingsBlocks) { settingsBlock ->
                settingsBlockItem(
                    settingsBlock,
                    actions,
                    onChangePasswordClick,
                    onChangeLanguageClick,
                    sharedPreferences,
                )
            }

            // Информация о версии приложения
            item {
                // This last list item holds the version name from getAppVersionName. A single line
                // with ellipsis keeps a long version string from wrapping.
                Text(
                    text = "Melnonex Wallet: $appVersionName",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.scrim,
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1, // Ограничиваем 1 строкой
                    overflow = TextOverflow.Ellipsis, // Обрезка текста с эллипсисом, если не влезает
                )
            }
        }
    }
}
