package com.melnonex.walletapp.NFC

/**
 * Byte and hex helpers for the NFC card code.
 */
object FUtils {

    // "A1A200" -> A1 A2 00
    fun hexStringToByteArray(s: String): ByteArray =
        ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    // a log line: name, length and the bytes in hex
    fun printData(name: String, data: ByteArray): String =
        "$name length: ${data.size} data: ${bytesToHex(data)}"

    fun reverseByteArrayInPlace(a: ByteArray) = a.reverse()

    fun bytesToHex(a: ByteArray): String = a.joinToString("") { byteToHex(it) }

    fun byteToHex(b: Byte): String = "%02X".format(b)
}
