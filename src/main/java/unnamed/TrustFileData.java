/*
 * A fixed 16-byte digest buffer that readHeader fills from the start of the file.
 */
package unnamed;

/**
 * The header of the trusted-apps file: the MD5 digest of the body that follows it.
 */
public final class TrustFileData {
    public static final int DIGEST_LENGTH = 16;

    public byte[] digest = new byte[DIGEST_LENGTH];
}
