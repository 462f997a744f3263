/*
 * Suspending helper that returns the Tokens list that model.repository gives for one network.
 */
package com.melnonex.walletapp.AppViewModel

import com.melnonex.walletapp.DataBase.Entities.Tokens

suspend fun fetchTokensByNetwork(
    model: AppViewModel,
    network: Int
): List<Tokens> {
    return model.repository.getTokensByNetwork(network)
}
