/*
 * Suspends to fetch the balance for an Ethereum address as a string, passing the network number
 * through unchanged.
 */
package com.melnonex.walletapp.AppViewModel

import com.melnonex.walletapp.BlockchainAPI.getEthBalance

internal suspend fun ethTokenAmount(addr: String, network: Int): String = getEthBalance(addr, network)
