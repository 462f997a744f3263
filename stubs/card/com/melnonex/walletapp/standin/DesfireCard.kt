// Stand-in for a MIFARE DESFire EV1 card (a device): applications, AES keys and standard data
// files in memory, answering DESFire native commands in ISO 7816 wrapping (CLA 0x90, INS =
// command, answer data + 0x91 status). A new card comes vendor provisioned with the office
// application A1A100, whose key 3 is OFFICE_AES_READ_KEY.
package com.melnonex.walletapp.standin

import com.melnonex.walletapp.NFC.OFFICE_AES_READ_KEY
import java.security.SecureRandom
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class DesfireCard(val uid: ByteArray = ByteArray(7).also { SecureRandom().nextBytes(it) }) {

    // settings: key settings byte; keyCount: key count with the key type bits, as created
    private class App(val settings: Int, val keyCount: Int, val keys: Array<ByteArray>) {
        val files = sortedMapOf<Int, StdFile>()
    }

    // access: bits 15-12 read, 11-8 write, 7-4 read&write, 3-0 change key (0xE free)
    private class StdFile(val comm: Int, val access: Int, val data: ByteArray)

    private val random = SecureRandom()
    private val zeroIv = ByteArray(16)
    private val none = ByteArray(0)

    // AID (3 bytes LSB first, read as a number) -> application; 0 is the card level
    private val apps = linkedMapOf(0 to App(0x0F, 0x01, arrayOf(ByteArray(16))))
    private var selected = 0
    private var authKey = -1
    private var session: ByteArray? = null
    private var pendingKey = -1
    private var rndB = ByteArray(16)
    private var iv = ByteArray(16)

    init {
        // the vendor's keys stay the vendor's; only the read key 3 is shared with the app
        apps[0xA1A100] = App(0x0B, 0x85, Array(5) { if (it == 3) OFFICE_AES_READ_KEY.copyOf() else randomBytes() })
    }

    /** Field on: the card level is selected and nothing is authenticated. */
    fun reset() {
        selected = 0
        authKey = -1
        session = null
        pendingKey = -1
    }

    fun transceive(apdu: ByteArray): ByteArray {
        if (apdu.size < 5 || apdu[0] != 0x90.toByte()) return byteArrayOf(0x6E, 0x00) // class not supported
        val data = if (apdu.size > 5) apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF)) else none
        val (status, answer) = try {
            command(apdu[1].toInt() and 0xFF, data)
        } catch (e: IndexOutOfBoundsException) {
            0x7E to none // length error
        }
        return answer + byteArrayOf(0x91.toByte(), status.toByte())
    }

    private fun command(cmd: Int, d: ByteArray): Pair<Int, ByteArray> {
        val app = apps.getValue(selected)
        val authStep = pendingKey
        pendingKey = -1 // only 0xAF may follow 0xAA
        val status = when (cmd) {
            0x60 -> return ok(version())
            0x5A -> {
                reset()
                // a failed select leaves the card level selected
                if (num(d, 0, 3) in apps) { selected = num(d, 0, 3); 0 } else 0xA0
            }
            0x6A -> return ok(apps.keys.filter { it != 0 }.flatMap { listOf(it, it shr 8, it shr 16) }
                .map { it.toByte() }.toByteArray())
            0x45 -> return ok(byteArrayOf(app.settings.toByte(), app.keyCount.toByte()))
            0xCA -> when {
                selected != 0 -> 0x1C
                app.settings and 0x04 == 0 && authKey != 0 -> 0xAE
                num(d, 0, 3) in apps -> 0xDE
                d[4].toInt() and 0x0F !in 1..14 -> 0x9E
                else -> {
                    apps[num(d, 0, 3)] = App(d[3].toInt() and 0xFF, d[4].toInt() and 0xFF,
                        Array(d[4].toInt() and 0x0F) { ByteArray(16) })
                    0
                }
            }
            0xAA -> {
                val key = app.keys.getOrNull(d[0].toInt()) ?: return 0x40 to none
                authKey = -1
                session = null
                pendingKey = d[0].toInt()
                rndB = randomBytes()
                iv = aes(Cipher.ENCRYPT_MODE, key, zeroIv, rndB)
                return 0xAF to iv
            }
            0xAF -> {
                if (authStep < 0) return 0x1C to none
                if (d.size != 32) return 0x7E to none
                val key = app.keys[authStep]
                val p = aes(Cipher.DECRYPT_MODE, key, iv, d)
                // the reader proves the key by returning RndB rotated
                if (!p.copyOfRange(16, 32).contentEquals(rotate(rndB))) return 0xAE to none
                val rndA = p.copyOf(16)
                session = rndA.copyOf(4) + rndB.copyOf(4) + rndA.copyOfRange(12, 16) + rndB.copyOfRange(12, 16)
                authKey = authStep
                return ok(aes(Cipher.ENCRYPT_MODE, key, d.copyOfRange(16, 32), rotate(rndA)))
            }
            0xC4 -> changeKey(app, d)
            0x6F -> return ok(app.files.keys.map { it.toByte() }.toByteArray())
            0xF5 -> {
                val f = app.files[d[0].toInt()] ?: return 0xF0 to none
                return ok(byteArrayOf(0, f.comm.toByte(), f.access.toByte(), (f.access shr 8).toByte(),
                    f.data.size.toByte(), (f.data.size shr 8).toByte(), (f.data.size shr 16).toByte()))
            }
            0xCD -> when {
                selected == 0 -> 0x1C
                app.settings and 0x04 == 0 && authKey != 0 -> 0xAE
                d[0] !in 0..31 -> 0x9E
                d[0].toInt() in app.files -> 0xDE
                else -> {
                    app.files[d[0].toInt()] = StdFile(d[1].toInt() and 0x03, num(d, 2, 2), ByteArray(num(d, 4, 3)))
                    0
                }
            }
            0xBD -> {
                val f = app.files[d[0].toInt()] ?: return 0xF0 to none
                val offset = num(d, 1, 3)
                val length = num(d, 4, 3).takeIf { it != 0 } ?: (f.data.size - offset)
                return when {
                    !allowed(f.access, 12, 4) -> 0x9D to none
                    offset + length > f.data.size -> 0xBE to none
                    else -> ok(f.data.copyOfRange(offset, offset + length))
                }
            }
            0x3D -> {
                val f = app.files[d[0].toInt()] ?: return 0xF0 to none
                val offset = num(d, 1, 3)
                val length = num(d, 4, 3)
                when {
                    !allowed(f.access, 8, 4) -> 0x9D
                    d.size != 7 + length -> 0x7E
                    offset + length > f.data.size -> 0xBE
                    else -> { d.copyInto(f.data, offset, 7, 7 + length); 0 }
                }
            }
            else -> 0x1C
        }
        return status to none
    }

    // ChangeKey: keyNo, then E(session, key data ‖ version ‖ CRC32 ‖ CRC32 of the new key)
    private fun changeKey(app: App, d: ByteArray): Int {
        val keyNo = d[0].toInt() and 0x0F
        if (keyNo >= app.keys.size) return 0x40
        // who may change keys: settings bits 7-4 name a key, 0xE the key itself; key 0 changes itself
        val changer = if (keyNo == 0) 0 else app.settings shr 4
        val s = session
        if (s == null || authKey != (if (changer == 0xE) keyNo else changer)) return 0xAE
        val p = aes(Cipher.DECRYPT_MODE, s, zeroIv, d.copyOfRange(1, 33))
        val same = keyNo == authKey
        // another key comes XORed with its old value, so a wrong old key fails the CRC
        val newKey = if (same) p.copyOf(16) else ByteArray(16) { (p[it].toInt() xor app.keys[keyNo][it].toInt()).toByte() }
        if (!crc(byteArrayOf(0xC4.toByte(), d[0]) + p.copyOf(17)).contentEquals(p.copyOfRange(17, 21))) return 0x1E
        if (!same && !crc(newKey).contentEquals(p.copyOfRange(21, 25))) return 0x1E
        app.keys[keyNo] = newKey
        if (same) {
            authKey = -1
            session = null
        }
        return 0
    }

    private fun allowed(access: Int, vararg shifts: Int) =
        shifts.any { (access shr it and 0x0F).let { k -> k == 0x0E || k == authKey } }

    // hardware (7), software (7), UID (7), batch (5), production week and year
    private fun version() = byteArrayOf(4, 1, 1, 1, 0, 0x18, 5, 4, 1, 1, 1, 4, 0x18, 5) +
        uid.copyOf(7) + ByteArray(5) + byteArrayOf(0x10, 0x24)

    private fun ok(answer: ByteArray) = 0 to answer

    private fun num(d: ByteArray, from: Int, len: Int) =
        (0 until len).sumOf { (d[from + it].toInt() and 0xFF) shl (8 * it) }

    private fun randomBytes() = ByteArray(16).also { random.nextBytes(it) }

    private fun rotate(a: ByteArray) = a.copyOfRange(1, a.size) + a[0]

    private fun crc(data: ByteArray): ByteArray {
        val v = CRC32().apply { update(data) }.value
        return ByteArray(4) { (v shr (8 * it)).toByte() }
    }

    private fun aes(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/NoPadding").run {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }
}
