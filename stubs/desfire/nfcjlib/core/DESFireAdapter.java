// Stand-in for DESFireAdapter of the nfcjlib DESFire library (not on Maven Central): wraps DESFire
// native commands in ISO 7816-4 APDUs (CLA 0x90, INS = command, Lc, data, Le 0x00).
package nfcjlib.core;

import com.github.skjolber.desfire.ev1.model.command.IsoDepWrapper;
import com.github.skjolber.desfire.ev1.model.command.Utils;
import java.io.IOException;

public class DESFireAdapter {
    private final IsoDepWrapper isoDep;
    private final boolean print;

    public DESFireAdapter(IsoDepWrapper isoDep, boolean print) {
        this.isoDep = isoDep;
        this.print = print;
    }

    /** Sends one command; returns the answer with its two status bytes. */
    byte[] transmit(int command, byte[] data) throws IOException {
        byte[] apdu = new byte[data.length == 0 ? 5 : 6 + data.length];
        apdu[0] = (byte) 0x90;
        apdu[1] = (byte) command;
        if (data.length > 0) {
            apdu[4] = (byte) data.length;
            System.arraycopy(data, 0, apdu, 5, data.length);
        }
        byte[] answer = isoDep.transceive(apdu);
        if (print) System.out.println("> " + Utils.getHexString(apdu) + "\n< " + Utils.getHexString(answer));
        return answer;
    }
}
