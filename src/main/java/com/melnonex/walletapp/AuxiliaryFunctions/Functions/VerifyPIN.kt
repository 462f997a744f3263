package com.melnonex.walletapp.AuxiliaryFunctions.Functions

import android.content.Context

import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper

// Utility: Returns true if the entered PIN matches the stored PIN, false otherwise.
// Comparison is done using the byte array of the entered PIN and the stored PIN.
fun verifyPin(context: Context, enteredPin: String): Boolean {
    val ps = PasswordStorageHelper(context)
    // Get the stored PIN as a byte array
    val storedPinBytes: ByteArray? = ps.getData("MyPassword")
    return if (storedPinBytes == null) {
        // No PIN is set
        false
    } else {
        // Convert the entered PIN to a byte array and compare
        enteredPin.toByteArray(Charsets.UTF_8).contentEquals(storedPinBytes)
    }
}
