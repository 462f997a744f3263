// Stand-in for DesfireApplicationKeySettings of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model;

import com.github.skjolber.desfire.ev1.model.key.DesfireKeyType;

/** The card's GetKeySettings answer: settings byte, then key count with the key type in bits 6-7. */
public class DesfireApplicationKeySettings {
    private final byte[] raw;

    public DesfireApplicationKeySettings(byte[] raw) {
        this.raw = raw;
    }

    public int getMaxKeys() {
        return raw[1] & 0x0F;
    }

    public DesfireKeyType getType() {
        int t = raw[1] & 0xC0;
        return t == 0x80 ? DesfireKeyType.AES : t == 0x40 ? DesfireKeyType.TKTDES : DesfireKeyType.TDES;
    }
}
