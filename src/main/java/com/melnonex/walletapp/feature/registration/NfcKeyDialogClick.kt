/*
 * Click handler that prepares the view model's NFC object and then raises the activity's flag for
 * the NFC key dialog.
 */
package com.melnonex.walletapp.feature.registration

import android.content.Context
import android.util.Log
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.MainActivity

class NfcKeyDialogClick(
    private val viewModel: AppViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            // The safe cast yields null for any Context that is not a MainActivity, so the else
            // branch runs and nothing is changed.
            val activity = context as? MainActivity
            if (activity != null) {
                // Called before the flag is set, so the NFC object has this value by the time the
                // dialog state flips.
                myNFC.setNFCOperational(5)
                activity.showGetNFCKeyDialog.value = true
            } else {
                Log.e("TAG", "context не является MainActivity, это ${context::class}")
            }
        }
    }
}
