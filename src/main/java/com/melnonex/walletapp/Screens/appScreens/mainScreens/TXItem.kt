package com.melnonex.walletapp.Screens.appScreens.mainScreens

import androidx.compose.runtime.Composable
import com.melnonex.walletapp.AuxiliaryFunctions.Element.SignItem
import com.melnonex.walletapp.DataBase.Entities.TX

// What to do once the user is authenticated, and for which proposal
data class AuthAction(val action: () -> Unit, val txUnid: String?, val isSign: Boolean)

// The same for the signing history
data class HistoryAuthAction(val action: () -> Unit, val txUnid: String?, val isSign: Boolean)

// A proposal waiting for my decision; the buttons report its unid
@Composable
fun TXItem(txModelData: TX, onSignClick: (String) -> Unit, onRejectClick: (String) -> Unit) {
    SignItem(
        tx = txModelData,
        onSignClick = { onSignClick(txModelData.unid) },
        onRejectClick = { onRejectClick(txModelData.unid) }
    )
}

// A proposal of the signing history, in any status
@Composable
fun TXScreensHistoryItem(tx: TX, onSignClick: (String) -> Unit, onRejectClick: (String) -> Unit) {
    SignItem(tx = tx, onSignClick = { onSignClick(tx.unid) }, onRejectClick = { onRejectClick(tx.unid) })
}
