/*
 * Runs the wallet's single activity. It hosts the Compose navigation between the registration,
 * main app and signer-mode screens and draws one global dialog at a time above them: the auth
 * sheet, the card import dialog, the NFC waiting dialog or the NFC result dialog. It also reads
 * and writes DESFire key cards over IsoDep. A screen or dialog picks a mode in
 * appViewModel.myNFC.isNFCOperational and sets myNFC.pass. Foreground dispatch, enabled in
 * onResume, then delivers the tapped tag to onNewIntent, which routes it to the init, reset,
 * status or import routine; each routine returns 0, 1 or 2 and leaves its text in myNFC.nfcMSG for
 * the result dialog. On the lifecycle side, onStop and onTrimMemory mark the app as backgrounded
 * in MainApplication, onResume asks for authorization again on later returns, and onTrimMemory
 * wipes local keys when card signing is on.
 */
package com.melnonex.walletapp

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.github.skjolber.desfire.ev1.model.VersionInfo
import com.github.skjolber.desfire.ev1.model.command.DefaultIsoDepWrapper
import com.github.skjolber.desfire.ev1.model.command.IsoDepWrapper
import com.github.skjolber.desfire.ev1.model.command.Utils
import com.melnonex.walletapp.Activity.AppActivity
import com.melnonex.walletapp.Activity.RegistrationActivity
import com.melnonex.walletapp.Activity.SignerModeActivity
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AppViewModel.AppViewModelFactory
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ImportNfcCardDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.clearLocalKeys
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.getPrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.importKeyFromNFC
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.migrateKeyIfNeeded
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.NFC.APPLICATION_KEY_MASTER_NUMBER
import com.melnonex.walletapp.NFC.APPLICATION_KEY_READ_NUMBER
import com.melnonex.walletapp.NFC.APPLICATION_KEY_RW_NUMBER
import com.melnonex.walletapp.NFC.FUtils
import com.melnonex.walletapp.NFC.OFFICE_AES_READ_KEY
import com.melnonex.walletapp.NFC.DEFAULT_AES_KEY
import com.melnonex.walletapp.NFC.writeToUiAppend
import com.melnonex.walletapp.NFC.getApplicationList
import com.melnonex.walletapp.NFC.selectApplication
import com.melnonex.walletapp.NFC.authenticateApplication
import com.melnonex.walletapp.NFC.createApp
import com.melnonex.walletapp.NFC.getStandardFile
import com.melnonex.walletapp.NFC.createStandardFile
import com.melnonex.walletapp.NFC.readStandardBA
import com.melnonex.walletapp.NFC.changeAppKey
import com.melnonex.walletapp.NFC.writeStandardFile
import com.melnonex.walletapp.feature.nfc.NFCResultDialog
import com.melnonex.walletapp.feature.nfc.NFCWaitingDialog
import com.melnonex.walletapp.feature.registration.PrefsHelper
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.Server.GetAddrFromKey
import com.melnonex.walletapp.Settings.AuthDialog
import com.melnonex.walletapp.ui.theme.WalletAppTheme
import nfcjlib.core.DESFireAdapter
import nfcjlib.core.DESFireEV1
import nfcjlib.core.KeyType
import org.web3j.crypto.ECKeyPair

