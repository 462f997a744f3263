/*
 * Checks the card functions getApplicationList, selectApplication and authenticateApplication on a
 * fresh DesfireCard. The card is reached through a real IsoDep that ShadowCardIsoDep connects,
 * wrapped in a DESFireEV1. The fields are built in order for each test: tag, connected IsoDep,
 * then the DESFire adapter over it.
 */
package com.melnonex.walletapp.NFC

import android.nfc.Tag
import android.nfc.tech.IsoDep
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.skjolber.desfire.ev1.model.command.DefaultIsoDepWrapper
import com.melnonex.walletapp.standin.DesfireCard
import com.melnonex.walletapp.standin.ShadowCardIsoDep
import nfcjlib.core.DESFireAdapter
import nfcjlib.core.DESFireEV1
import nfcjlib.core.KeyType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// The card functions on a stand-in DESFire card behind a real IsoDep, connected as MainActivity does.
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowCardIsoDep::class])
class MyNFCTest {

    private val tag: Tag = ShadowCardIsoDep.tap(DesfireCard())
    /**
     * connect() must run before the wrapper below sends any command.
     */
    private val isoDep = IsoDep.get(tag).apply { connect() }
    private val desfire = DESFireEV1().apply { setAdapter(DESFireAdapter(DefaultIsoDepWrapper(isoDep), false)) }

    @Test
    fun freshCardHoldsOnlyTheOfficeApplication() {
        val aps = getApplicationList(isoDep, desfire)
        assertEquals(listOf("A1A100"), aps!!.toList())
        // Without an application id, selectApplication returns -1; with A1A100 it returns 0.
        assertEquals(-1, selectApplication(aps, desfire))
        assertEquals(0, selectApplication(aps, desfire, "A1A100"))
        // A failed authentication leaves its status in desfire.code, here 0xAE, while the office
        // read key passes for key number 3.
        assertFalse(authenticateApplication(3, DEFAULT_AES_KEY, "wrong", KeyType.AES, desfire))
        assertEquals(0xAE, desfire.code)
        assertTrue(authenticateApplication(3, OFFICE_AES_READ_KEY, "office read", KeyType.AES, desfire))
    }
}
