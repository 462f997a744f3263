/*
 * Fetches recent TRX, TRC10 and TRC20 transfers for a list of wallets from a blockchain HTTP API,
 * stores the ones not yet saved through TransactionsDao, and returns each wallet's full stored
 * history as plain maps. getAllWalletsTransactions builds token lookup tables once. Then, for each
 * wallet, it picks either a full fetch or an incremental fetch filtered by timestamp. Each fetch
 * makes one TRC10 request and one TRC20 request and passes the JSON "data" array to a parser. Both
 * parsers emit maps with the same keys, and convertAmount turns raw integer amounts into decimal
 * strings using the token's decimals. Request failures become empty lists, and other failures drop
 * only the affected wallet from the result.
 */
package com.melnonex.walletapp.BlockchainAPI

import android.util.Log
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.hexToBase58
import com.melnonex.walletapp.DataBase.DAO.TransactionsDao
import com.melnonex.walletapp.DataBase.Entities.Tokens
import com.melnonex.walletapp.DataBase.Entities.Transactions
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.Network.HttpClientManager
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns a map from wallet address to that wallet's stored transactions, each with keys amount,
 * token_symbol, from, to and timestamp. Wallets whose processing throws are missing from the map
 * rather than mapped to an empty list.
 */
suspend fun getAllWalletsTransactions(
    wallets: List<Wallets>,
    transactionsDao: TransactionsDao,
    supportedTokens: List<Tokens> = emptyList()
): Map<String, List<Map<String, Any>>> = withContext(Dispatchers.IO) {
    val result = mutableMapOf<String, List<Map<String, Any>>>()
    // Keyed by token name, which is how convertAmount finds decimals from a parser's symbol; with
    // duplicate names, associateBy keeps the last token.
    val tokensMap = supportedTokens.associateBy { it.name }
    // TRC10 tokens have short ids, TRC20 tokens long contract addresses
    val trc10TokensMap = supportedTokens.filter { it.addr != "0" && it.addr.length < 10 }.associateBy { it.addr }
    // Tokens whose addr is "0" go into neither map, and neither does an addr of exactly 10
    // characters, so the parsers skip transfers of such tokens.
    val trc20TokensMap = supportedTokens.filter { it.addr != "0" && it.addr.length > 10 }.associateBy { it.addr }

    Log.d("TronGridTransactionAPI", "Начало получения транзакций для ${wallets.size} кошельков")
    Log.d("TronGridTransactionAPI", "Поддерживаемые токены: ${tokensMap.keys}")
    Log.d("TronGridTransactionAPI", "TRC10 токены: ${trc10TokensMap.keys}")
    Log.d("TronGridTransactionAPI", "TRC20 токены: ${trc20TokensMap.keys}")

    wallets.forEach { wallet ->
        try {
            val address = wallet.addr
            Log.d("TronGridTransactionAPI", "Получение транзакций для кошелька: $address")

            val existingTransactions = transactionsDao.getTransactionsForWallet(address).first()
            val lastUpdateTimestamp = transactionsDao.getLastUpdateTimestamp(wallet.addr)
            Log.d("TronGridTransactionAPI", "Кошелек $address: существующих транзакций ${existingTransactions.size}, последняя метка времени: $lastUpdateTimestamp")

            // A null or non-positive stored timestamp means nothing usable is stored yet, so the
            // full fetch runs; otherwise only entries newer than that timestamp are requested.
            val transactions = if (lastUpdateTimestamp != null && lastUpdateTimestamp > 0) {
                getWalletTransactionsAfterTimestamp(
                    wallet = wallet,
                    afterTimestamp = lastUpdateTimestamp,
                    tokensMap = tokensMap,
                    trc10TokensMap = trc10TokensMap,
                    trc20TokensMap = trc20TokensMap
                )
            } else {
                getWalletTransactions(
                    wallet = wallet,
                    tokensMap = tokensMap,
                    trc10TokensMap = trc10TokensMap,
                    trc20TokensMap = trc20TokensMap
                )
            }

            // The hash lookup in the database is what stops repeated runs from inserting the same
            // transfer twice, because both fetch paths can return entries that are already stored.
            val newTransactions = transactions.filterNot { transaction ->
                transactionsDao.transactionExists(transaction["txHash"] as String)
            }

            if (newTransactions.isNotEmpty()) {
                Log.d("TronGridTransactionAPI", "Найдено ${newTransactions.size} новых транзакций")
                // These casts depend on the parsers storing String values and a Long timestamp. A
                // type mismatch throws, and the catch below then drops this wallet from the
                // result.
                val transactionsToInsert = newTransactions.map { tx ->
                    Transactions(
                        txHash = tx["txHash"] as String,
                        walletAddress = address,
                        amount = tx["amount"] as String,
                        tokenSymbol = tx["token_symbol"] as String,
                        fromAddress = tx["from"] as String,
                        toAddress = tx["to"] as String,
                        timestamp = tx["timestamp"] as Long,
                        network = wallet.network
                    )
                }
                transactionsDao.insertTransactions(transactionsToInsert)
                Log.d("TronGridTransactionAPI", "Сохранено ${transactionsToInsert.size} новых транзакций в базу данных")
            } else {
                Log.d("TronGridTransactionAPI", "Новых транзакций для кошелька $address не найдено")
            }

            // The result is reread from the database, so it holds older stored rows as well as
            // this fetch. txHash and network are not copied into the returned maps.
            val finalTransactions = transactionsDao.getTransactionsForWallet(wallet.addr).first()
            val walletTransactions = finalTransactions.map { tx ->
                mapOf(
                    "amount" to tx.amount,
                    "token_symbol" to tx.tokenSymbol,
                    "from" to tx.fromAddress,
                    "to" to tx.toAddress,
                    "timestamp" to tx.timestamp
                )
            }
            result[address] = walletTransactions

        } catch (e: Exception) {
            // Catching per wallet lets the remaining wallets still be fetched after one fails,
            // including after a JSONException thrown by a parser.
            Log.e("TronGridTransactionAPI", "Ошибка при получении транзакций для кошелька ${wallet.addr}", e)
        }
    }

    Log.d("TronGridTransactionAPI", "Всего получено транзакций для ${result.size} кошельков")
    return@withContext result
}

