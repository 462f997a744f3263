// Stand-in for VersionInfo of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model;

import com.github.skjolber.desfire.ev1.model.command.Utils;
import java.util.Arrays;

/** The card's GetVersion answer: hardware (7), software (7), UID (7), batch (5), week, year. */
public class VersionInfo {
    private final byte[] raw;

    public VersionInfo(byte[] raw) {
        this.raw = raw;
    }

    public String dump() {
        if (raw.length < 28) return "version: " + Utils.getHexString(raw);
        return "hardware: vendor " + raw[0] + " type " + raw[1] + " version " + raw[3] + "." + raw[4]
                + " storage " + raw[5] + "\nsoftware: version " + raw[10] + "." + raw[11]
                + "\nuid: " + Utils.getHexString(Arrays.copyOfRange(raw, 14, 21))
                + " batch: " + Utils.getHexString(Arrays.copyOfRange(raw, 21, 26))
                + " week " + String.format("%02X", raw[26]) + " year " + String.format("%02X", raw[27]);
    }
}
