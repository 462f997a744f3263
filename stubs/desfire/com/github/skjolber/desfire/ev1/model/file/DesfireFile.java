// Stand-in for DesfireFile of the DESFire EV1 NFC library (not on Maven Central).
package com.github.skjolber.desfire.ev1.model.file;

/** A file's settings as the card sends them (GetFileSettings). */
public abstract class DesfireFile {
    private static final String[] TYPE_NAMES = {"Standard", "Backup", "Value", "Linear Record", "Cyclic Record"};
    private final String fileTypeName;
    private final DesfireFileCommunicationSettings communicationSettings;

    protected DesfireFile(byte[] raw) {
        fileTypeName = raw[0] >= 0 && raw[0] < TYPE_NAMES.length ? TYPE_NAMES[raw[0]] : "Unknown";
        communicationSettings = DesfireFileCommunicationSettings.of(raw[1] & 0x03);
    }

    /** Standard and Backup files give a StandardDesfireFile, the others their settings only. */
    public static DesfireFile parse(byte[] raw) {
        return raw[0] == 0 || raw[0] == 1 ? new StandardDesfireFile(raw) : new DesfireFile(raw) {};
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public DesfireFileCommunicationSettings getCommunicationSettings() {
        return communicationSettings;
    }
}
