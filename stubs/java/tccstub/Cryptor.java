// Stand-in for the cipher of the native tccdb engine (libtccstub's TccCryptor functions call this).
// XTEA in CBC mode, random 8-byte IV in front, PKCS#7 padding; the key is MD5 of the given key,
// or of a built-in one when none is given. Callable directly, e.g. by a server stand-in.
package tccstub;

import android.content.Context;

import java.security.MessageDigest;
import java.security.SecureRandom;

public final class Cryptor {
    private static final byte[] DEFAULT_KEY = "tccstub-default-key".getBytes();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Cryptor() {
    }

    public static byte[] encrypt(Context context, byte[] data, byte[] key) {
        return encrypt(data, key);
    }

    public static byte[] decrypt(Context context, byte[] data, byte[] key) {
        return decrypt(data, key);
    }

    public static byte[] makePassword(Context context, byte[] seed) {
        return makePassword(seed);
    }

    /** A 16-byte password derived from the seed: MD5 over the seed and the built-in key. */
    public static byte[] makePassword(byte[] seed) {
        MessageDigest md = md5();
        md.update(seed == null ? new byte[0] : seed);
        md.update(DEFAULT_KEY);
        return md.digest();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        int[] k = schedule(key);
        int pad = 8 - data.length % 8;
        byte[] out = new byte[8 + data.length + pad];
        byte[] iv = new byte[8];
        RANDOM.nextBytes(iv);
        System.arraycopy(iv, 0, out, 0, 8);
        System.arraycopy(data, 0, out, 8, data.length);
        for (int i = 8 + data.length; i < out.length; i++) {
            out[i] = (byte) pad;
        }
        for (int off = 8; off < out.length; off += 8) {
            for (int i = 0; i < 8; i++) {
                out[off + i] ^= out[off - 8 + i];
            }
            block(out, off, k, true);
        }
        return out;
    }

    /** Returns null when the data is not a whole cipher text or the padding is wrong. */
    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length < 16 || data.length % 8 != 0) {
            return null;
        }
        int[] k = schedule(key);
        byte[] buf = data.clone();
        for (int off = buf.length - 8; off >= 8; off -= 8) {
            block(buf, off, k, false);
            for (int i = 0; i < 8; i++) {
                buf[off + i] ^= data[off - 8 + i];
            }
        }
        int pad = buf[buf.length - 1] & 0xff;
        if (pad < 1 || pad > 8) {
            return null;
        }
        for (int i = buf.length - pad; i < buf.length; i++) {
            if ((buf[i] & 0xff) != pad) {
                return null;
            }
        }
        byte[] out = new byte[buf.length - 8 - pad];
        System.arraycopy(buf, 8, out, 0, out.length);
        return out;
    }

    private static int[] schedule(byte[] key) {
        byte[] h = md5().digest(key == null ? DEFAULT_KEY : key);
        int[] k = new int[4];
        for (int i = 0; i < 4; i++) {
            k[i] = (h[4 * i] & 0xff) << 24 | (h[4 * i + 1] & 0xff) << 16 | (h[4 * i + 2] & 0xff) << 8 | (h[4 * i + 3] & 0xff);
        }
        return k;
    }

    private static void block(byte[] b, int off, int[] k, boolean enc) {
        int v0 = (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
        int v1 = (b[off + 4] & 0xff) << 24 | (b[off + 5] & 0xff) << 16 | (b[off + 6] & 0xff) << 8 | (b[off + 7] & 0xff);
        final int delta = 0x9E3779B9;
        if (enc) {
            int sum = 0;
            for (int i = 0; i < 32; i++) {
                v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
                sum += delta;
                v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
            }
        } else {
            int sum = delta * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
                sum -= delta;
                v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
            }
        }
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v0 >>> (24 - 8 * i));
            b[off + 4 + i] = (byte) (v1 >>> (24 - 8 * i));
        }
    }

    static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
