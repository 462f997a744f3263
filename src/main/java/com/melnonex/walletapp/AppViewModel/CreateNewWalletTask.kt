/*
 * Turns the new-wallet form into a comma-joined series of JSON members with no outer braces, and
 * passes it to createWallet. If creation succeeds, it runs completeWalletCreation with the
 * callback on the main thread. Any exception along the way is logged and becomes
 * showCreateWalletError on the main thread instead.
 */
package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

suspend fun AppViewModel.createNewWalletTask(
    signerKeys: List<String>,
    requiredSigners: Int,
    selectedNetworkId: String,
    walletNameText: String,
    model: AppViewModel,
    context: Context,
    onComplete: () -> Unit
) {
    try {
        // Empty signer slots are dropped first, so the remaining keys are numbered from 0 with no
        // gaps.
        val filteredKeys = signerKeys.filter { it.isNotEmpty() }

        // Wallet definition fields (signer list, network, name) sent to the server
        var constructedInfoPart = "\"slist\":{"
        for (i in filteredKeys.indices) {
            // For example, keys a, empty and b with requiredSigners 2 give
            // "slist":{"0":{…"ecaddress":"a"},"1":{…"ecaddress":"b"},"min_signs":"2"}.
            constructedInfoPart += "\"$i\":{\"type\":\"any\",\"ecaddress\":${JSONObject.quote(filteredKeys[i])}}"
            if (i < filteredKeys.size - 1) {
                constructedInfoPart += ","
            }
        }
        if (requiredSigners > 0) constructedInfoPart += ",\"min_signs\":\"$requiredSigners\""
        constructedInfoPart += "},"

        constructedInfoPart += "\"network\":\"$selectedNetworkId\","
        constructedInfoPart += "\"info\":${JSONObject.quote(walletNameText)}"

        val created = model.createWallet(
            context,
            constructedInfoPart
        )
        // A failed creation was already reported by createWallet, and the callback does not run
        if (!created) return
        withContext(Dispatchers.Main) {
            completeWalletCreation(onComplete)
        }
    } catch (e: Exception) {
        Log.e("createNewWallet", "Error creating new wallet", e)
        withContext(Dispatchers.Main) {
            showCreateWalletError(model, onComplete)
        }
    }
}
