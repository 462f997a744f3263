/*
 * Suspending pass-through that returns getOrgonBalance's result for the address and network
 * unchanged.
 */
package com.melnonex.walletapp.AppViewModel

import com.melnonex.walletapp.BlockchainAPI.getOrgonBalance

suspend fun fetchOrgonBalance(addr: String, network: Int): String {
    return getOrgonBalance(addr, network)
}
