/*
 * Shows a three-column grid of twelve text boxes for entering a 12-word recovery phrase, and
 * controls the caller's Continue flag. Write keeps the words in one remembered snapshot list. It
 * passes that list, the flag, the view model and the context to a WordInputBox for each index.
 * Each box's change handler writes its own word, or spreads a pasted multi-word string over the
 * boxes after it. Once all twelve words are non-blank, it checks the phrase with web3j, stores key
 * bytes, inserts a Signer and sets the flag true; any other outcome sets it false.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.savePrivateKeyBytes
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.DataBase.Entities.Signer
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.GetMyAddr
import com.melnonex.walletapp.ui.theme.newRoundedShape

import org.web3j.crypto.MnemonicUtils
import org.web3j.crypto.WalletUtils

/**
 * All boxes share one word list, so a paste in one box can fill its neighbours, and the
 * completeness check sees every box.
 */
@Composable
fun Write(
    isContinueEnabled: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    viewModel: AppViewModel
) {

    // The spread operator builds a list of twelve empty strings. That size limits both the grid
    // items and how far a paste can spill over.
    val userPhrases = remember { mutableStateListOf(*Array(12) { "" }) } // محتوای کلمات

    // The context is read once here and passed down for toasts, string resources and the storage
    // helper.
    val ctx = LocalContext.current

    Column(
        modifier = modifier,
    ) {
        // شبکه‌ی باکس‌های ورود کلمات
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This count must match the list size of 12, because WordInputBox reads
            // userPhrases[index] directly.
            items(12) { index ->
                WordInputBox(
                    userPhrases,
                    modifier,
                    ctx,
                    isContinueEnabled,
                    viewModel,
                    index
                )
            }
        }
    }
}

/**
 * Each box edits userPhrases[index]. Because the list is snapshot state, writes to other indices
 * also recompose those boxes.
 */
@Composable
private fun WordInputBox(
    userPhrases: SnapshotStateList<String>,
    modifier: Modifier,
    ctx: Context,
    isContinueEnabled: MutableState<Boolean>,
    viewModel: AppViewModel,
    index: Int
) {
    // The field reads from the shared list rather than local state, so a paste made in another box
    // shows up here too.
    val text = userPhrases[index]
    val textStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Light
    )
    val shape = newRoundedShape
    val modifier = modifier
        .aspectRatio(2f)
        .border(.5.dp, MaterialTheme.colorScheme.onSurfaceVariant, shape  )
        .shadow(4.dp, shape, true)
        .background(MaterialTheme.colorScheme.surface)
        .padding(1.dp)
    TextField(
        value = text,
        onValueChange = {
            val trimmedValue = it.trim() // حذف فاصله‌های اضافی
            if (trimmedValue.contains(" ")) {
                // بررسی اگر سناریوی جای‌گذاری چند کلمه در چند باکس است
                val words = trimmedValue.split(" ").filter { word -> word.isNotBlank() }
                // For example, pasting "apple bird cat" into index 10 writes apple to 10 and bird
                // to 11. The word cat is dropped because 12 is not below size 12.
                words.forEachIndexed { i, word ->
                    if (index + i < userPhrases.size) {
                        userPhrases[index + i] = word
                    }
                }
            } else {
                // Input is trimmed, so a typed trailing space never stays in a box. A single word
                // simply replaces this box's entry.
                userPhrases[index] = trimmedValue
            }

            //------------------------------------------------------------------------------------
            // بررسی اعتبار جمله و فعال‌سازی دکمه Continue
            if (userPhrases.filter { s -> s.isNotBlank() }.size == 12) {
                // The blank check above ensures all twelve entries are non-blank before they are
                // joined. validateMnemonic then checks the joined phrase.
                val finalSentence = userPhrases.joinToString(" ") // جمع کردن 12 کلمه با فاصله


                // For an invalid phrase, the toast is shown and the flag is turned off.
                // return@TextField leaves only this lambda, so the key derivation, storage and
                // insert below are skipped.
                if (!MnemonicUtils.validateMnemonic(finalSentence)) {
                    Toast.makeText(ctx, R.string.toast_write_seed_phrase, Toast.LENGTH_SHORT).show()
                    isContinueEnabled.value = false
                    return@TextField
                }

                // ایجاد کلید خصوصی از جمله 12 کلمه‌ای
                val credentials = WalletUtils.loadBip39Credentials(
                    "We are such stuff as dreams are made on",
                    finalSentence
                )
                // apply makes the helper the receiver, so this is passed to savePrivateKeyBytes.
                // The public key's BigInteger.toByteArray bytes are stored under "MyPublicKey".
                PasswordStorageHelper(ctx).apply {
                    savePrivateKeyBytes(this, credentials.ecKeyPair.privateKey)
                    setData("MyPublicKey", credentials.ecKeyPair.publicKey.toByteArray())
                }

                // This runs only after the storage calls above. The Signer takes the
                // current_public_key string and the value from GetMyAddr(ctx).
                viewModel.insertSigner(
                    Signer(
                        ctx.getString(R.string.current_public_key),
                        "",
                        "",
                        1,
                        GetMyAddr(ctx),
                        true
                    )
                )
                // The flag turns true only on this path: twelve words, a valid phrase, keys stored
                // and the signer inserted.
                isContinueEnabled.value = true
            } else {
                // Fewer than twelve non-blank words, for example after clearing one box, turns
                // Continue off again.
                isContinueEnabled.value = false
            }
        },
        modifier = modifier,
        textStyle = textStyle,
        singleLine = true,
        maxLines = 1,
        shape = shape,
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurface,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            cursorColor = MaterialTheme.colorScheme.onSurface,
            disabledLabelColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}
