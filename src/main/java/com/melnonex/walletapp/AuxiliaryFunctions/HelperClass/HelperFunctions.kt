package com.melnonex.walletapp.AuxiliaryFunctions.HelperClass

import java.math.BigInteger
import org.web3j.crypto.Hash
import org.web3j.utils.Numeric

private const val BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

/**
 * TRON hex address ("41" + 40 hex) to Base58Check ("T..."); "" on bad input.
 */
fun hexToBase58(hex: String): String {
    val bytes = try { Numeric.hexStringToByteArray(hex) } catch (e: Exception) { return "" }
    if (bytes.size != 21 || bytes[0] != 0x41.toByte()) return ""
    val data = bytes + Hash.sha256(Hash.sha256(bytes)).copyOf(4)
    var num = BigInteger(1, data)
    val sb = StringBuilder()
    while (num.signum() > 0) {
        val qr = num.divideAndRemainder(BigInteger.valueOf(58))
        sb.append(BASE58[qr[1].toInt()])
        num = qr[0]
    }
    return sb.reverse().toString()
}

// True when the text is a decimal integer
fun isBigInteger(text: String): Boolean = text.toBigIntegerOrNull() != null
