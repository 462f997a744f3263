/*
 * Turns a Unix timestamp in seconds into a "dd/MMM/yyyy HH:mm" string in the device's default
 * locale and time zone.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Functions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatTimestamp(initTs: Int): String {
    // The 1000L literal makes the product a Long, so large second counts cannot overflow Int.
    val date = Date(initTs * 1000L) // Convert seconds to milliseconds
    val formatter = SimpleDateFormat("dd/MMM/yyyy HH:mm", Locale.getDefault())
    return formatter.format(date)
}
