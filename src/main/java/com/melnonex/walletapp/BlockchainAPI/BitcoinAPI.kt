/*
 * Fetches one address's statistics from a Blockstream Esplora endpoint on the IO dispatcher and
 * turns them into a balance string. The network id picks the mainnet or testnet URL.
 */
package com.melnonex.walletapp.BlockchainAPI

import android.util.Log
import com.melnonex.walletapp.Network.HttpClientManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/**
 * BTC balance (confirmed and mempool) from an Esplora API in whole BTC; any failure or unknown
 * network gives "0".
 */
suspend fun getBitcoinBalance(walletAddress: String, networkId: Int): String = withContext(Dispatchers.IO) {
    if (walletAddress.isEmpty()) return@withContext "0"
    // Only 1000 and 1010 lead to a request; any other id returns "0" at once.
    val url = when (networkId) {
        1000 -> "https://blockstream.info/api/address/$walletAddress"
        1010 -> "https://blockstream.info/testnet/api/address/$walletAddress"
        else -> return@withContext "0"
    }

    // Network errors, a non-success status and malformed JSON all end in "0", so callers cannot
    // tell a failure from an empty balance.
    return@withContext try {
        val request = Request.Builder().url(url).build()
        val response = HttpClientManager.getClient().newCall(request).execute()
        val responseBody = response.body?.string()
        if (!response.isSuccessful || responseBody == null) {
            Log.e("BitcoinAPI", "Request failed with code: ${response.code}")
            return@withContext "0"
        }
        val json = JSONObject(responseBody)
        var satoshi = 0L
        for (key in listOf("chain_stats", "mempool_stats")) {
            val stats = json.optJSONObject(key) ?: continue
            // The balance is funded minus spent outputs, summed over the confirmed and mempool
            // stats. For example, 150000000 funded and 50000000 spent on chain, plus 10000000
            // spent in the mempool, gives 90000000 satoshi, shown as "0.9". A missing stats object
            // is skipped, and a missing field reads as 0.
            satoshi += stats.optLong("funded_txo_sum") - stats.optLong("spent_txo_sum")
        }
        (satoshi / 1e8).toString()
    } catch (e: Exception) {
        Log.e("BitcoinAPI", "Error getting Bitcoin balance", e)
        "0"
    }
}
