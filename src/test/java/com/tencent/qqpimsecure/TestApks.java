/*
 * Builds a small APK in the app's cache directory and registers it as an installed package with
 * Robolectric's package manager. Code that opens the package's APK path finds a zip with a single
 * AndroidManifest.xml entry. That entry is the binary XML document built by manifest: a header, a
 * string pool and one start element. Every package installed this way gets version 1.0 and the
 * same three-byte signature.
 */
package com.tencent.qqpimsecure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test APKs: installed packages whose APK the virus engine can read (also the software lists' apps). */
final class TestApks {
    private TestApks() {}

    /** Installs a package whose APK holds a binary manifest naming it. */
    static void install(Application app, String pkg, String label) throws Exception {
        // The file is named after the package, so installing the same package twice overwrites the
        // APK.
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(manifest(pkg));
        zip.closeEntry();
        zip.close();
        PackageInfo info = PhoneFixtures.packageInfo(pkg, 0, label, apk.getPath());
        info.versionName = "1.0";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // publicSourceDir is set here so it points at the same file as the path given to
        // packageInfo.
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A binary XML document whose root element has only package="pkg". */
    private static byte[] manifest(String pkg) {
        // Pool order matters: offsets[i] records where string i starts.
        String[] pool = {"package", pkg, "manifest"};
        ByteArrayOutputStream strings = new ByteArrayOutputStream();
        int[] offsets = new int[pool.length];
        for (int i = 0; i < pool.length; i++) {
            offsets[i] = strings.size();
            byte[] s = pool[i].getBytes(StandardCharsets.UTF_8);
            // Each string is written as its length twice, then its UTF-8 bytes, then a 0.
            // write(int) keeps only the low byte of the length, so every string must be shorter
            // than 256 bytes.
            strings.write(s.length);
            strings.write(s.length);
            strings.write(s, 0, s.length);
            strings.write(0);
        }
        // The string data is padded with zeros to a multiple of 4 bytes.
        while (strings.size() % 4 != 0) {
            strings.write(0);
        }
        // The pool is a 28-byte header, one 4-byte offset per string, then the string data. For a
        // package "a.b", the entries take 10, 6 and 11 bytes: 27, padded to 28. That gives 28 + 12
        // + 28 = 68.
        int poolSize = 28 + 4 * pool.length + strings.size();
        // The three parts add up to the bytes written by the three put runs at the end: 2+2+4+4+4
        // = 16, 4+4+6×2 = 20, and 4+4+4+2+1+1+4 = 20.
        int elemSize = 16 + 20 + 20;
        ByteBuffer b = ByteBuffer.allocate(8 + poolSize + elemSize).order(ByteOrder.LITTLE_ENDIAN);
        // The length in the header equals the buffer size, 8 + 68 + 56 = 132 in the "a.b" example,
        // so array() returns exactly the document with no spare bytes.
        b.putShort((short) 3).putShort((short) 8).putInt(8 + poolSize + elemSize);
        b.putShort((short) 1).putShort((short) 28).putInt(poolSize).putInt(pool.length).putInt(0)
                .putInt(0x100).putInt(28 + 4 * pool.length).putInt(0);
        for (int o : offsets) {
            b.putInt(o);
        }
        b.put(strings.toByteArray());
        b.putShort((short) 0x102).putShort((short) 16).putInt(elemSize).putInt(1).putInt(-1);
        b.putInt(-1).putInt(2).putShort((short) 20).putShort((short) 20).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        b.putInt(-1).putInt(0).putInt(1).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(1);
        return b.array();
    }
}