suspend fun getWalletTransactions(
    wallet: Wallets,
    tokensMap: Map<String, Tokens>,
    trc10TokensMap: Map<String, Tokens>,
    trc20TokensMap: Map<String, Tokens>
): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    // A network value of 5010 selects the testnet base URL; any other value uses mainnet.
    val isTestnet = (wallet.network == 5010)
    Log.d("TronGridTransactionAPI", "Получение транзакций для кошелька ${wallet.addr} (testnet: $isTestnet)")

    // The two requests run one after the other, and the combined list is TRC10 entries followed by
    // TRC20 entries, not sorted by time.
    val trc10Transactions = getTRC10Transactions(wallet.addr, isTestnet, tokensMap, trc10TokensMap)
    val trc20Transactions = getTRC20Transactions(wallet.addr, isTestnet, tokensMap, trc20TokensMap)

    Log.d("TronGridTransactionAPI", "Получено TRC10: ${trc10Transactions.size}, TRC20: ${trc20Transactions.size}")
    return@withContext trc10Transactions + trc20Transactions
}

/**
 * Requests a single page of at most 20 account transactions and parses it as TRC10 or TRX
 * transfers. Request failures and unsuccessful responses both yield an empty list.
 */
suspend fun getTRC10Transactions(
    address: String,
    isTestnet: Boolean = false,
    tokensMap: Map<String, Tokens>,
    trc10TokensMap: Map<String, Tokens>
): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val baseUrl = if (isTestnet) TESTNET_API else MAINNET_API
    val url = "$baseUrl/accounts/$address/transactions/?limit=20"
    Log.d("TronGridTransactionAPI", "Запрос TRC10 транзакций: $url")

    try {
        val client = HttpClientManager.getClient()
        val request = Request.Builder().url(url).build()
        // A blocking execute is acceptable here because the whole block runs on Dispatchers.IO.
        val response = client.newCall(request).execute()
        // The body is read before the status check, so the error branch below logs only the code
        // and message, not the body.
        val responseBody = response.body?.string()

        if (response.isSuccessful && responseBody != null) {
            Log.d("TronGridTransactionAPI", "Успешный ответ TRC10: $responseBody")
            val jsonObject = JSONObject(responseBody)
            // A missing "data" key throws JSONException, which is not an IOException. It therefore
            // escapes this function's catch and is handled per wallet in
            // getAllWalletsTransactions.
            val transactionsArray = jsonObject.getJSONArray("data")
            return@withContext parseTRC10Transactions(transactionsArray, tokensMap, trc10TokensMap)
        } else {
            Log.e("TronGridTransactionAPI", "Ошибка получения TRC10: ${response.code} - ${response.message}")
            return@withContext emptyList()
        }
    } catch (e: IOException) {
        Log.e("TronGridTransactionAPI", "Ошибка при запросе TRC10 транзакций", e)
        return@withContext emptyList()
    }
}