/**
 * Uses appViewModel.myNFC as shared state between the Compose dialogs and the NFC callbacks; both
 * run on the main thread.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Built in onCreate and read by onResume. The filter plus the IsoDep tech list limit
     * foreground dispatch to ISO-DEP tags.
     */
    private lateinit var nfcIntentFiltersArray: Array<IntentFilter>
    private lateinit var nfcTechListsArray: Array<Array<String>>
    /**
     * Null when the device has no NFC hardware. In that case no pending intent is made, and every
     * NFC lifecycle step is skipped.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Only created when nfcAdapter exists; foreground dispatch needs it to redeliver tags to this
     * same activity.
     */
    private var nfcPendingIntent: PendingIntent? = null

    // 1. ViewModel (следуем правилам через Factory)
    private val viewModelFactory: AppViewModelFactory by lazy {
        // The factory casts the application to MainApplication, so the app must run with that
        // Application class or the first view-model access throws ClassCastException.
        AppViewModelFactory((this.application as MainApplication).repository, this.application)
    }
    /**
     * Public because myNFC inside it carries the card mode, password key, result code and message
     * that onNewIntent and the dialogs share.
     */
    val appViewModel: AppViewModel by viewModels { viewModelFactory }
    /**
     * Built by the same factory as appViewModel; it supplies the dark-theme flag and is handed to
     * every screen.
     */
    private val settingsViewModel: SettingsViewModel by viewModels { viewModelFactory }

    // 2. Состояния UI (поверх всех экранов)
    private val showAuthSheet = mutableStateOf(false)
    /**
     * Public so other screens can open the card import dialog. The dialog only appears while
     * myNFC.isNFCOperational is 4 or more.
     */
    val showGetNFCKeyDialog = mutableStateOf(false)
    private val showNFCWaiting = mutableStateOf(false)
    private val showNFCResult = mutableStateOf(false)

    /**
     * The dialogs form an if/else chain in which waiting wins over result. The waiting flag must
     * therefore be cleared, as here, for the result dialog to appear.
     */
    fun showResult() {
        showNFCWaiting.value = false
        showNFCResult.value = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before setContent, so requestAuth sets dialog state for the first frame.
        requestAuth()

        // Captured once so the Compose lambdas below and the PendingIntent refer to the activity
        // itself.
        val context = this@MainActivity

        // --- Настройка NFC ---
        // Set up before the first onResume, which enables foreground dispatch with these values.
        var tech: IntentFilter = IntentFilter("android.nfc.action.TECH_DISCOVERED")
        nfcIntentFiltersArray = arrayOf<IntentFilter>(tech)
        nfcTechListsArray = arrayOf<Array<String>>(
            arrayOf<String>(
                IsoDep::class.java.name
            )
        )
        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        if (nfcAdapter != null) {
            // FLAG_ACTIVITY_SINGLE_TOP makes the tag intent reach onNewIntent of the running
            // instance instead of starting a new one. FLAG_MUTABLE lets the system add the tag
            // extras to it.
            nfcPendingIntent = PendingIntent.getActivity(
                context, 0,
                Intent(context, this@MainActivity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
            )
        }
        // ---------------------

        setContent {
            // The nav controller is handed to onCreateEffect and to every route, so navigation
            // from any of them goes through the same back stack.
            val navController = rememberNavController()

            // With Unit as key, this runs once when the content first composes and is not rerun on
            // recomposition.
            LaunchedEffect(Unit) {
                onCreateEffect(this@MainActivity, navController)
            }

            // 4. Тема и модули UI
            val isDarkTheme by settingsViewModel.isDarkTheme.observeAsState(false)

            // observeAsState starts from false, so the first frame is light until the LiveData
            // delivers its value.
            WalletAppTheme(darkTheme = isDarkTheme) {
                // Инициализируем ViewModel регистрации
                val registrationViewModel: RegistrationViewModel by viewModels()

                // 5. Проверка состояния регистрации и выбор стартового экрана
                val isRegistered = hasVisitedApp(context)
                val startRoute = if (isRegistered) {
                    // Проверка режима подписанта для маршрутизации
                    if (electronicApprovalEnabled) "SignerMode" else "App"
                } else {
                    "Registration" // Путь для новых пользователей
                }

                // Контейнер чисто для переходов между экранами
                NavHost(navController = navController, startDestination = startRoute) {
                    // Each route receives the shared activity-scoped view models, so state set on
                    // one screen is seen by the others.
                    composable("Registration") {
                        RegistrationActivity(context, navController, registrationViewModel, appViewModel, settingsViewModel)
                    }
                    composable("App") {
                        // Whoever reaches the App (new keys, a restored phrase or a key file) starts there next time
                        LaunchedEffect(Unit) { PrefsHelper.setRegistered(context, true) }
                        AppActivity(context, appViewModel, settingsViewModel, navController, registrationViewModel)
                    }
                    composable("SignerMode") {
                        SignerModeActivity(context, navController, appViewModel, settingsViewModel)
                    }
                }

                // 6. Глобальные диалоги поверх всех экранов
                if (showNFCWaiting.value) {
                    // Dismissing while still waiting resets myNFC and goes straight to the result
                    // dialog, which then shows whatever state the reset left.
                    NFCWaitingDialog(
                        onDismiss = {
                            appViewModel.myNFC.reset()
                            showNFCWaiting.value = false
                            showNFCResult.value = true
                        },
                        showDialog = true
                    )
                } else if (showNFCResult.value) {
                    // Read during composition, so the dialog shows the values set by the card
                    // routine that ran before showResult switched the flags.
                    val success = appViewModel.myNFC.isSuccess
                    val msg = appViewModel.myNFC.nfcMSG
                    // Closing the result calls softReset before hiding, so the next card operation
                    // starts from the state softReset leaves.
                    NFCResultDialog(
                        success = success,
                        message = msg,
                        onDismiss = {
                            appViewModel.myNFC.softReset()
                            showNFCResult.value = false
                        },
                        showDialog = true
                    )
                } else if (showGetNFCKeyDialog.value && appViewModel.myNFC.isNFCOperational >= 4) {
                    // Entering a password stores makeKeyFromPassword's result in myNFC.pass and
                    // opens the waiting dialog. The card itself is read later in onNewIntent while
                    // mode 4 or 5 is still set. Cancelling calls reset instead.
                    ImportNfcCardDialog(
                        onDismiss = {
                            showGetNFCKeyDialog.value = false
                            appViewModel.myNFC.reset()
                        },
                        onImportCard = { enteredPassword ->
                            appViewModel.myNFC.pass = MELNONEXCrypt.makeKeyFromPassword(enteredPassword)
                            showGetNFCKeyDialog.value = false
                            showNFCWaiting.value = true
                        },
                        show = true
                    )
                } else if (showAuthSheet.value) {
                // After a successful authorization this repeats requestAuth's card check. When
                // card signing is on, no key is stored under MyPrivateKey and no import is
                // running, it sets mode 4 and asks for the card.
                AuthDialog(showAuthSheet, {
                        showAuthSheet.value = false

                        // The same settings_preferences file and keys are read in requestAuth,
                        // onTrimMemory and onNewIntent, so they must stay in step.
                        val prefs = getSharedPreferences("settings_preferences", MODE_PRIVATE)
                        val useNfcCard = prefs.getBoolean("use_key_card_to_sign", false)
                        val ps = PasswordStorageHelper(context)
                        val pk = ps.getData("MyPrivateKey")
                        // A null LiveData value counts as not importing.
                        val isImporting = appViewModel.isImportingKey().value ?: false

                        if (useNfcCard && pk == null && !isImporting) {
                            appViewModel.myNFC.isNFCOperational = 4
                            showGetNFCKeyDialog.value = true
                        }
                    }, appViewModel, settingsViewModel)
                }
            }
        }
    }

    /**
     * Foreground dispatch is only allowed while the activity is resumed, so it is enabled here and
     * disabled in onPause.
     */
    override fun onResume() {
        super.onResume()

        // --- Управление NFC ---
        if (nfcAdapter != null) {
            nfcAdapter!!.enableForegroundDispatch(
                this,
                nfcPendingIntent,
                nfcIntentFiltersArray,
                nfcTechListsArray
            )
        }
        // --- Управление Авторизацией ---
        val app = application as MainApplication

        // Example: on the first return from background, needToWatchBackground is false, so it only
        // becomes true and no auth is asked. From the next return on, requestAuth runs. Either way
        // the background mark is cleared.
        if (app.isInBackground) {
            if (!app.needToWatchBackground) {
                app.needToWatchBackground = true
            } else {
                requestAuth()
            }
            app.isInBackground = false
        }
    }

    /**
     * Any stop, including the screen turning off, marks the app as backgrounded so the next
     * onResume goes through the check above.
     */
    override fun onStop() {
        super.onStop()
        val app = application as MainApplication
        if (!app.isInBackground) {
            app.isInBackground = true
        }
    }

    /**
     * TRIM_MEMORY_UI_HIDDEN arrives when every UI of the app is hidden. Nothing happens until
     * onResume has armed needToWatchBackground.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            val app = application as MainApplication
            if (!app.needToWatchBackground) return

            val prefs = getSharedPreferences("settings_preferences", MODE_PRIVATE)
            // With card signing on, the local keys are cleared. On return, requestAuth then finds
            // no MyPrivateKey and asks for the card again.
            if (prefs.getBoolean("use_key_card_to_sign", false)) {
                clearLocalKeys(this, appViewModel)
            }
            app.isInBackground = true
        }
    }

    /**
     * Read from preferences on every access, so a changed setting applies the next time the start
     * route is computed.
     */
    private val electronicApprovalEnabled: Boolean
        get() = getSharedPreferences("settings_preferences", MODE_PRIVATE)
            .getBoolean("electronic_approval", false)
    /**
     * Decides what to show at start and after a return from background. Continuous authorization
     * has priority over everything else. Without it, card signing with no stored key and no import
     * running opens the card import in mode 4, and card signing with a stored key switches the
     * card-signing setting off.
     */
    private fun requestAuth() {
        val prefs = getSharedPreferences("settings_preferences", MODE_PRIVATE)
        // migrateKeyIfNeeded runs before the MyPrivateKey lookup, so the lookup sees whatever the
        // migration leaves in storage.
        val ps = PasswordStorageHelper(this).also { migrateKeyIfNeeded(it) }

        // Проверки состояния ключей
        val hasPrivateKey = ps.getData("MyPrivateKey") != null
        val useNfcCard = prefs.getBoolean("use_key_card_to_sign", false)
        val isImporting = appViewModel.isImportingKey().value ?: false

        // --- Авторизация и Разблокировка ---
        val needContinuousAuth = prefs.getBoolean("continuous_authorization", false)

        if (needContinuousAuth) {
            showAuthSheet.value = true
        } else if (useNfcCard && !hasPrivateKey && !isImporting) {
            appViewModel.myNFC.isNFCOperational = 4
            showGetNFCKeyDialog.value = true
        } else if (useNfcCard && hasPrivateKey) {
            val editor = prefs.edit()
            editor.putBoolean("use_key_card_to_sign", false)
            // commit writes synchronously, so a preference read right after sees the new value.
            editor.commit()
        }
    }

    override fun onPause() {
        // --- Управление NFC ---
        if (nfcAdapter != null) {
            // Disabled before super.onPause, matching the enable in onResume, as Android requires
            // for foreground dispatch.
            nfcAdapter!!.disableForegroundDispatch(this)
        }
        super.onPause()
    }

    // --- Обработка успешного обнаружения NFC-метки ---
    override fun onNewIntent(intent: Intent) {
        // Mode 0 and the -1 set on a missing password both stop here, so a tag tapped while no
        // operation is requested is ignored.
        super.onNewIntent(intent)

        // Проверяем текущий статус состояния устройства/NFC
        if (appViewModel.myNFC.isNFCOperational < 1) return
        // Only TECH_DISCOVERED intents carry the tag the routines below need; any other intent is
        // ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED != intent.action) return

        // Получаем объект метки
        val nfcTag = intent.getParcelableExtra<Tag?>(NfcAdapter.EXTRA_TAG) ?: return

        // Проверка: если пароль не установлен — стоп
        if (appViewModel.myNFC.pass == null) {
            // Mode -1 makes later taps ignored until a screen sets a mode again; isSuccess 0 shows
            // the result as a failure.
            appViewModel.myNFC.isNFCOperational = -1
            appViewModel.myNFC.isSuccess = 0
            appViewModel.myNFC.nfcMSG = getString(R.string.password_is_not_set)
            appViewModel.myNFC.showResult()
            return
        }

        // Маршрутизация действий на основе режима NFC
        when (appViewModel.myNFC.isNFCOperational) {
            1 -> { // Инициализация карты
                // The mode is cleared before the card work, so each request handles one tag and
                // later taps fall through the first guard.
                appViewModel.myNFC.isNFCOperational = 0
                appViewModel.myNFC.isSuccess = initNfcTag(nfcTag)

                if (appViewModel.myNFC.isSuccess == 1) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.card_successfully_initialized)
                } else if (appViewModel.myNFC.nfcMSG.isEmpty()) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.сard_initialization_error)
                }

                appViewModel.myNFC.showResult() // Вызов метода открытия диалога результата
            }

            2 -> { // Сброс карты
                appViewModel.myNFC.isNFCOperational = 0
                // resetNfcTag also returns 1 when the card has nothing to reset, so that case
                // shows the success message too.
                appViewModel.myNFC.isSuccess = resetNfcTag(nfcTag)

                if (appViewModel.myNFC.isSuccess == 1) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.card_successfully_reset)
                } else if (appViewModel.myNFC.nfcMSG.isEmpty()) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.сard_reset_error)
                }

                appViewModel.myNFC.showResult() // Вызов метода открытия диалога результата
            }

            3 -> { // Проверка статуса карты
                appViewModel.myNFC.isNFCOperational = 0
                // Status returns 1 with the key's address, 2 when the card still needs
                // initialization, and 0 otherwise. Every branch that sets a message keeps it; only
                // an empty message is replaced.
                appViewModel.myNFC.isSuccess = readNfcTagStatus(nfcTag, appViewModel.myNFC.pass)

                if (appViewModel.myNFC.nfcMSG.isEmpty()) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.card_reading_error)
                }

                appViewModel.myNFC.showResult() // Вызов метода открытия диалога результата
            }

            4 -> { // Импорт ключа с карты
                appViewModel.myNFC.isNFCOperational = 0
                // readNfcAndInstallKey both reads the key and hands it to importKeyFromNFC; the
                // activity's showResult then swaps the waiting dialog for the result.
                appViewModel.myNFC.isSuccess = readNfcAndInstallKey(nfcTag, appViewModel.myNFC.pass)

                appViewModel.myNFC.showResult() // Вызов диалога результата
                showResult()

                if (appViewModel.myNFC.isSuccess == 1) {
                    // Обновляем данные после импорта
                    appViewModel.refreshDataAfterNfcSuccess(this)
                }
            }

            // Same import as mode 4. On success it also turns card signing on, so requestAuth and
            // onTrimMemory treat the card as the key source from now on.
            5 -> { // Импорт ключа, включение подписи картой и переход в приложение
                appViewModel.myNFC.isNFCOperational = 0
                appViewModel.myNFC.isSuccess = readNfcAndInstallKey(nfcTag, appViewModel.myNFC.pass)

                appViewModel.myNFC.showResult() // Вызов диалога результата
                showResult()

                if (appViewModel.myNFC.isSuccess == 1) {
                    // 1. Включаем использование карты в настройках
                    val sharedPrefs = getSharedPreferences("settings_preferences", MODE_PRIVATE)
                    val editor = sharedPrefs.edit()
                    editor.putBoolean("use_key_card_to_sign", true)
                    // Saved before triggerNavigateToApp, so the app screen it opens already sees
                    // card signing on.
                    editor.commit()

                    // 2. Обновляем данные во ViewModel
                    appViewModel.refreshDataAfterNfcSuccess(this)

                    // 3. Сообщаем ViewModel о переходе в приложение
                    appViewModel.triggerNavigateToApp()
                }
            }
        }
    }

    // Инициализация NFC-карты: настройка ключей и запись приватного ключа на карту
    private fun initNfcTag(nfcTag: Tag): Int {
        // Sets up a card and writes the local private key to it. Returns 1 when the key is
        // written, 2 when the card already holds a non-zero key (nfcMSG shows that key's address),
        // and 0 on any failure with nfcMSG set.
        val isoDepConnection = IsoDep.get(nfcTag)

        if (isoDepConnection == null) {
            appViewModel.myNFC.nfcMSG = getString(R.string.connecting_card_error)
            return 0
        }

        try {
            // Every exit after this point passes through the finally block, which closes the
            // connection if it is open.
            isoDepConnection.connect() // Основное подключение

            writeToUiAppend("tag id: " + Utils.getHexString(nfcTag.id))
            writeToUiAppend("NFC tag connected")

            // Настройка адаптера DESFire
            val isoDepWrapper: IsoDepWrapper = DefaultIsoDepWrapper(isoDepConnection)
            val desFireAdapter = DESFireAdapter(isoDepWrapper, false)
            val desFireEV1 = DESFireEV1()
            desFireEV1.setAdapter(desFireAdapter)

            // onNewIntent returns early when pass is null, so pass is set here. The same key
            // becomes master key 0 and keys 1 to 4.
            val nfcAccessKey = appViewModel.myNFC.pass!!

            // 1. Блок проверки аппаратной версии DESFire
            try {
                desFireEV1.version
            } catch (e: Exception) {
                e.printStackTrace()
                val eMessage = e.message
                if (eMessage == "Invalid response 69") {
                    val selectHceStringDesfire = "00A4040007D2760000850100"
                    val selectHceDesfire = FUtils.hexStringToByteArray(selectHceStringDesfire)
                }

                // Any failure to read the chip version ends initialization here.
                appViewModel.myNFC.nfcMSG = getString(R.string.reading_card_version_error)
                return 0
            }

            // 2. Ищем существующие приложения на чипе
            var aps = getApplicationList(isoDepConnection, desFireEV1)

            // Если чип абсолютно пуст — это не наша карта кошелька
            if (aps == null || aps.isEmpty()) {
                // A card with no applications at all is rejected rather than set up.
                appViewModel.myNFC.nfcMSG = getString(R.string.wrong_card)
                return 0
            }

            // Сначала ищем офисное приложение
            if (selectApplication(aps, desFireEV1, "A1A100") == -1) {
                appViewModel.myNFC.nfcMSG = getString(R.string.wrong_card)
                return 0
            }

            // Попытка зайти в офисное приложение офисным ключом чтения
            if (!authenticateApplication(APPLICATION_KEY_READ_NUMBER, OFFICE_AES_READ_KEY,"Пробуем залогиниться офисным ключом чтения", KeyType.AES, desFireEV1)) {
                appViewModel.myNFC.nfcMSG = getString(R.string.wrong_card)
                return 0
            }

            // 3. Работаем с нашим основным приложением кошелька (A1A200)
            var selectedAppInt = selectApplication(aps, desFireEV1, "A1A200")

            if (selectedAppInt == -1) {
                // Если приложения нет - создаем его на лету
                try {
                    // The list is read again after creating the application because
                    // selectApplication searches the list it is given, and the old one lacks
                    // A1A200.
                    createApp(desFireEV1)
                    aps = getApplicationList(isoDepConnection, desFireEV1)
                    selectedAppInt = selectApplication(aps, desFireEV1, "A1A200")
                } catch (e: Exception) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.creating_nfc_key_card_application_error)
                    return 0
                }

                if (selectedAppInt == -1) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.no_apps_on_card)
                    return 0
                }
            }

            // 4. Смена ключа 0 приложения
            // Проверяем, не стоит ли на приложении "пустой" дефолтный ключ
            val defKeyAppOk = authenticateApplication(APPLICATION_KEY_MASTER_NUMBER, DEFAULT_AES_KEY,"Пробуем залогиниться пустым ключом",KeyType.AES, desFireEV1)

            if (defKeyAppOk) {
                writeToUiAppend("Получилось залогиниться нулями!")
                val s = FUtils.printData("меняю ключ номер 0 на: ", nfcAccessKey)
                writeToUiAppend(s)

                // Меняем мастер-ключ 0
                val keyChanged = changeAppKey(nfcAccessKey,DEFAULT_AES_KEY, desFireEV1, APPLICATION_KEY_MASTER_NUMBER)
                if (!keyChanged) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.changing_master_key_error)
                    return 0
                }
            }

            // Теперь логинимся нашим паролем
            val accessKeyAppOk = authenticateApplication(APPLICATION_KEY_MASTER_NUMBER,nfcAccessKey, "пробуем залогиниться 0-APP ключом",KeyType.AES, desFireEV1)

            if (!accessKeyAppOk) {
                appViewModel.myNFC.nfcMSG = getString(R.string.password_did_not_match_card)
                return 0
            }

            // 5. Инициализация ключей 1, 2, 3, 4
            for (keyNo in 4 downTo 1) {
                val keyAppOk = authenticateApplication(keyNo.toByte(), nfcAccessKey,"пробуем залогиниться $keyNo ключом",KeyType.AES, desFireEV1)
                if (!keyAppOk) {
                    // A failed authentication attempt ends the card's current session, so the
                    // master login is redone before each change.
                    val m0AppOk = authenticateApplication(APPLICATION_KEY_MASTER_NUMBER, nfcAccessKey,"пробуем залогиниться 0-APP ключом для смены остальных",KeyType.AES, desFireEV1)
                    if (!m0AppOk) {
                        appViewModel.myNFC.nfcMSG = getString(R.string.master_password_did_not_match_card)
                        return 0
                    }
                    val s = FUtils.printData("меняю ключ номер $keyNo на: ", nfcAccessKey)
                    writeToUiAppend(s)
                    val keyChanged = changeAppKey(nfcAccessKey, DEFAULT_AES_KEY, desFireEV1, keyNo.toByte())
                    if (!keyChanged) {
                        appViewModel.myNFC.nfcMSG = getString(R.string.key_change_error, keyNo.toString())
                        return 0
                    }
                }
            }

            // 6. Файл ключа на карте
            writeToUiAppend("Запрашиваю есть ли файл")
            // getStandardFile returns -1 when the application has no standard file; in that case
            // one is created and looked up again to get its id.
            var selectedFileIdInt = getStandardFile(desFireEV1)
            if (selectedFileIdInt == -1) {
                writeToUiAppend("Файл отсутствует, создаю новый")
                try {
                    createStandardFile(desFireEV1)
                    selectedFileIdInt = getStandardFile(desFireEV1)
                } catch (e: Exception) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.file_creation_error)
                    return 0
                }
            }

            // Both the read-back check and the write need the read/write key session.
            val rightKeyAppOk = authenticateApplication(APPLICATION_KEY_RW_NUMBER, nfcAccessKey, "пробуем залогиниться новым ключом",KeyType.AES, desFireEV1)
            if (!rightKeyAppOk) {
                appViewModel.myNFC.nfcMSG = getString(R.string.authorization_writing_file_error)
                return 0
            }

            // Защита от перезатирания полезного кошелька чужим ключом (если в файле лежат не нули)
            // A file that cannot be read, or holds no whole key, is not taken as empty
            try {
                val readResult = readStandardBA(0, desFireEV1)!!
                if (!isAllZeros(readResult)) {
                    // A non-zero file is taken as holding a key in its first 32 bytes. Its address
                    // is shown and 2 is returned, so the card must be reset, which zeroes the
                    // file, before a new key can be written.
                    val probablePrivateKey = readResult.copyOfRange(0, 32)
                    val ecKeyPair = ECKeyPair.create(probablePrivateKey)
                    appViewModel.myNFC.nfcMSG = (getString(R.string.on_card_key_for_address)
                            + GetAddrFromKey(ecKeyPair.getPublicKey().toByteArray()) + " "
                            + getString(R.string.on_card_key_reset_require))
                    return 2
                }
            } catch (e1: Exception) {
                appViewModel.myNFC.nfcMSG = getString(R.string.could_not_read_key)
                return 0
            }

            // Записываем актуальный ECKeyPair приватник в файл на чипе
            writeToUiAppend("Пишу в файл..")
            val ps = PasswordStorageHelper(this)
            // The key written is the one held in local storage, not anything read from the card.
            val eckey = getPrivateKeyBytes(ps)

            // Only a 32-byte private key is written, which matches the 32 bytes read back in
            // readNfcTagStatus and readNfcAndInstallKey.
            if (eckey == null || eckey.size != 32) {
                appViewModel.myNFC.nfcMSG = getString(R.string.key_recording_missing)
                return 0
            }

            // Written under the read/write session opened above, into the file found or created
            // earlier.
            val fileWritten = writeStandardFile(eckey, selectedFileIdInt, desFireEV1)
            if (!fileWritten) {
                appViewModel.myNFC.nfcMSG = getString(R.string.writing_key_file_error)
                return 0
            }

            writeToUiAppend("Инициализация успешно завершена")
            return 1 // Инициализация полностью успешна

        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions without a message fall back to the generic initialization error text.
            val message = (if (e.message != null) e.message else getString(R.string.unknown_initialization_error))!!
            appViewModel.myNFC.nfcMSG = message
            return 0
        } finally {
            try {
                // The connection is closed only if connect succeeded; a failure while closing is
                // printed and not passed on.
                if (isoDepConnection.isConnected) {
                    isoDepConnection.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Вспомогательный метод для проверки, пуст ли блок памяти
    private fun isAllZeros(bytes: ByteArray): Boolean {
        // Compares against a zero-filled array of the same length. [0, 0, 0] gives true, [0, 1]
        // gives false, and an empty array gives true.
        return bytes.contentEquals(ByteArray(bytes.size))
    }


    /**
     * Returns the card to default keys. It returns 1 when there is nothing to reset (no
     * applications, none selectable, or no key file) or when all five key slots verify with
     * DEFAULT_AES_KEY. It returns 0 on a missing password, a failed login, a failed file write or
     * a slot that does not verify.
     */
    private fun resetNfcTag(nfcTag: Tag): Int {
        val isoDepConnection = IsoDep.get(nfcTag) ?: return 0
        var desFireEV1: DESFireEV1?

        try {
            writeToUiAppend("НАЧИНАЕМ СБРОС ДО ЗАВОДСКИХ НАСТРОЕК.")
            isoDepConnection.connect()
            writeToUiAppend("tag id: " + Utils.getHexString(nfcTag.id))
            writeToUiAppend("NFC tag connected")

            val isoDepWrapper: IsoDepWrapper = DefaultIsoDepWrapper(isoDepConnection)
            desFireEV1 = DESFireEV1()
            desFireEV1.setAdapter(DESFireAdapter(isoDepWrapper, false))

            val aps = getApplicationList(isoDepConnection, desFireEV1) ?: return 1
            if (aps.isEmpty()) return 1

            // Выбираем приложение кошелька
            if (selectApplication(aps, desFireEV1) == -1) {
                writeToUiAppend("Нет приложений для выбора! Выходим.")
                return 1
            }
            writeToUiAppend("Логинюсь..")

            val nfcAccessKey = appViewModel.myNFC.pass ?: return 0
            // The key file is written under the read/write key, which initNfcTag set to the
            // password key.
            val rightKeyAppOk = authenticateApplication(APPLICATION_KEY_RW_NUMBER,nfcAccessKey,"пробуем залогиниться RW ключом",KeyType.AES, desFireEV1)

            if (!rightKeyAppOk) {
                writeToUiAppend("Залогиниться ключом 1 для не получилось, выходим")
                return 0
            }

            // 1. Сбрасываем Standard Data File
            val selectedFileIdInt = getStandardFile(desFireEV1)
            if (selectedFileIdInt == -1) {
                writeToUiAppend("No file. No problem. QUIT.")
                return 1
            }

            writeToUiAppend("selectedFileIdInt == $selectedFileIdInt")
            // Zeroing the file is what lets a later initNfcTag treat the card as empty and write a
            // new key.
            val emptyBytes = ByteArray(32) // Заполняем нулями (32 байта)
            val fileWritten = writeStandardFile(emptyBytes, selectedFileIdInt, desFireEV1)

            if (fileWritten) {
                println("Записать всё в файл получилось")

                // 2. Входим в систему Мастер-ключом приложения для смены ключей
                var m0AppOk = authenticateApplication(APPLICATION_KEY_MASTER_NUMBER, nfcAccessKey,"Пробуем залогиниться master-ключом для сброса паролей",KeyType.AES, desFireEV1)
                // Falling back to the default master key covers a card whose file keys were
                // changed while master key 0 never was.
                if (!m0AppOk) {
                    m0AppOk = authenticateApplication(APPLICATION_KEY_MASTER_NUMBER,DEFAULT_AES_KEY,"Пробуем залогиниться DEFAULT master-ключом для сброса паролей",KeyType.AES, desFireEV1)
                }

                if (!m0AppOk) {
                    writeToUiAppend("ОШИБКА. Пароль не подошёл. Завершение.")
                    return 0
                }

                writeToUiAppend("Залогинились мастерключом, теперь лезем на смену R, W итд")

                // 3. Заливаем дефолтный ключ в слоты 0, 1, 2, 3, 4
                for (c in 4 downTo 0) {
                    val keyChanged = changeAppKey(DEFAULT_AES_KEY, nfcAccessKey, desFireEV1, c.toByte())
                    writeToUiAppend(if (keyChanged) "Ключ $c успешно сброшен в 0." else "Ключ $c ОШИБКА СБРОСА.")
                }

                // 4. Проверяем, что всё корректно успешно сброшено
                var resultReset = 1
                // Every slot is checked even after a failure, so the log shows all of them.
                // Example: if only slot 2 rejects the default key, the result is 0.
                for (keyNo in 0..4) {
                    val keyAppOk = authenticateApplication(keyNo.toByte(),DEFAULT_AES_KEY,"Пробуем залогиниться DEFAULT ключом №$keyNo для проверки",KeyType.AES, desFireEV1)
                    if (keyAppOk) {
                        writeToUiAppend("DEFAULT KEY " + keyNo + " CHECK... OK.")
                    } else {
                        writeToUiAppend("DEFAULT KEY " + keyNo + " CHECK... ERROR!!.")
                        resultReset = 0
                    }
                }

                isoDepConnection.close()
                println("Сброс завершён. Результат: $resultReset ")
                return resultReset
            } else {
                println("Записать всё в файл НЕ ПОЛУЧИЛОСЬ")
                return 0
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        } finally {
            // The early returns and a failure close the connection too
            isoDepConnection.close()
        }
    }

    // Вспомогательный метод для вывода ошибки чтения
    private fun reportReadError(e: Exception): Int {
        e.printStackTrace()
        val message = (if (e.message != null) e.message else getString(R.string.key_reading_error))!!
        appViewModel.myNFC.nfcMSG = message
        appViewModel.myNFC.nfcMSG = getString(R.string.could_not_read_key)
        return 0
    }

    /**
     * Reports what the card holds without importing anything. It returns 1 with the key's address,
     * 2 when the card has no key file or its read key is still default (not initialized), and 0
     * otherwise.
     */
    private fun readNfcTagStatus(nfcTag: Tag, pass: ByteArray?): Int {
        val isoDepConnection = IsoDep.get(nfcTag) ?: return 0
        val desFireEV1: DESFireEV1

        // 1. Инициализация адаптера
        try {
            isoDepConnection.connect()

            val tagIdByte = nfcTag.id
            writeToUiAppend("tag id: " + Utils.getHexString(tagIdByte))
            writeToUiAppend("NFC tag connected")

            val isoDepWrapper: IsoDepWrapper = DefaultIsoDepWrapper(isoDepConnection)
            desFireEV1 = DESFireEV1()
            desFireEV1.setAdapter(DESFireAdapter(isoDepWrapper, false))
        } catch (e: Exception) {
            return reportReadError(e)
        }

        // 2. Проверка версии чипа
        try {
            // Any version failure below returns 0 without setting nfcMSG, so onNewIntent falls
            // back to the card_reading_error text.
            val versionInfo: VersionInfo = desFireEV1.getVersion()
            val dump = versionInfo.dump()
            writeToUiAppend(dump)
        } catch (e: Exception) {
            try {
                e.printStackTrace()
                val eMessage = e.message
                Log.i("NFC", "Exception: " + eMessage)

                if (eMessage == "Invalid response 69") {
                    val selectHceStringDesfire = "00A4040007D2760000850100"
                    val selectHce = FUtils.hexStringToByteArray(selectHceStringDesfire)
                    Log.i("NFC", "selectHce: " + Utils.getHexString(selectHce))
                    val response = isoDepConnection.transceive(selectHce)
                    Log.i("NFC", "response after selectHce: " + Utils.getHexString(response))
                }
                return 0
            } catch (e2: Exception) {
                return reportReadError(e2)
            } finally {
                isoDepConnection.close()
            }
        }

        // 3. Получение списка приложений и выборка
        try {
            val aps = getApplicationList(isoDepConnection, desFireEV1)
            if (aps == null || aps.isEmpty()) {
                writeToUiAppend("Нет приложений для выбора! Выходим.")
                appViewModel.myNFC.nfcMSG = getString(R.string.card_not_initiated)
                return 0
            }

            // Строго ищем офисное приложение для чтения статуса
            if (selectApplication(aps, desFireEV1, "A1A100") == -1) {
                writeToUiAppend("Таки нет офисного приложения. Выходим.")
                appViewModel.myNFC.nfcMSG = getString(R.string.wrong_card)
                return 0
            }

            // 4. Проверка офисного ключа чтения
            val officeKeyAppOk = authenticateApplication(APPLICATION_KEY_READ_NUMBER,OFFICE_AES_READ_KEY,"пробуем залогиниться офисным READ ключом",KeyType.AES, desFireEV1)

            if (officeKeyAppOk) {
                writeToUiAppend("Залогиниться офисным ключом READ получилось")

                // Выбираем само приложение кошелька
                val selectedAppInt = selectApplication(aps, desFireEV1)
                if (selectedAppInt == -1) {
                    writeToUiAppend("Таки нет приложений для выбора! Выходим.")
                    appViewModel.myNFC.nfcMSG = getString(R.string.no_apps_on_card)
                    return 0
                }

                // Получаем указатель на файл приватного ключа
                val selectedFileIdInt = getStandardFile(desFireEV1)
                // A card without the key file is reported as 2, not as a failure.
                if (selectedFileIdInt == -1) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.card_without_key_file)
                    return 2
                }

                writeToUiAppend("selectedFileIdInt == $selectedFileIdInt")
                if (pass == null) return 0

                // 5. Проверка основного ключа чтения
                val readKeyAppOk = authenticateApplication(APPLICATION_KEY_READ_NUMBER, pass,"пробуем залогиниться READ ключом",KeyType.AES, desFireEV1)

                if (readKeyAppOk) {
                    writeToUiAppend("Залогиниться ключом READ получилось")

                    // ГЛАВНОЕ: Читаем чистый ключ из файла
                    val readResult = readStandardBA(0, desFireEV1)
                    isoDepConnection.close()

                    if (readResult == null) {
                        appViewModel.myNFC.nfcMSG = getString(R.string.could_not_read_key)
                        return 0
                    }

                    // Keys shorter than 32 bytes are rejected; only the first 32 bytes are used,
                    // matching the 32 bytes initNfcTag writes.
                    if (readResult.size < 32) {
                        appViewModel.myNFC.nfcMSG = getString(R.string.incorrect_key_format)
                        return 0
                    }

                    val probablePrivateKey = readResult.copyOfRange(0, 32)
                    val ecKeyPair = ECKeyPair.create(probablePrivateKey)

                    // Генерируем адрес для визуального подтверждения пользователю
                    appViewModel.myNFC.nfcMSG = (getString(R.string.on_card_key_for_address) +
                            GetAddrFromKey(ecKeyPair.getPublicKey().toByteArray()))

                    return 1 // УСПЕХ
                } else {
                    // 6. Проверка дефолтного ключа (если карта "пустая" как свежая)
                    writeToUiAppend("Залогиниться ключом чтения НЕ получилось. анука нулями попробуем...")

                    // The default key is tried next to tell a card not yet initialized (2) from a
                    // wrong password (0).
                    val defKeyAppOk = authenticateApplication(APPLICATION_KEY_READ_NUMBER,DEFAULT_AES_KEY,"пробуем залогиниться DEFAULT READ ключом",KeyType.AES, desFireEV1)

                    if (defKeyAppOk) {
                        appViewModel.myNFC.nfcMSG = getString(R.string.card_not_initiated)
                        return 2 // Требуется инициализация
                    } else {
                        appViewModel.myNFC.nfcMSG = getString(R.string.can_not_log_in)
                        return 0
                    }
                }
            } else {
                writeToUiAppend("Залогиниться офисным ключом READ НЕ получилось. шлём.")
                appViewModel.myNFC.nfcMSG = getString(R.string.wrong_card)
                return 0
            }
        } catch (e: Exception) {
            return reportReadError(e)
        } finally {
            // Every return after the connection is made closes it
            isoDepConnection.close()
        }
    }

    /**
     * Reads the key from the card and installs it. Unlike readNfcTagStatus, it skips the A1A100
     * check and returns 0 rather than 2 when the key file is missing. It returns 1 after
     * importKeyFromNFC, 2 when the read key is still default, and 0 otherwise.
     */
    private fun readNfcAndInstallKey(nfcTag: Tag, pass: ByteArray?): Int {
        val isoDepConnection = IsoDep.get(nfcTag) ?: return 0
        val desFireEV1: DESFireEV1

        try {
            // 1. Инициализация адаптера
            try {
                isoDepConnection.connect()
                val tagIdByte = nfcTag.id

                writeToUiAppend("tag id: " + Utils.getHexString(tagIdByte))
                writeToUiAppend("NFC tag connected")

                val isoDepWrapper: IsoDepWrapper = DefaultIsoDepWrapper(isoDepConnection)
                desFireEV1 = DESFireEV1()
                desFireEV1.setAdapter(DESFireAdapter(isoDepWrapper, false))
            } catch (e: Exception) {
                // A connect or setup failure closes the connection and reports could_not_read_key.
                isoDepConnection.close()
                return reportReadError(e)
            }

            // 2. Проверка версии чипа
            try {
                val versionInfo: VersionInfo = desFireEV1.getVersion()
                val dump = versionInfo.dump()
                writeToUiAppend(dump)
            } catch (e: Exception) {
                e.printStackTrace()
                val eMessage = e.message
                Log.i("NFC", "Exception: " + eMessage)

                if (eMessage == "Invalid response 69") {
                    val selectHceStringDesfire = "00A4040007D2760000850100"
                    val selectHce = FUtils.hexStringToByteArray(selectHceStringDesfire)
                    Log.i("NFC", "selectHce: " + Utils.getHexString(selectHce))
                    val response = isoDepConnection.transceive(selectHce)
                    Log.i("NFC", "response after selectHce: " + Utils.getHexString(response))
                }
                // Any version failure returns 0 without a message, so onNewIntent shows whatever
                // nfcMSG already holds.
                return 0
            }

            // 3. Получение списка приложений и выборка кошелька
            val aps = getApplicationList(isoDepConnection, desFireEV1)
            if (aps == null || aps.isEmpty()) {
                writeToUiAppend("Нет приложений для выбора! Выходим.")
                appViewModel.myNFC.nfcMSG = getString(R.string.no_apps_on_card)
                return 0
            }

            // Выбираем приложение кошелька
            if (selectApplication(aps, desFireEV1) == -1) {
                writeToUiAppend("Таки нет приложений для выбора! Выходим.")
                appViewModel.myNFC.nfcMSG = getString(R.string.card_not_initiated)
                return 0
            }

            // 4. Проверка файла с ключом
            val selectedFileIdInt = getStandardFile(desFireEV1)
            if (selectedFileIdInt == -1) {
                appViewModel.myNFC.nfcMSG = getString(R.string.card_without_key_file)
                return 0
            }

            writeToUiAppend("selectedFileIdInt == $selectedFileIdInt")
            // pass is checked only after the file lookup, so a card without the key file is
            // reported even when no password is set.
            if (pass == null) return 0

            // 5. Проверка основного ключа чтения
            val readKeyAppOk = authenticateApplication(APPLICATION_KEY_READ_NUMBER, pass,"пробуем залогиниться READ ключом",KeyType.AES, desFireEV1)

            if (readKeyAppOk) {
                writeToUiAppend("Залогиниться ключом READ получилось")

                // ГЛАВНОЕ: Читаем чистый ключ из файла
                val readResult = readStandardBA(0, desFireEV1)
                isoDepConnection.close() // Закрываем соединение сразу после чтения данных

                if (readResult == null) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.could_not_read_key)
                    return 0
                }

                // Same 32-byte rule as readNfcTagStatus; shorter data is reported as a wrong key
                // format.
                if (readResult.size < 32) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.incorrect_key_format)
                    return 0
                }

                val probablePrivateKey = readResult.copyOfRange(0, 32)
                val ecKeyPair = ECKeyPair.create(probablePrivateKey)

                appViewModel.myNFC.nfcMSG = (getString(R.string.on_card_key_for_address) + GetAddrFromKey(ecKeyPair.getPublicKey().toByteArray()))

                writeToUiAppend(getString(R.string.on_card_key_for_address) + GetAddrFromKey(ecKeyPair.getPublicKey().toByteArray()))

                // Import runs after the connection is closed and only with exactly the 32 bytes
                // whose address was just shown.
                importKeyFromNFC(probablePrivateKey,this, appViewModel)
                return 1 // Успешное чтение и импорт
            } else {
                // 6. Проверка дефолтного ключа
                writeToUiAppend("Залогиниться ключом чтения НЕ получилось. анука нулями попробуем...")

                // As in readNfcTagStatus, the default read key tells an uninitialized card (2)
                // from a wrong password (0).
                val defKeyAppOk = authenticateApplication(APPLICATION_KEY_READ_NUMBER,DEFAULT_AES_KEY,"пробуем залогиниться DEFAULT READ ключом",KeyType.AES, desFireEV1)

                if (defKeyAppOk) {
                    appViewModel.myNFC.nfcMSG = getString(R.string.card_not_initiated)
                    return 2 // Карта не инициализирована
                } else {
                    appViewModel.myNFC.nfcMSG = getString(R.string.can_not_log_in)
                    return 0
                }
            }
        } catch (e: Exception) {
            // An exception in the card steps closes the connection and reports could_not_read_key.
            isoDepConnection.close()
            return reportReadError(e)
        } finally {
            // The early returns close the connection too
            isoDepConnection.close()
        }
    }
}
