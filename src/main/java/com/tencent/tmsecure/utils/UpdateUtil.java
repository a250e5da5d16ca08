/*
 * Describes the local rule and virus files and the app version for an update request. Every
 * ConfInfo carries the file name and the MD5 from md5Of, which is the empty string for a missing
 * or unreadable file. Only the SMS rule file takes its version from its own header; the other
 * files send 0.
 */
package com.tencent.tmsecure.utils;

import BELNONOR.ClientVersionInfo;
import BELNONOR.ConfInfo;
import BELNONOR.ProductVersion;
import BELNONOR.VirusClientInfo;

import android.content.Context;

import com.tencent.tccdb.ApkChecker;
import com.tencent.tccdb.AvrHeader;
import com.tencent.tccdb.RuleFileHeader;
import com.tencent.tccdb.SmsChecker;
import com.tencent.tmsecure.service.TMSApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Builds what an update check tells the server about the local data files and the app. A file
 * that is not there is described with an empty checksum and version 0, so the server offers it.
 */
public final class UpdateUtil {

    private UpdateUtil() {}

    public static ConfInfo getLocationConfInfo(String path) {
        return new ConfInfo(new File(path).getName(), md5Of(path), 0);
    }

    public static ConfInfo getSmsCheckerConfInfo(Context context, String path) {
        int version = 0;
        if (new File(path).exists()) {
            // The AtomicReference only serves as an out parameter, which
            // SmsChecker.getRuleFileHeader fills.
            AtomicReference<RuleFileHeader> header = new AtomicReference<RuleFileHeader>();
            // The header version is used only when the call returns 0 and has set a header; any
            // other result leaves version 0, as a missing file does.
            if (SmsChecker.getRuleFileHeader(context, header, path) == 0 && header.get() != null) {
                version = header.get().version;
            }
        }
        return new ConfInfo(new File(path).getName(), md5Of(path), version);
    }

    public static ConfInfo getTrustAppsConfInfo(String path) {
        return new ConfInfo(new File(path).getName(), md5Of(path), 0);
    }

    /**
     * Timestamp and version from the virus base header; zeros when there is no readable base.
     */
    public static VirusClientInfo getVirusClientInfo(Context context, String path) {
        // For a missing file the header is not loaded at all; a header that fails to load gives
        // null and the same pair of zeros.
        AvrHeader header = new File(path).exists() ? ApkChecker.loadAvrHeader(context, path) : null;
        if (header == null) {
            return new VirusClientInfo(0, 0);
        }
        return new VirusClientInfo(header.timestamp, header.version);
    }

    /**
     * The app's own version, as split into pversion, cversion and hotfix in the environment.
     */
    public static ClientVersionInfo getSoftVersionInfo(int type) {
        // Each part is read as an int from the TMSApplication environment map, and type is passed
        // through unchanged.
        return new ClientVersionInfo(type, new ProductVersion(TMSApplication.getIntFromEnvMap("pversion"),
                TMSApplication.getIntFromEnvMap("cversion"), TMSApplication.getIntFromEnvMap("hotfix")));
    }

    /**
     * Lower-case hex MD5 of the file, "" when it cannot be read.
     */
    private static String md5Of(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The file is read in 8 KB blocks, so a large rule file is never held in memory whole.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits: 0x0a gives "0a" and -1 gives "ff", so the digest always comes out as 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException e) {
            return "";
        } catch (NoSuchAlgorithmException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
