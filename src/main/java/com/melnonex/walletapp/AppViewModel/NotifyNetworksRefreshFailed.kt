/*
 * Shows a short error toast on the view model's context when refreshing networks fails.
 */
package com.melnonex.walletapp.AppViewModel

import android.widget.Toast

internal fun AppViewModel.notifyNetworksRefreshFailed() {
    Toast.makeText(context, "Error refreshing networks", Toast.LENGTH_SHORT).show()
}
