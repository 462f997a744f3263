/*
 * Suspends to fetch a Tron token balance as a string. It forwards the address, token name, network
 * number and token list unchanged.
 */
package com.melnonex.walletapp.AppViewModel

import com.melnonex.walletapp.BlockchainAPI.getTronTokenBalance
import com.melnonex.walletapp.DataBase.Entities.Tokens

internal suspend fun tronTokenAmounts(
    addr: String,
    name: String,
    network: Int,
    tokens: List<Tokens>,
): String = getTronTokenBalance(addr, name, network, tokens)
