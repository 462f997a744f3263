package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.util.Log

import com.melnonex.walletapp.Server.getAPIString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Returns true when the server created the wallet
suspend fun AppViewModel.createWalletTask(context: Context, msg: String, model: AppViewModel): Boolean {
    try {
        val jsonString = getAPIString(context, "newWallet", msg, post = true)
        val answer = JSONObject(jsonString)
        // A server ERROR reply shows the error toast, with no wallet reload.
        if (answer.has("ERROR")) {
            withContext(Dispatchers.Main) {
                createWalletError(context)
            }
            return false
        }
        // The wallet list is reloaded only when the reply carries myUNID.
        if (answer.has("myUNID")) {
            model.fillWallets(context)
            return true
        }

    } catch (e: Exception) {
        Log.e("createWallet", "Error creating wallet", e)
        // The toast has to be shown on the main thread.
        withContext(Dispatchers.Main) {
            createWalletError(context)
        }
    }
    return false
}