/**
 * Same flow as getTRC10Transactions but against the trc20 endpoint. That endpoint's entries carry
 * readable from and to addresses, so no hex conversion is applied.
 */
suspend fun getTRC20Transactions(
    address: String,
    isTestnet: Boolean = false,
    tokensMap: Map<String, Tokens>,
    trc20TokensMap: Map<String, Tokens>
): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val baseUrl = if (isTestnet) TESTNET_API else MAINNET_API
    val url = "$baseUrl/accounts/$address/transactions/trc20?limit=20"
    Log.d("TronGridTransactionAPI", "Запрос TRC20 транзакций: $url")

    try {
        val client = HttpClientManager.getClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string()

        if (response.isSuccessful && responseBody != null) {
            Log.d("TronGridTransactionAPI", "Успешный ответ TRC20: $responseBody")
            val jsonObject = JSONObject(responseBody)
            val transactionsArray = jsonObject.getJSONArray("data")
            return@withContext parseTRC20Transactions(transactionsArray, tokensMap, trc20TokensMap)
        } else {
            Log.e("TronGridTransactionAPI", "Ошибка получения TRC20: ${response.code} - ${response.message}")
            return@withContext emptyList()
        }
    } catch (e: IOException) {
        Log.e("TronGridTransactionAPI", "Ошибка при запросе TRC20 транзакций", e)
        return@withContext emptyList()
    }
}

/**
 * Turns TRC10 and TRX account transactions into uniform maps, reading only the first contract of
 * each entry. An entry missing txID, raw_data, contract, owner_address or to_address throws
 * JSONException, which aborts the whole array rather than skipping that entry.
 */
private fun parseTRC10Transactions(
    transactionsArray: JSONArray,
    tokensMap: Map<String, Tokens>,
    trc10TokensMap: Map<String, Tokens>
): List<Map<String, Any>> {
    val transactions = mutableListOf<Map<String, Any>>()

    for (i in 0 until transactionsArray.length()) {
        val tx = transactionsArray.getJSONObject(i)
        val txHash = tx.getString("txID")
        // The timestamp comes from raw_data, so it is what the timestamp filter and the
        // Transactions row later use for TRC10 entries.
        val timestamp = tx.getJSONObject("raw_data").getLong("timestamp")
        val contract = tx.getJSONObject("raw_data").getJSONArray("contract").getJSONObject(0)
        val parameter = contract.getJSONObject("parameter").getJSONObject("value")

        val assetName = parameter.optString("asset_name", "")
        // Plain TRX transfers have no asset name; unknown TRC10 tokens are skipped
        val tokenSymbol = if (assetName.isEmpty()) "TRX" else (trc10TokensMap[assetName]?.name ?: continue)
        // Contract calls and other entries that move no amount are skipped
        val amount = if (parameter.has("amount")) parameter.getLong("amount").toString() else continue
        // A TRX transfer looks up "TRX" in tokensMap; if no such token is supported, convertAmount
        // falls back to 6 decimals.
        val convertedAmount = convertAmount(amount, tokenSymbol, tokensMap)

        // TRC10 addresses arrive as hex and are converted so they match the format used by the
        // TRC20 parser.
        val fromAddress = hexToBase58(parameter.getString("owner_address"))
        val toAddress = hexToBase58(parameter.getString("to_address"))

        // convertAmount returns "0" for a zero amount: for example "0" divided by 10^6 and then
        // stripped of trailing zeros prints as "0", so zero-value transfers are dropped.
        if (convertedAmount != "0" && fromAddress.isNotEmpty() && toAddress.isNotEmpty()) {
            val transaction = mapOf(
                "txHash" to txHash,
                "amount" to convertedAmount,
                "token_symbol" to tokenSymbol,
                "from" to fromAddress,
                "to" to toAddress,
                "transaction_type" to "TRC10",
                "timestamp" to timestamp
            )
            transactions.add(transaction)
        }
    }

    return transactions
}

