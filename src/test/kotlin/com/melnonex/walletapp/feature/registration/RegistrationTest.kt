/*
 * Drives the registration screen through a Compose test on Robolectric and checks three outcomes:
 * a new user with a password and a confirmed phrase, a restore from a typed phrase, and an import
 * from an encrypted key file. Each test starts the screen with startRegistration, taps buttons by
 * their string resources, and then reads the results back from stored passwords, the signer table,
 * navigation and toasts.
 */
package com.melnonex.walletapp.feature.registration

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.Settings.AuthDialog
import com.melnonex.walletapp.hasVisitedApp
import java.io.File
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.web3j.crypto.MnemonicUtils

@RunWith(AndroidJUnit4::class)
class RegistrationTest : RegistrationTestHelper() {
    /**
     * Fixed entropy of 0, 1, …, 15 gives the same phrase on every run. The 128 bits plus a 4-bit
     * checksum make 132 bits, which is 12 words of 11 bits.
     */
    private val phrase = MnemonicUtils.generateMnemonic(ByteArray(16) { it.toByte() })

    @Test
    fun newUserRegistersWithPasswordAndConfirmedPhrase() {
        startRegistration()
        click(R.string.create_keys)
        createPassword("secret")
        click(R.string.button_see_seed)
        click(R.string.Understand)
        val words = regViewModel.mnemonicList
        assertEquals(12, words.size)
        words.forEachIndexed { i, word -> compose.onNodeWithText("${i + 1}. $word").assertExists() }
        click(R.string.button_continue)
        // The words are tapped in their original order. onAllNodesWithText(...)[0] is used because
        // onNodeWithText fails when more than one node carries the same text.
        words.forEach { compose.onAllNodesWithText(it)[0].performClick() }
        click(R.string.goToMainScreen)
        // The signer row is written asynchronously, so the test polls for up to 5000 ms before it
        // checks navigation and storage.
        compose.waitUntil(5000) { GetMyAddr(activity) in signerAddresses() }
        assertEquals("App", nav.currentDestination?.route)
        assertTrue(hasVisitedApp(activity))
        assertEquals("secret", ps.getPassword("MyPassword"))
        assertEquals(AuthMethod.PASSWORD, settingsViewModel.authMethod.value)
    }

    @Test
    fun restoreStoresTheKeyThatCreationMadeAndRefusesAWrongWord() {
        // The key made by the creation path is derived first. Removing the stored private key then
        // makes the final check depend only on what the restore screen writes.
        val created = KeyHelper.deriveKeysFromMnemonic(phrase, ps)!!
        ps.remove("MyPrivateKey")
        startRegistration()
        click(R.string.import_keys)
        createPassword("secret")
        // The phrase keeps its first eleven words and replaces the twelfth with "zzzz", a word the
        // screen rejects.
        val wrong = phrase.substringBeforeLast(' ') + " zzzz"
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(wrong)
        assertEquals(text(R.string.toast_write_seed_phrase), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(text(R.string.button_continue)).assertIsNotEnabled()
        // Only the twelfth field (index 11) is corrected. This relies on the pasted phrase having
        // spread over the twelve fields, so the one fix is enough to enable Continue.
        compose.onAllNodes(hasSetTextAction())[11].performTextReplacement(phrase.substringAfterLast(' '))
        compose.onNodeWithText(text(R.string.button_continue)).assertIsEnabled()
        // BigInteger(1, bytes) reads the stored bytes as unsigned, so a leading byte of 0x80 or
        // more cannot give a negative key.
        assertEquals(created.privateKey, BigInteger(1, ps.getData("MyPrivateKey")))
    }

    @Test
    fun passwordProtectedKeyFileIsImportedFromRegistration() {
        val key = BigInteger("1234567890123456789012345678901234567890")
        val file = File(activity.cacheDir, "MelnonexKeys.sfn")
        // The file holds the key's decimal text, encrypted with "filepass" and not with the
        // account password "secret".
        file.writeBytes(MELNONEXCrypt.encrypt(key.toString().toByteArray(), "filepass"))
        startRegistration()
        click(R.string.import_keys)
        createPassword("secret")
        compose.onAllNodesWithContentDescription("")[0].performClick()
        val shadow = shadowOf(activity)
        // The Robolectric shadow takes the intent the screen started for a result and answers
        // RESULT_OK with the file's Uri, as a document picker would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Only a text field inside a dialog is matched, so the fields on the page behind it are
        // not typed into.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("wrong")
        click(R.string.accept)
        assertEquals(text(R.string.wrong_password), ShadowToast.getTextOfLatestToast())
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("filepass")
        click(R.string.accept)
        compose.waitUntil(5000) { ps.getData("MyPrivateKey")?.let { BigInteger(1, it) } == key }
        compose.onNodeWithText(text(R.string.key_imported)).assertExists()
    }
}
