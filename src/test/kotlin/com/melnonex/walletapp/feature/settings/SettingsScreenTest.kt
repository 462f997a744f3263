/*
 * Checks the settings screen end to end through SettingsHostTest's host. The host sets up a
 * registered user and the server, runs real view models, and provides scrolling, typing, picker
 * answers and polling. The tests cover a theme kept across a restart, key export and re-import
 * through registered content streams, logout and account deletion returning to "Registration", the
 * version row, and the start of card initialisation.
 */
package com.melnonex.walletapp.feature.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.getPrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.MainActivity
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.getAPIString
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest : SettingsHostTest() {
    @Test
    fun darkThemeSwitchChangesTheThemeAndIsKeptAfterRestart() {
        // The background is the colour the host last recorded while drawing the theme.
        val light = host.background
        host.click("Dark theme")
        rule.onNodeWithText("Dark theme").assertIsOn()
        val dark = host.background
        assertNotEquals(light, dark)
        // restart recomposes with new view models, so the switch state can only come from what was
        // persisted.
        host.restart()
        rule.onNodeWithText("Dark theme").assertIsOn()
        assertEquals(dark, host.background)
    }

    @Test
    fun keyIsExportedWithAPasswordAndImportedBack() {
        val file = Uri.parse("content://documents/MelnonexKeys.sfn")
        val out = ByteArrayOutputStream()
        // Bytes written to this Uri through the content resolver land in out, which the test then
        // decrypts.
        shadowOf(host.app.contentResolver).registerOutputStream(file, out)
        host.click("Export the key")
        host.type("file-pass")
        rule.onNodeWithText(string(R.string.accept)).performClick()
        // The exported content must equal the key's decimal text once decrypted with the file
        // password.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, host.answerPicker(file).action)
        assertEquals(host.me.privateKey.toString(), String(MELNONEXCrypt.decrypt(out.toByteArray(), "file-pass")))

        // Another key in its place; the file brings the exported one back
        savePrivateKeyBytes(host.ps, BigInteger.TEN)
        shadowOf(host.app.contentResolver).registerInputStream(file, ByteArrayInputStream(out.toByteArray()))
        host.click("Import a key")
        host.answerPicker(file)
        host.type("file-pass")
        rule.onNodeWithText(string(R.string.accept)).performClick()
        host.await { BigInteger(1, getPrivateKeyBytes(host.ps)) == host.me.privateKey }
        rule.onNodeWithText(string(R.string.key_imported)).assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        // Tapping OK starts MainActivity, and the check reads that activity from the shadow's
        // started-activity queue.
        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun logoutClearsKeysAndDataAndReturnsToRegistration() {
        val repository = host.app.repository
        val settings = host.app.getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)
        settings.edit().putBoolean("advanced_user", true).apply()
        // A token row for network 5000 is added so the test can check that logout empties it.
        runBlocking { repository.addTokens(listOf(Tokens(5000, "TRX", "0", "0", 6, "TRX"))) }
        host.click("Log out")
        rule.onNodeWithText(string(R.string.accept)).performClick()
        host.await { host.nav.currentDestination?.route == "Registration" }
        assertNull(host.ps.getData("MyPrivateKey"))
        assertNull(host.ps.getData("MyPublicKey"))
        // The default passed is true, so false proves the flag was stored as false rather than
        // only being absent. The same holds for advanced_user.
        assertFalse(host.app.getSharedPreferences("com.melnonex.h2k.PREFS", Context.MODE_PRIVATE).getBoolean("VisitedApp", true))
        assertFalse(settings.getBoolean("advanced_user", true))
        assertEquals(emptyList<Tokens>(), runBlocking { repository.getTokensByNetwork(5000) })
    }

    @Test
    fun deleteAccountReachesTheStandInAndReturnsToRegistration() {
        // A wallet is posted to the server for network 3000 first, so the deletion has something
        // to remove.
        runBlocking { getAPIString(host.app, "newWallet", "\"network\":\"3000\",\"info\":\"Mine\"", post = true) }
        host.click("Delete account")
        host.type("moving away")
        rule.onNodeWithText(string(R.string.accept)).performClick()
        // My wallet is gone on the server
        host.await { runBlocking { getAPIString(host.app, "wallets_2") } == "[]" }
        rule.onNodeWithText("OK").performClick()
        host.await { host.nav.currentDestination?.route == "Registration" }
        assertNull(host.ps.getData("MyPrivateKey"))
    }

    @Test
    fun versionShows() {
        host.show("Melnonex Wallet: 1.0").assertIsDisplayed()
    }

    @Test
    fun cardInitialisationAsksForTheCardPasswordAndWaitsForTheCard() {
        host.click("Initialise a card")
        rule.onNodeWithText(string(R.string.create_nfc_card_password)).assertIsDisplayed()
        host.type("card-pass")
        rule.onNodeWithText(string(R.string.accept)).performClick()
        rule.onNodeWithText(string(R.string.nfc_waiting_title)).assertIsDisplayed()
        // The card password is turned into a key with MELNONEXCrypt.makeKeyFromPassword and must
        // match byte for byte the key held by myNFC.
        assertArrayEquals(MELNONEXCrypt.makeKeyFromPassword("card-pass"), host.vm.myNFC.pass)
        assertEquals(1, host.vm.myNFC.isNFCOperational())
    }
}
