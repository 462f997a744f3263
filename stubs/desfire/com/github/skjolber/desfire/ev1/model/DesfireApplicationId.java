// Stand-in for DesfireApplicationId of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model;

/** An AID as the card sends it (3 bytes, LSB first). */
public class DesfireApplicationId {
    private final byte[] id;

    public DesfireApplicationId(byte[] id) {
        this.id = id;
    }

    /** Hex, most significant byte first ("A1A200"). */
    public String getIdString() {
        return String.format("%02X%02X%02X", id[2], id[1], id[0]);
    }
}
