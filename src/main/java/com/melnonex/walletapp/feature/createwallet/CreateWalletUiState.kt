/*
 * Keeps the create-wallet form and its sheet and dialog flags as Compose snapshot state, so
 * composables reading a field recompose when it changes. Callers set fields directly or through
 * updateSelectedNetwork, and the helper methods derive their results from the current values.
 */
package com.melnonex.walletapp.feature.createwallet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

class CreateWalletUiState {
    var currentStep by mutableIntStateOf(0)
    var walletName by mutableStateOf("")
    var selectedNetwork by mutableStateOf("")
    var selectedNetworkId by mutableStateOf<Int?>(null)
    /**
     * The list starts with one empty key, so the create check fails until that key is filled.
     */
    val signerKeys: SnapshotStateList<String> = mutableStateListOf("")
    var requiredSigners by mutableIntStateOf(1)

    // Bottom sheet and dialog states
    var showQRBottomSheet by mutableStateOf(false)
    var showSignerBottomSheet by mutableStateOf(false)
    var showCreateDialog by mutableStateOf(false)
    var selectingSignerIndex by mutableStateOf<Int?>(null)
    var selectingSignerIndexQR by mutableStateOf<Int?>(null)



    /**
     * Sets the name and id together, so the shown name and the id that enables creation stay in
     * step.
     */
    fun updateSelectedNetwork(networkName: String, networkId: Int?) {
        selectedNetwork = networkName
        selectedNetworkId = networkId
    }

    fun getWalletNameDisplayText(): String {
        return if (walletName.isEmpty()) "Wallet Name" else walletName
    }

    fun getNetworkDisplayText(): String {
        return if (selectedNetwork.isEmpty()) "Network" else selectedNetwork
    }

    /**
     * Example: two non-empty keys with requiredSigners 3 fail the size check.
     */
    fun isCreateButtonEnabled(): Boolean {
        return walletName.isNotEmpty() &&
               signerKeys.all { it.isNotEmpty() } &&
               requiredSigners <= signerKeys.size &&
               selectedNetworkId != null
    }
}
