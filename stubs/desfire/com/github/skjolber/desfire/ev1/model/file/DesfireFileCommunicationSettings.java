// Stand-in for DesfireFileCommunicationSettings of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model.file;

/** A file's communication mode as the card codes it. */
public enum DesfireFileCommunicationSettings {
    PLAIN(0), PLAIN_MACED(1), ENCIPHERED(3);

    private final int value;

    DesfireFileCommunicationSettings(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    static DesfireFileCommunicationSettings of(int v) {
        return v == 0 || v == 2 ? PLAIN : v == 1 ? PLAIN_MACED : ENCIPHERED;
    }
}
