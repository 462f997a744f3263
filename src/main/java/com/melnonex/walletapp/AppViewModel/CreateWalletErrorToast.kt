/*
 * Shows a short toast saying that wallet creation failed, using the given context.
 */
package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.widget.Toast

fun createWalletError(context: Context) {
    Toast.makeText(context, "Error creating wallet", Toast.LENGTH_SHORT).show()
}
