package com.melnonex.walletapp.AuxiliaryFunctions.HelperClass

import android.content.Context
import android.util.Base64
import androidx.core.content.edit

/**
 * Keeps keys and the password as Base64 entries in the app's private SharedPreferences.
 */
class PasswordStorageHelper(context: Context) {
    private val prefs = context.getSharedPreferences("password_storage", Context.MODE_PRIVATE)

    fun getData(key: String): ByteArray? =
        prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    fun setData(key: String, data: ByteArray) {
        prefs.edit { putString(key, Base64.encodeToString(data, Base64.NO_WRAP)) }
    }

    fun remove(key: String) {
        prefs.edit { remove(key) }
    }

    // The stored bytes read as UTF-8 text
    fun getPassword(key: String): String? = getData(key)?.let { String(it, Charsets.UTF_8) }
}
