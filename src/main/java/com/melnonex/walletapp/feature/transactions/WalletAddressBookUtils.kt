/*
 * Moves the wallet address book between the database and a user-picked document as JSON, through
 * the Storage Access Framework. A caller first launches one of the dialog methods with a launcher
 * registered for activity results. When the picker returns, that launcher's callback must pass the
 * ActivityResult to the matching handle method, along with a context and the AppViewModel. Export
 * writes the view model's current list as UTF-8 Gson JSON; import parses a list of Contacts and
 * inserts each one. Success and failure each show a short toast, and a cancelled picker does
 * nothing.
 */
package com.melnonex.walletapp.feature.transactions

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.DataBase.Entities.Contacts

/**
 * Утилиты для экспорта/импорта адресной книги кошельков
 */
object WalletAddressBookUtils {
    
    /**
     * Показывает диалог для экспорта адресной книги кошельков
     */
    fun showExportDialog(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // EXTRA_TITLE only suggests the file name; the user may change it in the picker.
            putExtra(Intent.EXTRA_TITLE, "wallet_address_backup.asfn")
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/json"))
        }
        launcher.launch(intent)
    }
    
    /**
     * Показывает диалог для импорта адресной книги кошельков
     */
    fun showImportDialog(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Any file can be picked; content that is not a JSON list of Contacts fails during
            // parsing and reaches the catch in handleImportResult.
            type = "*/*"
        }
        launcher.launch(intent)
    }
    
    /**
     * Обрабатывает результат экспорта адресной книги
     */
    fun handleExportResult(
        result: ActivityResult,
        context: Context,
        viewModel: AppViewModel
    ) {
        // Any other result code, such as a cancelled picker, returns without writing anything or
        // showing a toast.
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                try {
                    // The !! turns a null stream into an exception, which the catch below reports
                    // as an export error.
                    val outputStream = context.contentResolver.openOutputStream(uri)!!
                    
                    // Экспортируем адресную книгу
                    val addresses = viewModel.allWalletAddresses.value ?: emptyList()
                    // Only what allWalletAddresses holds right now is exported; a null value is
                    // written as an empty JSON array.
                    val json = Gson().toJson(addresses)
                    // use closes the stream on a failed write too
                    outputStream.use {
                        it.write(json.toByteArray(Charsets.UTF_8))
                        it.flush()
                    }
                    
                    Toast.makeText(context, "Адресная книга экспортирована", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        "Ошибка при экспорте адресной книги",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    
    /**
     * Обрабатывает результат импорта адресной книги
     */
    fun handleImportResult(
        result: ActivityResult,
        context: Context,
        viewModel: AppViewModel
    ) {
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                try {
                    // As in export, a null stream throws here and ends in the error toast.
                    val inputStream = context.contentResolver.openInputStream(uri)!!
                    val bytes = inputStream.use { it.readBytes() }
                    
                    // Импортируем адресную книгу из файла
                    val json = String(bytes, Charsets.UTF_8)
                    // TypeToken keeps the generic List<Contacts> type, which a plain class literal
                    // would lose to erasure.
                    val type = object : TypeToken<List<Contacts>>() {}.type
                    // Gson yields null for an empty file, and assigning that to this non-null type
                    // throws inside the try. A parse failure also throws before the loop, so a
                    // malformed file inserts no entries.
                    val addresses: List<Contacts> = Gson().fromJson(json, type)
                    
                    // Вставляем адреса в базу данных
                    addresses.forEach { address ->
                        viewModel.insertWalletAddress(address)
                    }
                    
                    Toast.makeText(context, "Адресная книга импортирована", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        "Ошибка при импорте адресной книги",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
