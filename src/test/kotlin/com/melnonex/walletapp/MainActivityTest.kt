/*
 * Starts MainActivity under Robolectric as the system would and checks the screens it reaches.
 * These cover registration on a fresh install, the main menu or the wallet choice once registered,
 * purchase, balance totals, a QR scan feeding a send, NFC key-card operations and unlocking with a
 * PIN. The base class StartedApp stores my key and PIN, builds activities through
 * ActivityController and tears each one down after every test. A leftover compose root or looper
 * message would otherwise stall later tests. Waiting polls the compose tree while idling the main
 * looper, and card taps go through ShadowCardIsoDep to a DesfireCard behind a real IsoDep.
 */
package com.melnonex.walletapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.feature.registration.PrefsHelper
import com.melnonex.walletapp.feature.settings.SettingsViewModel
import com.melnonex.walletapp.standin.DesfireCard
import com.melnonex.walletapp.standin.ShadowCardIsoDep
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

// The program as the host starts it: MainActivity picks the route, unlocks, and works the key card
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowCardIsoDep::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest : StartedApp() {
    @Test
    fun freshStartOpensRegistration() {
        // get() returns the activity created by setup(), which the screenshot needs.
        val activity = start().get()
        waitForText(app.getString(R.string.create_keys))
        // The start as the README runs it: the texts on the first screen and a screenshot
        println(texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
        // A file over 1000 bytes shows that a real picture was drawn; native graphics mode is what
        // makes view.draw produce pixels.
        assertTrue(screenshot(activity, "target/start.png").length() > 1000)
    }

    @Test
    fun registeredUserStartsInAppOrInSignerMode() {
        register()
        start()
        waitForText(app.getString(R.string.action_settings))
        // Only this flag changes between the two starts: without it a registered user lands on the
        // main menu, and with it on choosing a wallet.
        settings.edit().putBoolean("electronic_approval", true).commit()
        start()
        waitForText(app.getString(R.string.choosing_wallet))
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun buyCryptoActionOpensThePurchasePage() {
        // The h1000dp qualifier gives this test a taller screen.
        register()
        start()
        waitForText(app.getString(R.string.action_buy_crypto))
        compose.onNodeWithText(app.getString(R.string.action_buy_crypto)).performClick()
        waitForText(app.getString(R.string.unavailable_fun))
    }

    @Test
    fun homeTabShowsTheTotalsThatTheWalletsTabRefreshed() {
        register()
        // The wallet is made and funded on the server before start, so the first load already
        // shows 12.5 as the home total.
        val addr = user.newWallet("Savings", 3000).also { user.fund(it, 3000, "ETH", "12.5") }
        start()
        // With substring set to false, only a node whose whole text is 12.5 matches, not the "12.5
        // ETH" line.
        waitForText("12.5", substring = false)
        compose.onNodeWithText(app.getString(R.string.wallets)).performClick()
        waitForText("12.5 ETH")
        user.fund(addr, 3000, "ETH", "7.25")
        // Swiping down from top to bottom refreshes the wallets list, which reads the new balance
        // 12.5 + 7.25 = 19.75.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown(startY = top, endY = bottom) }
        waitForText("19.75 ETH")
        compose.onNodeWithText(app.getString(R.string.home)).performClick()
        // Home shows the refreshed total, so it reads the data that the wallets tab reloaded.
        waitForText("19.75", substring = false)
    }

    @Test
    fun scannedAddressIsTheRecipientOfTheSendThatFollows() {
        register()
        user.newWallet("Savings", 3000)
        val activity = start().get()
        waitForText(app.getString(R.string.action_qr))
        compose.onNodeWithText(app.getString(R.string.action_qr)).performClick()
        compose.waitForIdle()
        // The QR action starts an activity for a result; the test answers that request with a
        // bitmap in the data extra, as a camera app's thumbnail result would.
        val camera = shadowOf(activity).nextStartedActivityForResult
        val address = user.other(5)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", qrBitmap(address)))
        waitForText(address)
        // The sheet's Send, after the Send tile beneath it
        compose.onAllNodes(hasText(app.getString(R.string.send))).onLast().performClick()
        // The wallet picker shows the name in upper case.
        waitForText("SAVINGS")
        compose.onNodeWithText("SAVINGS").performClick()
        // The recipient is an editable node that already holds the scanned address.
        compose.onNode(hasSetTextAction() and hasText(address)).assertExists()
    }

    @Test
    fun keyCardIsInitialisedReadImportedAndReset() {
        register()
        // A phone with NFC
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The pair keeps the controller for delivering new intents and the activity for its view
        // model's NFC state.
        val activity = start().let { c -> c to c.get() }
        val card = DesfireCard()
        val nfc = activity.second.appViewModel.myNFC
        // Each tap resets the password, mode and message, then delivers the tag as the system
        // would through a new intent. It returns nfc.isSuccess, which the checks below expect as 1
        // on success, 2 on a refusal and 0 on an error. Mode 1 initialises, 2 resets, 3 reads and
        // 4 imports.
        fun tap(mode: Int, tag: Tag = ShadowCardIsoDep.tap(card)): Int {
            nfc.pass = MELNONEXCrypt.makeKeyFromPassword("card password")
            nfc.isNFCOperational = mode
            nfc.nfcMSG = ""
            activity.first.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
            return nfc.isSuccess
        }
        // The started activity takes the tags from its first resume on
        assertEquals(activity.second, shadowOf(NfcAdapter.getDefaultAdapter(app)).enabledActivity)
        val ps = PasswordStorageHelper(app)
        // This is the stored private key, compared again after the import restores it.
        val key = ps.getData("MyPrivateKey")

        assertEquals(1, tap(1))
        assertEquals(app.getString(R.string.card_successfully_initialized), nfc.nfcMSG)
        assertEquals(1, tap(3))
        assertTrue(nfc.nfcMSG.contains(" " + GetMyAddr(app)))
        // A second init refuses: the card already holds a key
        assertEquals(2, tap(1))
        assertTrue(nfc.nfcMSG.startsWith(app.getString(R.string.on_card_key_for_address)))

        // Removing the stored key first shows that the import brings it back from the card.
        ps.remove("MyPrivateKey")
        assertEquals(1, tap(4))
        // The key is stored off the main thread
        compose.waitUntil(10_000) { ps.getData("MyPrivateKey") != null }
        assertArrayEquals(key, ps.getData("MyPrivateKey"))

        // A card taken away before the reset is not reported reset
        assertEquals(0, tap(2, Tag.createMockTag(ByteArray(7), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)))
        assertEquals(app.getString(R.string.сard_reset_error), nfc.nfcMSG)
        assertEquals(1, tap(2))
        assertEquals(app.getString(R.string.card_successfully_reset), nfc.nfcMSG)
        // After the reset the card needs initialising again
        assertEquals(2, tap(3))
    }

    @Test
    fun tagWithNoPasswordShowsPasswordIsNotSet() {
        register()
        val controller = start()
        // With no password, the tag is not worked; the message and the result dialog report it.
        controller.get().appViewModel.myNFC.apply { pass = null; isNFCOperational = 1 }
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, ShadowCardIsoDep.tap(DesfireCard())))
        val nfc = controller.get().appViewModel.myNFC
        assertEquals(app.getString(R.string.password_is_not_set), nfc.nfcMSG)
        assertEquals(true, nfc.showResultDialog.value)
    }

    // A picture of a QR code holding text, as the camera app would give it
    private fun qrBitmap(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // The matrix is indexed [x, y], and each module becomes one black or white pixel of the
        // 200 × 200 bitmap.
        for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    /**
     * Collects Text values depth first, each parent's before its children's, from the unmerged
     * tree so that nested texts are listed separately.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun screenshot(activity: MainActivity, path: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // parentFile?.mkdirs() creates any missing folders first; PNG is lossless, so the quality
        // of 100 has no effect.
        return File(path).apply { parentFile?.mkdirs(); outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}

// Unlocking on start, in a JVM of its own (surefire forks one a class): the auth sheet over a started App
@RunWith(AndroidJUnit4::class)
class UnlockOnStartTest : StartedApp() {
    @Test
    fun continuousAuthorizationAsksForThePinFirstAndLetsNoTouchThrough() {
        // With continuous_authorization, the PIN is asked for on start. 1235 differs from the
        // registered 1234, so the lock stays up after it.
        register()
        settings.edit().putBoolean("continuous_authorization", true).commit()
        start()
        waitForText(app.getString(R.string.enter_pin))
        "1235".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.waitForIdle()
        assertEquals(app.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(app.getString(R.string.enter_pin)).assertExists()
        // A tap on the lock where the Settings tile lies beneath reaches nothing under it
        compose.onNodeWithText(app.getString(R.string.action_settings)).performClick()
        "1234".forEach { compose.onNodeWithText(it.toString()).performClick() }
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.enter_pin)).assertDoesNotExist()
        compose.onNodeWithText(app.getString(R.string.action_settings)).assertExists()
    }
}

/**
 * Base for the activity tests: the empty compose rule sets no content of its own and finds
 * whatever the started MainActivity composes.
 */
abstract class StartedApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app = ApplicationProvider.getApplicationContext<MainApplication>()
    protected val settings = app.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)
    // The stand-in server, and my key (public part stored) that owns the wallets made on it
    protected val user = StandInUser(app, 7001, privateKey = false, clearDatabase = false)
    protected val me = user.me

    /**
     * These are all the controllers from start(), kept so stop() can destroy each one.
     */
    protected val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Destroyed activities take their compose roots with them, so no later test waits on them
        started.forEach { it.pause().stop().destroy() }
        // Runs Compose's pending snapshot dispatch, which a dropped message would block in later tests
        shadowOf(Looper.getMainLooper()).idle()
        user.stop()
    }

    /**
     * setup() runs the lifecycle through create, start and resume, so the returned activity is
     * already visible and receives NFC intents.
     */
    protected fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }

    /**
     * Stores the private key, public key and PIN and marks the user registered, so the next start
     * skips registration; it must run before start().
     */
    protected fun register(pin: String = "1234") {
        PasswordStorageHelper(app).apply {
            savePrivateKeyBytes(this, me.privateKey)
            setData("MyPublicKey", me.publicKey.toByteArray())
            setData("MyPassword", pin.toByteArray())
        }
        // PIN is set as the auth method, so unlocking asks for the digits.
        SettingsViewModel(app).setAuthMethod(AuthMethod.PINCODE)
        PrefsHelper.setRegistered(app, true)
    }

    /**
     * Polls for up to 20 s, idling the main looper each time because server and database results
     * are posted there. By default it matches any text that contains the target.
     */
    protected fun waitForText(text: String, substring: Boolean = true) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }
}
