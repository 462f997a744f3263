// Stand-in for the IsoDepWrapper interface of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model.command;

import java.io.IOException;

/** A link to the card: one APDU out, the card's answer back. */
public interface IsoDepWrapper {
    byte[] transceive(byte[] data) throws IOException;
}
