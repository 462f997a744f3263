/*
 * Reloads wallets from the repository, limited to one network and its test network when an id is
 * given. It stores the full list in the caller's ref, then posts the visible subset to the
 * filtered-wallets live data.
 */
package com.melnonex.walletapp.AppViewModel

import com.melnonex.walletapp.DataBase.Entities.Wallets
import kotlin.jvm.internal.Ref

suspend fun AppViewModel.refreshFilteredWallets(
    wallets: Ref.ObjectRef<List<Wallets>>,
    blockchainId: Int?,
    showHidden: Boolean,
) {
    // The caller's ref keeps the unfiltered list even when hidden wallets are dropped below.
    wallets.element =
        if (blockchainId != null) {
            // Queries both the given blockchain id and the id that getTestNetworkId returns for
            // it.
            repository.getWalletsByNetwork(
                blockchainId,
                getTestNetworkId(blockchainId),
            )
        } else {
            repository.fetchAllWallets()
        }

    // A wallet is hidden when its flags start with "1"
    val filtered =
        if (showHidden) {
            wallets.element
        } else {
            wallets.element.filter { !it.myFlags.startsWith("1") }
        }

    // postValue allows this suspend function to finish off the main thread.
    _filteredWallets.postValue(filtered)
}
