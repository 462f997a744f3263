// Stand-in for PayloadBuilder of the DESFire helper library (not on Maven Central): builds the
// parameter blocks of the DESFire CreateStdDataFile and WriteData commands.
package com.github;

public class PayloadBuilder {
    public enum CommunicationSetting { Plain, MACed, Encrypted }

    /** fileNo, comm, access rights (RW|CAR, R|W), size (3, LSB first). */
    public byte[] createStandardFile(byte fileNumber, CommunicationSetting communicationSetting,
                                     int keyRW, int keyCar, int keyR, int keyW, int fileSize) {
        int comm = communicationSetting == CommunicationSetting.Plain ? 0
                : communicationSetting == CommunicationSetting.MACed ? 1 : 3;
        return new byte[]{fileNumber, (byte) comm, (byte) (keyRW << 4 | keyCar), (byte) (keyR << 4 | keyW),
                (byte) fileSize, (byte) (fileSize >> 8), (byte) (fileSize >> 16)};
    }

    /** fileNo, offset 0 (3), length (3, LSB first), data. */
    public byte[] writeToStandardFile(int fileNumber, byte[] data) {
        byte[] p = new byte[7 + data.length];
        p[0] = (byte) fileNumber;
        p[4] = (byte) data.length;
        p[5] = (byte) (data.length >> 8);
        p[6] = (byte) (data.length >> 16);
        System.arraycopy(data, 0, p, 7, data.length);
        return p;
    }
}
