/*
 * Shows a short fixed toast saying networks could not be added, using the given context.
 */
package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.widget.Toast

fun showAddNetworksError(context: Context) {
    Toast.makeText(
        context,
        "Error adding networks",
        Toast.LENGTH_SHORT
    ).show()
}
