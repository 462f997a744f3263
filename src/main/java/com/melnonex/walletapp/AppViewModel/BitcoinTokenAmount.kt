/*
 * Suspends to fetch the balance for a Bitcoin address as a string, passing the network number
 * through unchanged.
 */
package com.melnonex.walletapp.AppViewModel

import com.melnonex.walletapp.BlockchainAPI.getBitcoinBalance

internal suspend fun bitcoinTokenAmount(addr: String, network: Int): String = getBitcoinBalance(addr, network)
