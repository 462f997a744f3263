// Stand-in for DefaultIsoDepWrapper of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model.command;

import android.nfc.tech.IsoDep;
import java.io.IOException;

/** Sends APDUs through Android's IsoDep. */
public class DefaultIsoDepWrapper implements IsoDepWrapper {
    private final IsoDep isoDep;

    public DefaultIsoDepWrapper(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public byte[] transceive(byte[] data) throws IOException {
        return isoDep.transceive(data);
    }
}
