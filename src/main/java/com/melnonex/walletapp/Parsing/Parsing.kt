package com.melnonex.walletapp.Parsing

import com.melnonex.walletapp.DataBase.Entities.Networks
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Wallets
import org.json.JSONArray
import org.json.JSONObject

// Server network list: a JSON array whose keys are the Networks column names
fun parseNetworks(json: String): List<Networks> {
    val array = JSONArray(json)
    return (0 until array.length()).map { i ->
        val item = array.getJSONObject(i)
        Networks(
            chainId = item.getInt("network_id"),
            networkName = item.optString("network_name"),
            url = item.optString("link"),
            addressBookUrl = item.optString("address_explorer"),
            txBookUrl = item.optString("tx_explorer"),
            blockBookUrl = item.optString("block_explorer"),
            API_URL = item.optString("info"),
            state = item.optInt("status", 1)
        )
    }
}

// Server wallet list: a JSON array whose keys are the Wallets column names
fun parseWallets(json: String): List<Wallets> {
    val array = JSONArray(json)
    return (0 until array.length()).map { i ->
        val item = array.getJSONObject(i)
        Wallets(
            item.getInt("wallet_id"),
            item.getInt("network"),
            item.optString("myFlags"),
            item.optInt("wallet_type"),
            item.optString("name"),
            item.optString("info"),
            item.optString("addr"),
            if (item.isNull("addr_info")) null else item.optString("addr_info"),
            item.optString("myUNID"),
            item.optString("tokenShortNames"),
            item.optString("slist"),
            item.optInt("minSignersCount"),
            item.optString("group_id")
        )
    }
}

/**
 * Fresh amount for each token named in wallet.tokenShortNames ("amount NAME;..."), looked up by
 * the wallet's network: BTC 1000/1010, ETH 3000/3040, TRON 5000/5010 (per token), ORGON 5800/5810.
 */
suspend fun getActualTokenAmounts(
    wallet: Wallets,
    bitcoinAmount: suspend (String, Int) -> String,
    ethAmount: suspend (String, Int) -> String,
    tronAmount: suspend (String, String, Int, List<Tokens>) -> String,
    orgonAmount: suspend (String, Int) -> String,
    tokensByNetwork: suspend (Int) -> List<Tokens>
): Map<String, String> {
    val names = wallet.tokenShortNames.split(";").mapNotNull { it.trim().split(" ").getOrNull(1) }
    val tokens = if (wallet.network == 5000 || wallet.network == 5010) tokensByNetwork(wallet.network) else emptyList()
    val amounts = mutableMapOf<String, String>()
    for (name in names) {
        amounts[name] = when (wallet.network) {
            1000, 1010 -> bitcoinAmount(wallet.addr, wallet.network)
            3000, 3040 -> ethAmount(wallet.addr, wallet.network)
            5000, 5010 -> tronAmount(wallet.addr, name, wallet.network, tokens)
            5800, 5810 -> orgonAmount(wallet.addr, wallet.network)
            else -> continue
        }
    }
    return amounts
}

// Replaces the amount of each "amount NAME" entry that has a fresh value
fun updateTokenShortNames(shortNames: String, amounts: Map<String, String>): String =
    shortNames.split(";").joinToString(";") { entry ->
        val parts = entry.trim().split(" ")
        val fresh = parts.getOrNull(1)?.let { amounts[it] }
        if (fresh != null) "$fresh ${parts[1]}" else entry
    }

// Number of signers in a signer list {"0":{...},"1":{...},"min_signs":"2"}
fun getSignersCount(slist: String): Int =
    JSONObject(slist).keys().asSequence().count { it != "min_signs" }
