// Stand-in for StandardDesfireFile of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model.file;

/** A Standard or Backup data file: type, comm, access rights (2), size (3, LSB first). */
public class StandardDesfireFile extends DesfireFile {
    private final int fileSize;

    StandardDesfireFile(byte[] raw) {
        super(raw);
        fileSize = (raw[4] & 0xFF) | (raw[5] & 0xFF) << 8 | (raw[6] & 0xFF) << 16;
    }

    public int getFileSize() {
        return fileSize;
    }
}
