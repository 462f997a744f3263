// Stand-in for Utils of the DESFire EV1 NFC library (not on Maven Central): only getHexString.
package com.github.skjolber.desfire.ev1.model.command;

public class Utils {
    /** Upper-case hex, two digits a byte. */
    public static String getHexString(byte[] a) {
        StringBuilder sb = new StringBuilder();
        if (a != null) for (byte b : a) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
