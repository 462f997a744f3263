/*
 * Loads the network list from the server and stores it through the repository, and falls back to a
 * built-in set when the server gives nothing or the work fails. The URL is built from the base_url
 * string resource, the response string is parsed into Networks entities, and a non-empty result is
 * written as it is. An empty result is replaced by four main networks, plus four test networks
 * when the settings view model reports the test-network option on. Any exception shows a toast on
 * the main thread and then writes the four main networks. A second failure is only logged.
 */
package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.util.Log

import com.melnonex.walletapp.DataBase.Entities.Networks
import com.melnonex.walletapp.Parsing.parseNetworks
import com.melnonex.walletapp.R
import com.melnonex.walletapp.Server.getAPIString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addNetworksFromServer(context: Context, model: AppViewModel) {
    try {
        // The full URL joins the base_url resource with the endpoint path, while the shorter
        // "netlist/1" and a null are also passed to getAPIString separately.
        val url = context.getString(R.string.base_url) + "ece/netlist/1"
        val jsonString = getAPIString(context, "netlist/1", null, url)
        // A failure in the request or in parsing is not handled here; it jumps to the outer catch,
        // which writes the fallback list.
        val networksList = parseNetworks(jsonString)

        // Only an empty parse result leads to the built-in list. A non-empty server list is stored
        // without adding or checking any entry.
        if (networksList.isEmpty()) {
            // Если список с сервера пуст, добавляем сети по умолчанию
            val defaultNetworks = listOf(
                Networks(
                    chainId = 1000,
                    networkName = "Bitcoin (BTC)",
                    url = "https://www.bitcoin.com",
                    addressBookUrl = "https://www.blockchain.com/btc/address/",
                    txBookUrl = "https://www.blockchain.com/btc/tx/",
                    blockBookUrl = "https://www.blockchain.com/btc/block/",
                    API_URL = "",
                    state = 1
                ),
                Networks(
                    chainId = 3000,
                    networkName = "Etherium (ETH)",
                    url = "https://ethereum.org",
                    addressBookUrl = "https://etherscan.io/address/",
                    txBookUrl = "https://etherscan.io/tx/",
                    blockBookUrl = "https://etherscan.io/block/",
                    API_URL = "",
                    state = 1
                ),
                Networks(
                    chainId = 5000,
                    networkName = "Tron (TRX)",
                    url = "https://tron.network",
                    addressBookUrl = "https://tronscan.org/#/address/",
                    txBookUrl = "https://tronscan.org/#/transaction/",
                    blockBookUrl = "https://tronscan.org/#/block/",
                    API_URL = "",
                    state = 1
                ),
                Networks(
                    chainId = 5800,
                    networkName = "ORGON (ORGON)",
                    url = "https://orgon.space",
                    addressBookUrl = "https://orgonscan.org/address/",
                    txBookUrl = "https://orgonscan.org/transaction/",
                    blockBookUrl = "https://orgonscan.org/block/",
                    API_URL = "",
                    state = 1
                )
            )

            // Добавляем тестовые сети, если включена соответствующая настройка
            val showTestNetworks = model.settingsViewModel.getShowTestNetworks()
            // The test-network setting is read only in this branch, so a server list or the catch
            // fallback never gets test networks, whatever the setting. With the setting on, the
            // list holds eight entries with the main ones first. With it off, the list holds four.
            val finalNetworksList = if (showTestNetworks) {
                defaultNetworks + listOf(
                    Networks(
                        chainId = 1010,
                        networkName = "Bitcoin Testnet",
                        url = "https://bitcoin.org",
                        addressBookUrl = "https://www.blockchain.com/explorer/addresses/btc-testnet/",
                        txBookUrl = "https://www.blockchain.com/explorer/transactions/btc-testnet/",
                        blockBookUrl = "https://www.blockchain.com/explorer/blocks/btc-testnet/",
                        API_URL = "",
                        state = 1
                    ),
                    Networks(
                        chainId = 3040,
                        networkName = "ETH Sepolia Test (ETH)",
                        url = "https://ethereum.org",
                        addressBookUrl = "https://sepolia.etherscan.io/address/",
                        txBookUrl = "https://sepolia.etherscan.io/tx/",
                        blockBookUrl = "https://sepolia.etherscan.io/block/",
                        API_URL = "",
                        state = 1
                    ),
                    Networks(
                        chainId = 5010,
                        networkName = "ron Nile TestNet (TRX)",
                        url = "https://tron.network",
                        addressBookUrl = "https://nile.tronscan.org/#/address/",
                        txBookUrl = "https://nile.tronscan.org/#/transaction/",
                        blockBookUrl = "https://nile.tronscan.org/#/block/",
                        API_URL = "",
                        state = 1
                    ),
                    Networks(
                        chainId = 5810,
                        networkName = "ORGON TestNet (ORGON)",
                        url = "https://orgon.space",
                        addressBookUrl = "https://quasar.orgonscan.org/address/",
                        txBookUrl = "https://quasar.orgonscan.org/transaction/",
                        blockBookUrl = "https://quasar.orgonscan.org/block/",
                        API_URL = "",
                        state = 1
                    )
                )
            } else {
                defaultNetworks
            }

            // The logged count is 8 with test networks and 4 without.
            model.repository.updateNetworks(finalNetworksList)
            Log.d("getapistring", "Добавлены сети по умолчанию: ${finalNetworksList.size}")
        } else {
            model.repository.updateNetworks(networksList)
            Log.d("getapistring", "Добавлены сети с сервера: ${networksList.size}")
        }
    } catch (e: Exception) {
        // This catch is reached by any Exception from the request, the parsing, the settings read
        // or either updateNetworks call above. So if the repository write itself failed, it is
        // tried again below with the fallback list.
        Log.e("getapistring", "Error adding networks", e)
        // The toast is posted on the main thread because Android toasts need a Looper thread, and
        // this suspend function may be running on a background dispatcher.
        withContext(Dispatchers.Main) {
            showAddNetworksError(context)
        }

        // The fallback passes positional arguments in the same order as the named ones above. It
        // holds the same four main networks and no test networks.
        try {
            // В случае ошибки добавляем как минимум основные сети
            val fallbackNetworks = listOf(
                Networks(1000, "Bitcoin (BTC)", "https://www.bitcoin.com", "https://www.blockchain.com/btc/address/", "https://www.blockchain.com/btc/tx/", "https://www.blockchain.com/btc/block/", "", 1),
                Networks(3000, "Etherium (ETH)", "https://ethereum.org", "https://etherscan.io/address/", "https://etherscan.io/tx/", "https://etherscan.io/block/", "", 1),
                Networks(5000, "Tron (TRX)", "https://tron.network", "https://tronscan.org/#/address/", "https://tronscan.org/#/transaction/", "https://tronscan.org/#/block/", "", 1),
                Networks(5800, "ORGON (ORGON)", "https://orgon.space", "https://orgonscan.org/address/", "https://orgonscan.org/transaction/", "https://orgonscan.org/block/", "", 1)
            )
            model.repository.updateNetworks(fallbackNetworks)
            Log.d("getapistring", "Добавлены сети по умолчанию после ошибки: ${fallbackNetworks.size}")
        } catch (e: Exception) {
            // A failure of the fallback write is only logged and not rethrown, so the caller may
            // finish with no networks stored.
            Log.e("getapistring", "Error adding default networks", e)
        }
    }
}