/**
 * Turns TRC20 transfer entries into the same map shape as parseTRC10Transactions. Transfers of
 * contracts not in trc20TokensMap are skipped.
 */
private fun parseTRC20Transactions(
    transactionsArray: JSONArray,
    tokensMap: Map<String, Tokens>,
    trc20TokensMap: Map<String, Tokens>
): List<Map<String, Any>> {
    val transactions = mutableListOf<Map<String, Any>>()

    for (i in 0 until transactionsArray.length()) {
        val tx = transactionsArray.getJSONObject(i)
        val txHash = tx.getString("transaction_id")
        val timestamp = tx.getLong("block_timestamp")
        val tokenInfo = tx.getJSONObject("token_info")
        val contractAddress = tokenInfo.getString("address")

        val tokenSymbol = trc20TokensMap[contractAddress]?.name ?: continue

        // The value is kept as a string so that amounts larger than a Long still convert exactly
        // through BigDecimal.
        val value = tx.getString("value")
        val convertedValue = convertAmount(value, tokenSymbol, tokensMap)

        val fromAddress = tx.getString("from")
        val toAddress = tx.getString("to")

        if (convertedValue != "0" && fromAddress.isNotEmpty() && toAddress.isNotEmpty()) {
            val transaction = mapOf(
                "txHash" to txHash,
                "amount" to convertedValue,
                "token_symbol" to tokenSymbol,
                "from" to fromAddress,
                "to" to toAddress,
                "transaction_type" to "TRC20",
                "timestamp" to timestamp
            )
            transactions.add(transaction)
        }
    }

    return transactions
}

/**
 * Converts a raw integer amount into a human-readable decimal string. Example with 6 decimals:
 * "1500000" / 10^6 = 1.500000, stripped to "1.5". With 18 decimals, "25000000000000000" becomes
 * "0.025".
 */
private fun convertAmount(amount: String, symbol: String, supportedTokens: Map<String, Tokens>): String {
    val token = supportedTokens[symbol]
    // An unknown symbol defaults to 6 decimals.
    val decimals = token?.decimals ?: 6

    return try {
        val amountBigDecimal = BigDecimal(amount)
        // The scale equals decimals, so an integer input divides exactly and HALF_UP never changes
        // the digits. A negative decimals value makes pow throw, which the catch handles.
        val result = amountBigDecimal.divide(BigDecimal(10).pow(decimals), decimals, RoundingMode.HALF_UP)
        result.stripTrailingZeros().toPlainString()
    } catch (e: Exception) {
        Log.e("TronGridTransactionAPI", "Ошибка при конвертации значения: $amount для токена $symbol", e)
        // On any failure, such as a non-numeric amount, the raw unscaled string is returned
        // unchanged.
        amount
    }
}

/**
 * Incremental counterpart of getWalletTransactions. It selects the network the same way and
 * returns TRC10 entries followed by TRC20 entries, keeping only those strictly newer than
 * afterTimestamp.
 */
suspend fun getWalletTransactionsAfterTimestamp(
    wallet: Wallets,
    afterTimestamp: Long,
    tokensMap: Map<String, Tokens>,
    trc10TokensMap: Map<String, Tokens>,
    trc20TokensMap: Map<String, Tokens>
): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val isTestnet = (wallet.network == 5010)
    Log.d("TronGridTransactionAPI", "Получение новых транзакций для кошелька ${wallet.addr} после $afterTimestamp (testnet: $isTestnet)")

    val trc10Transactions = getTRC10TransactionsAfterTimestamp(
        address = wallet.addr,
        isTestnet = isTestnet,
        afterTimestamp = afterTimestamp,
        tokensMap = tokensMap,
        trc10TokensMap = trc10TokensMap
    )
    val trc20Transactions = getTRC20TransactionsAfterTimestamp(
        address = wallet.addr,
        isTestnet = isTestnet,
        afterTimestamp = afterTimestamp,
        tokensMap = tokensMap,
        trc20TokensMap = trc20TokensMap
    )

    Log.d("TronGridTransactionAPI", "Получено новых TRC10: ${trc10Transactions.size}, TRC20: ${trc20Transactions.size}")
    return@withContext trc10Transactions + trc20Transactions
}

