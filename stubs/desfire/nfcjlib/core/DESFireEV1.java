// Stand-in for DESFireEV1 of the nfcjlib DESFire library (not on Maven Central): the DESFire EV1
// native commands the app calls, sent through DESFireAdapter. Authentication is the AES 3-pass
// challenge and response; ChangeKey is encrypted with the session key; file data travels plain.
package nfcjlib.core;

import com.github.skjolber.desfire.ev1.model.DesfireApplicationId;
import com.github.skjolber.desfire.ev1.model.DesfireApplicationKeySettings;
import com.github.skjolber.desfire.ev1.model.VersionInfo;
import com.github.skjolber.desfire.ev1.model.file.DesfireFile;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESFireEV1 {
    private static final SecureRandom RANDOM = new SecureRandom();
    private DESFireAdapter adapter;
    private int code;
    private byte[] sessionKey;
    private int authKeyNo = -1;

    public void setAdapter(DESFireAdapter adapter) {
        this.adapter = adapter;
    }

    /** The status byte of the card's last answer. */
    public int getCode() {
        return code;
    }

    public String getCodeDesc() {
        switch (code) {
            case 0x00: return "OPERATION_OK";
            case 0x0C: return "NO_CHANGES";
            case 0x1C: return "ILLEGAL_COMMAND_CODE";
            case 0x1E: return "INTEGRITY_ERROR";
            case 0x40: return "NO_SUCH_KEY";
            case 0x7E: return "LENGTH_ERROR";
            case 0x9D: return "PERMISSION_DENIED";
            case 0x9E: return "PARAMETER_ERROR";
            case 0xA0: return "APPLICATION_NOT_FOUND";
            case 0xAE: return "AUTHENTICATION_ERROR";
            case 0xAF: return "ADDITIONAL_FRAME";
            case 0xBE: return "BOUNDARY_ERROR";
            case 0xCA: return "COMMAND_ABORTED";
            case 0xDE: return "DUPLICATE_ERROR";
            case 0xF0: return "FILE_NOT_FOUND";
            default: return "UNKNOWN_ERROR";
        }
    }

    /** Sends a command, keeps the card's status (SW1 0x91, SW2 = status) and returns the data. */
    private byte[] send(int command, byte... data) throws IOException {
        byte[] r = adapter.transmit(command, data);
        if (r == null || r.length < 2) throw new IOException("Invalid response");
        if ((r[r.length - 2] & 0xFF) != 0x91) throw new IOException(String.format("Invalid response %02x", r[r.length - 2]));
        code = r[r.length - 1] & 0xFF;
        return Arrays.copyOf(r, r.length - 2);
    }

    private byte[] sendOk(int command, byte... data) throws IOException {
        byte[] r = send(command, data);
        if (code != 0) throw new IOException(getCodeDesc());
        return r;
    }

    public VersionInfo getVersion() throws IOException {
        return new VersionInfo(sendOk(0x60));
    }

    /** aid: 3 bytes, LSB first; 00 00 00 is the card level. Ends any authentication. */
    public boolean selectApplication(byte[] aid) throws IOException {
        sessionKey = null;
        authKeyNo = -1;
        send(0x5A, aid);
        return code == 0;
    }

    public List<DesfireApplicationId> getApplicationsIds() throws IOException {
        byte[] r = sendOk(0x6A);
        List<DesfireApplicationId> ids = new ArrayList<>();
        for (int i = 0; i + 3 <= r.length; i += 3) ids.add(new DesfireApplicationId(Arrays.copyOfRange(r, i, i + 3)));
        return ids;
    }

    public DesfireApplicationKeySettings getKeySettings() throws IOException {
        return new DesfireApplicationKeySettings(sendOk(0x45));
    }

    /** The key type goes into the high bits of the key count (AES 0x80, 3K3DES 0x40). */
    public boolean createApplication(byte[] aid, byte amks, KeyType type, byte numberOfKeys) throws IOException {
        int typeBits = type == KeyType.AES ? 0x80 : type == KeyType.TKTDES ? 0x40 : 0;
        send(0xCA, aid[0], aid[1], aid[2], amks, (byte) (numberOfKeys | typeBits));
        return code == 0;
    }

    public byte[] getFileIds() throws IOException {
        byte[] r = send(0x6F);
        return code == 0 ? r : null;
    }

    public DesfireFile getFileSettings(int fileNo) throws IOException {
        return DesfireFile.parse(sendOk(0xF5, (byte) fileNo));
    }

    /** Settings are never cached here, so this reads them from the card as getFileSettings does. */
    public DesfireFile forceFileSettingsUpdate(int fileNo) throws IOException {
        return getFileSettings(fileNo);
    }

    public boolean createStdDataFile(byte[] payload) throws IOException {
        send(0xCD, payload);
        return code == 0;
    }

    public boolean writeData(byte[] payload) throws IOException {
        send(0x3D, payload);
        return code == 0;
    }

    public byte[] readData(byte fileNumber, int offset, int length) throws IOException {
        byte[] r = send(0xBD, fileNumber, (byte) offset, (byte) (offset >> 8), (byte) (offset >> 16),
                (byte) length, (byte) (length >> 8), (byte) (length >> 16));
        return code == 0 ? r : null;
    }

    /**
     * AES 3-pass: the card sends E(RndB); we send E(RndA || RndB rotated left by one byte); the card
     * proves the key with E(RndA rotated). The IV chains over the messages.
     */
    public boolean authenticate(byte[] key, byte keyNo, KeyType type) throws IOException, GeneralSecurityException {
        if (type != KeyType.AES) throw new IllegalArgumentException("only AES keys are supported");
        sessionKey = null;
        authKeyNo = -1;
        byte[] encRndB = send(0xAA, keyNo);
        if (code != 0xAF) return false;
        byte[] rndB = aes(Cipher.DECRYPT_MODE, key, new byte[16], encRndB);
        byte[] rndA = new byte[16];
        RANDOM.nextBytes(rndA);
        byte[] token = aes(Cipher.ENCRYPT_MODE, key, encRndB, concat(rndA, rotate(rndB)));
        byte[] encRndA = send(0xAF, token);
        if (code != 0) return false;
        if (!Arrays.equals(aes(Cipher.DECRYPT_MODE, key, Arrays.copyOfRange(token, 16, 32), encRndA), rotate(rndA))) {
            return false; // the card did not prove the same key
        }
        sessionKey = concat(Arrays.copyOf(rndA, 4), Arrays.copyOf(rndB, 4),
                Arrays.copyOfRange(rndA, 12, 16), Arrays.copyOfRange(rndB, 12, 16));
        authKeyNo = keyNo;
        return true;
    }

    /**
     * Sends newKey (XORed with oldKey unless keyNo is the authenticated key), the version and
     * CRC32s, encrypted with the session key. The application's key type was fixed at its creation.
     */
    public boolean changeKey(byte keyNo, byte keyVersion, KeyType newType, byte[] newKey, byte[] oldKey)
            throws IOException, GeneralSecurityException {
        boolean same = keyNo == authKeyNo;
        byte[] plain = new byte[32];
        for (int i = 0; i < 16; i++) plain[i] = (byte) (same ? newKey[i] : newKey[i] ^ oldKey[i]);
        plain[16] = keyVersion;
        crc(plain, 17, concat(new byte[]{(byte) 0xC4, keyNo}, Arrays.copyOf(plain, 17)));
        if (!same) crc(plain, 21, newKey);
        // without a session the card itself refuses the command
        byte[] key = sessionKey != null ? sessionKey : new byte[16];
        send(0xC4, concat(new byte[]{keyNo}, aes(Cipher.ENCRYPT_MODE, key, new byte[16], plain)));
        if (same && code == 0) {
            sessionKey = null;
            authKeyNo = -1;
        }
        return code == 0;
    }

    /** A 16-byte DES key is triple DES when its halves differ (parity bits aside). */
    public static boolean isKey3DES(byte[] key) {
        for (int i = 0; i < 8; i++) if ((key[i] & 0xFE) != (key[i + 8] & 0xFE)) return true;
        return false;
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    private static byte[] rotate(byte[] a) {
        byte[] r = Arrays.copyOfRange(a, 1, a.length + 1);
        r[a.length - 1] = a[0];
        return r;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** CRC32 of data, LSB first, into dst at off. */
    private static void crc(byte[] dst, int off, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        long v = crc.getValue();
        for (int i = 0; i < 4; i++) dst[off + i] = (byte) (v >> (8 * i));
    }
}
