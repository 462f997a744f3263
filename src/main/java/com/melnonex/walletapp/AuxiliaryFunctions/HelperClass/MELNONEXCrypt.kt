package com.melnonex.walletapp.AuxiliaryFunctions.HelperClass

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Key file format: "MELNONEX" header, 12-byte IV, AES-128-GCM ciphertext with its tag.
 * A file without the header holds IV and ciphertext under the empty password.
 */
object MELNONEXCrypt {
    private val HEADER = "MELNONEX".toByteArray(Charsets.US_ASCII)
    private const val IV_SIZE = 12

    // First 16 bytes of SHA-256(password): the AES-128 card and file key
    fun makeKeyFromPassword(password: String): ByteArray {
        val key = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)).copyOf(16)
        // The all-zero key is the card's factory key
        if (key.all { it == 0.toByte() }) key[15] = 1
        return key
    }

    fun encrypt(data: ByteArray, password: String): ByteArray {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        return HEADER + iv + cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(data)
    }

    // Throws (AEADBadTagException) on a wrong password or a damaged file
    fun decrypt(data: ByteArray, password: String): ByteArray {
        val body = if (data.size >= HEADER.size && data.copyOf(HEADER.size).contentEquals(HEADER)) data.copyOfRange(HEADER.size, data.size) else data
        return cipher(Cipher.DECRYPT_MODE, password, body.copyOf(IV_SIZE)).doFinal(body, IV_SIZE, body.size - IV_SIZE)
    }

    fun decrypt(data: ByteArray): ByteArray = decrypt(data, "")

    private fun cipher(mode: Int, password: String, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(makeKeyFromPassword(password), "AES"), GCMParameterSpec(128, iv))
        }
}
