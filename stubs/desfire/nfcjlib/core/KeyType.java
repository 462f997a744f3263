// Stand-in for KeyType of the nfcjlib DESFire library (not on Maven Central).
package nfcjlib.core;

public enum KeyType {
    DES, TDES, TKTDES, AES
}
