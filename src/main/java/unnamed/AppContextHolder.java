/*
 * Holds the application context and static helpers for the sync code. The four platform checks
 * share one SDK test. Strings are turned into UTF-8 bytes and URL-encoded, and log text is
 * appended to a file. A server reply is read, decrypted through OneKeyChecker.decrypt and decoded
 * into a UniPacket. The server URL comes from the TMS environment map.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.tmsecure.service.TMSApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The application context and the platform checks and helpers of the sync code.
 */
public final class AppContextHolder {
    /**
     * Stays null until assigned from outside this class.
     */
    public static Context context;

    private AppContextHolder() {
    }

    /**
     * SDK 5 brought the ContactsContract API and the newer call-log columns; the "new"
     * implementations rest on them.
     */
    private static boolean sdkAtLeast5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    public static boolean isNewPlatform() {
        return sdkAtLeast5();
    }

    public static boolean isNewVersion() {
        return sdkAtLeast5();
    }

    public static boolean isAvailable() {
        return sdkAtLeast5();
    }

    public static boolean useNewService() {
        return sdkAtLeast5();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static byte[] toBytes(String text) {
        // null gives an empty array, not an exception.
        if (text == null) {
            return new byte[0];
        }
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset if UTF-8 is refused.
            return text.getBytes();
        }
    }

    public static String encode(String account) {
        try {
            return URLEncoder.encode(account, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return account;
        }
    }

    /**
     * Appends the text to the report file at the path.
     */
    public static void writeLog(String text, String path) {
        FileOutputStream out = null;
        try {
            // true opens the file in append mode, so each call adds to the end.
            out = new FileOutputStream(path, true);
            out.write(toBytes(text));
        } catch (IOException e) {
            // Write failures are printed and not thrown.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads a reply of the verification server: the body is decrypted with the key its requests
     * are encrypted with, then decoded. Returns null when it cannot be read.
     */
    public static UniPacket decodePacket(InputStream in) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads the whole stream into memory before decrypting.
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            // A null result from decrypt means the body can't be read; null is returned.
            byte[] data = OneKeyChecker.decrypt(buf.toByteArray(), "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8"));
            if (data == null) {
                return null;
            }
            UniPacket pkg = new UniPacket();
            pkg.setEncodeName("UTF-8");
            pkg.decode(data);
            return pkg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getServerUrl() {
        // Map.get gives null when "host_url" is not in the map.
        return TMSApplication.mEnvMap.get("host_url");
    }
}
