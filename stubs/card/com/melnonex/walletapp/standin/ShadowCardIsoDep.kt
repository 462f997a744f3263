// Robolectric shadow of android.nfc.tech.IsoDep (the phone's NFC stack): connect, close and
// transceive reach the stand-in DesfireCard that the tag's id names. Register it with
// @Config(shadows = [ShadowCardIsoDep::class]); tap(card) gives the Tag Android would deliver.
package com.melnonex.walletapp.standin

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.util.HexFormat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBasicTagTechnology

@Implements(IsoDep::class)
class ShadowCardIsoDep : ShadowBasicTagTechnology() {
    private var card: DesfireCard? = null

    @Implementation
    protected fun __constructor__(tag: Tag) {
        card = cards[HexFormat.of().formatHex(tag.id)]
    }

    // the field powers the card up: card level selected, no authentication
    @Implementation
    override fun connect() {
        (card ?: throw TagLostException()).reset()
        super.connect()
    }

    @Implementation
    override fun close() {
        card?.reset()
        super.close()
    }

    @Implementation
    protected fun transceive(data: ByteArray): ByteArray {
        check(isConnected()) { "Call connect() first!" }
        return (card ?: throw TagLostException()).transceive(data)
    }

    companion object {
        private val cards = HashMap<String, DesfireCard>()

        /** Holds the card to the phone: returns the IsoDep Tag that Android hands to the app. */
        fun tap(card: DesfireCard): Tag {
            cards[HexFormat.of().formatHex(card.uid)] = card
            return Tag.createMockTag(card.uid, intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        }
    }
}