/**
 * Like getTRC10Transactions but fetches up to 50 entries and filters them by timestamp after
 * parsing.
 */
suspend fun getTRC10TransactionsAfterTimestamp(
    address: String,
    isTestnet: Boolean = false,
    afterTimestamp: Long,
    tokensMap: Map<String, Tokens>,
    trc10TokensMap: Map<String, Tokens>
): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val baseUrl = if (isTestnet) TESTNET_API else MAINNET_API
    val url = "$baseUrl/accounts/$address/transactions/?limit=50"
    Log.d("TronGridTransactionAPI", "Запрос новых TRC10 транзакций после $afterTimestamp: $url")

    try {
        val client = HttpClientManager.getClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string()

        if (response.isSuccessful && responseBody != null) {
            // Only the first 500 characters of the body are logged here, unlike the full-fetch
            // functions, which log the whole body.
            Log.d("TronGridTransactionAPI", "Успешный ответ TRC10: ${responseBody.take(500)}...")
            val jsonObject = JSONObject(responseBody)
            val transactionsArray = jsonObject.getJSONArray("data")
            val allTransactions = parseTRC10Transactions(transactionsArray, tokensMap, trc10TokensMap)

            // The comparison is strictly greater, so an entry stamped exactly afterTimestamp is
            // left out; the database hash check in the caller handles any overlap that passes.
            val newTransactions = allTransactions.filter { transaction ->
                (transaction["timestamp"] as Long) > afterTimestamp
            }
            Log.d("TronGridTransactionAPI", "Отфильтровано ${newTransactions.size} новых TRC10 транзакций из ${allTransactions.size}")
            return@withContext newTransactions
        } else {
            Log.e("TronGridTransactionAPI", "Ошибка получения новых TRC10: ${response.code} - ${response.message}")
            return@withContext emptyList()
        }
    } catch (e: IOException) {
        Log.e("TronGridTransactionAPI", "Ошибка при запросе новых TRC10 транзакций", e)
        return@withContext emptyList()
    }
}

/**
 * TRC20 counterpart of getTRC10TransactionsAfterTimestamp, filtering on block_timestamp as read by
 * parseTRC20Transactions.
 */
suspend fun getTRC20TransactionsAfterTimestamp(
    address: String,
    isTestnet: Boolean = false,
    afterTimestamp: Long,
    tokensMap: Map<String, Tokens>,
    trc20TokensMap: Map<String, Tokens>
): List<Map<String, Any>> = withContext(Dispatchers.IO) {
    val baseUrl = if (isTestnet) TESTNET_API else MAINNET_API
    val url = "$baseUrl/accounts/$address/transactions/trc20?limit=50"
    Log.d("TronGridTransactionAPI", "Запрос новых TRC20 транзакций после $afterTimestamp: $url")

    try {
        val client = HttpClientManager.getClient()
        val request = Request.Builder().url(url).build()
        val response = client.newCall(request).execute()
        val responseBody = response.body?.string()

        if (response.isSuccessful && responseBody != null) {
            Log.d("TronGridTransactionAPI", "Успешный ответ TRC20: ${responseBody.take(500)}...")
            val jsonObject = JSONObject(responseBody)
            val transactionsArray = jsonObject.getJSONArray("data")
            val allTransactions = parseTRC20Transactions(transactionsArray, tokensMap, trc20TokensMap)

            val newTransactions = allTransactions.filter { transaction ->
                (transaction["timestamp"] as Long) > afterTimestamp
            }
            Log.d("TronGridTransactionAPI", "Отфильтровано ${newTransactions.size} новых TRC20 транзакций из ${allTransactions.size}")
            return@withContext newTransactions
        } else {
            Log.e("TronGridTransactionAPI", "Ошибка получения новых TRC20: ${response.code} - ${response.message}")
            return@withContext emptyList()
        }
    } catch (e: IOException) {
        Log.e("TronGridTransactionAPI", "Ошибка при запросе новых TRC20 транзакций", e)
        return@withContext emptyList()
    }
}

/**
 * Base URLs for the two networks; TESTNET_API is used only when the wallet's network is 5010.
 */
private const val MAINNET_API = "https://api.trongrid.io/v1"
private const val TESTNET_API = "https://nile.trongrid.io/v1"
