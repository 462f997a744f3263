/*
 * Round trip through the address book: a contact is added through the form, exported to a cache
 * file, deleted, and imported back. answerFilePicker opens the menu item and captures the document
 * picker request Robolectric recorded. It then answers that request with the file's URI, so export
 * and import use a real file without a picker UI.
 */
package com.melnonex.walletapp.feature.contacts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.melnonex.walletapp.ScreenUserTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

// J19: the address book
@RunWith(AndroidJUnit4::class)
class ContactsScreenTest : ScreenUserTest() {
    @Test
    fun addedContactIsListedExportedDeletedAndImported() {
        // TQ followed by 32 sevens, 34 characters in all.
        val addr = "TQ" + "7".repeat(32)
        user.show { ContactsScreen(user.vm, onBack = {}) }
        // Each field is found by its label and filled.
        mapOf("Owner" to "Alice", "Address" to addr, "Blockchain" to "Tron", "Token" to "USDT").forEach { (field, text) ->
            rule.onNode(hasSetTextAction() and hasText(field)).performTextInput(text)
        }
        rule.onNodeWithText("Save").performClick()
        user.waitForText("Alice")

        val file = File(rule.activity.cacheDir, "book.asfn")
        answerFilePicker("Export", Intent.ACTION_CREATE_DOCUMENT, file)
        // The exported file must contain the contact's address.
        assertTrue(file.readText().contains(addr))

        rule.onNodeWithContentDescription("Delete signer").performClick()
        user.waitForText("Alice", present = false)
        answerFilePicker("Import", Intent.ACTION_OPEN_DOCUMENT, file)
        user.waitForText("Alice")
        // The imported entry shows its blockchain and token joined as Tron USDT.
        rule.onNodeWithText("Tron USDT").assertExists()
    }

    // Opens the menu item and answers its document picker with the file
    private fun answerFilePicker(item: String, action: String, file: File) {
        rule.onNodeWithContentDescription("More").performClick()
        rule.onNodeWithContentDescription(item).performClick()
        // Idling lets the launch request be recorded before it is read.
        rule.waitForIdle()
        // Takes the most recent startActivityForResult request Robolectric recorded for the
        // activity.
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(action, picker.intent.action)
        // Answers the picker with RESULT_OK and the file's URI, as a real picker would.
        shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForIdle()
    }
}
