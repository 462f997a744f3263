/*
 * Tracks one NFC operation: a message, an optional byte array, a success code and an integer
 * progress flag, plus two LiveData flags that the waiting and result dialogs observe. A caller
 * raises the flag and waiting dialog, then showResult swaps to the result dialog.
 */
package com.melnonex.walletapp.feature.nfc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NFC {

    var nfcMSG = ""
    var pass: ByteArray? = null
    var isSuccess: Int = 0


    @JvmField var isNFCOperational = 0
    fun isNFCOperational(): Int {
        return isNFCOperational
    }

    fun setNFCOperational(isNFCOperational: Int) {
        this.isNFCOperational = isNFCOperational
    }


    // Dialog states
    private val _showWaitingDialog = MutableLiveData(false)
    private val _showResultDialog = MutableLiveData(false)

    // Observable dialog states
    val showWaitingDialog: LiveData<Boolean> = _showWaitingDialog
    val showResultDialog: LiveData<Boolean> = _showResultDialog

    // Methods to control dialogs
    fun setWaitingDialogState(show: Boolean) {
        // LiveData value writes must run on the main thread, so call these setters from there.
        _showWaitingDialog.value = show
    }

    fun setResultDialogState(show: Boolean) {
        _showResultDialog.value = show
    }

    fun reset() {
        isNFCOperational = 0
        isSuccess = 0
        nfcMSG = ""
        pass = null
        _showWaitingDialog.value = false
        _showResultDialog.value = false
    }

    /**
     * Unlike reset, keeps isSuccess and pass so the outcome and data remain readable.
     */
    fun softReset(){
        isNFCOperational = 0
        nfcMSG = ""
        _showWaitingDialog.value = false
        _showResultDialog.value = false
    }



    fun isOperationInProgress(): Boolean{return isNFCOperational > 0 }
    /**
     * A flag of 0 or below with a non-empty message gives true. Flag 0 with an empty message gives
     * false.
     */
    fun hasResult(): Boolean{return isNFCOperational < 1 && nfcMSG.isNotEmpty()}
    fun showResult(){
        _showWaitingDialog.value = false
        _showResultDialog.value = true
    }

}
