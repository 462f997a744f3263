// Stand-in for DesfireKeyType of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model.key;

public enum DesfireKeyType {
    TDES, TKTDES, AES
}
