// Stand-in for the virus checker of the native tccdb engine (libtccstub's ApkChecker functions
// call this). The virus base is a UTF-8 text file, tab separated:
//   AVR <version> <timestamp>                        header, first line
//   pkg|md5|sig <key> <type> <name> <description>   one entry a line; '#' starts a comment
// pkg names a package, md5 the MD5 of the APK file, sig the MD5 of its signing certificate (hex);
// type 1 is a virus, 2 a risk. Handles of ApkChecker objects index the checkers here.
package tccstub;

import BELNONOR.VirusFeature;
import BELNONOR.VirusInfo;

import android.content.Context;

import com.tencent.tccdb.AvrHeader;
import com.tencent.tccdb.CheckVirusResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class VirusChecker {
    /** VirusFeature ids of VirusInfo: package name, APK file MD5, signing certificate MD5. */
    public static final short FEATURE_PACKAGE = 1;
    public static final short FEATURE_FILE_MD5 = 2;
    public static final short FEATURE_CERT_MD5 = 3;
    private static final String[] KINDS = {null, "pkg", "md5", "sig"};

    private static final Map<Integer, VirusChecker> OBJECTS = new HashMap<Integer, VirusChecker>();
    private static int nextHandle = 1;

    private String path;
    private int version;
    private int timestamp;
    private final Map<String, String[]> entries = new HashMap<String, String[]>();

    public static synchronized int newObject(Context context) {
        int handle = nextHandle++;
        OBJECTS.put(handle, new VirusChecker());
        return handle;
    }

    public static synchronized void deleteObject(int handle) {
        OBJECTS.remove(handle);
    }

    public static int initApkChecker(int handle, String avrPath) {
        VirusChecker checker = get(handle);
        return checker == null ? -1 : checker.load(avrPath);
    }

    public static int reloadModule(int handle, String avrPath) {
        return initApkChecker(handle, avrPath);
    }

    public static void freeApkChecker(int handle) {
        VirusChecker checker = get(handle);
        if (checker != null) {
            synchronized (checker) {
                checker.path = null;
                checker.entries.clear();
            }
        }
    }

    public static int checkApk(int handle, String apkPath, AtomicReference<CheckVirusResult> out) {
        VirusChecker checker = get(handle);
        if (checker == null || checker.path == null) {
            return -1;
        }
        ApkFacts facts = ApkFacts.read(apkPath);
        if (facts == null) {
            return -2;
        }
        String[] hit;
        synchronized (checker) {
            hit = checker.entries.get("pkg\t" + facts.packageName);
            if (hit == null) {
                hit = checker.entries.get("md5\t" + facts.md5);
            }
            if (hit == null && facts.certMd5 != null) {
                hit = checker.entries.get("sig\t" + facts.certMd5);
            }
        }
        out.set(hit == null ? new CheckVirusResult(0, "", "") : new CheckVirusResult(Integer.parseInt(hit[0]), hit[1], hit[2]));
        return 0;
    }

    public static int nativeLoadApkInfo(Context context, String apkPath, AtomicReference<String> out) {
        ApkFacts facts = ApkFacts.read(apkPath);
        if (facts == null) {
            return -1;
        }
        out.set("pkg=" + facts.packageName + ";md5=" + facts.md5 + ";sig=" + (facts.certMd5 == null ? "" : facts.certMd5)
                + ";size=" + facts.size);
        return 0;
    }

    public static int nativeLoadAvrFileHeader(Context context, String avrPath, AtomicReference<AvrHeader> out) {
        VirusChecker checker = new VirusChecker();
        if (checker.load(avrPath) != 0) {
            return -1;
        }
        out.set(new AvrHeader(checker.version, checker.timestamp));
        return 0;
    }

    /**
     * Adds the viruses to the loaded base and appends them to its file, whose header gets the
     * current time and the next version. Each feature of a VirusInfo names it by FEATURE_* kind.
     */
    public static int updateBase(int handle, ArrayList<VirusInfo> infos) {
        VirusChecker checker = get(handle);
        if (checker == null || checker.path == null || infos == null) {
            return -1;
        }
        synchronized (checker) {
            List<String> added = new ArrayList<String>();
            for (VirusInfo info : infos) {
                if (info.vecFeature == null) {
                    continue;
                }
                for (VirusFeature feature : info.vecFeature) {
                    if (feature.id < FEATURE_PACKAGE || feature.id > FEATURE_CERT_MD5 || feature.content == null) {
                        continue;
                    }
                    String key = KINDS[feature.id] + "\t" + feature.content.trim();
                    checker.entries.put(key, new String[] {"1", info.name, info.description});
                    added.add(key + "\t1\t" + clean(info.name) + "\t" + clean(info.description));
                }
            }
            checker.version++;
            checker.timestamp = (int) (System.currentTimeMillis() / 1000L);
            return checker.save(added);
        }
    }

    private static synchronized VirusChecker get(int handle) {
        return OBJECTS.get(handle);
    }

    private static String clean(String s) {
        return s.replace('\t', ' ').replace('\n', ' ');
    }

    private synchronized int load(String avrPath) {
        if (avrPath == null) {
            return -1;
        }
        try {
            String text = new String(readAll(new FileInputStream(avrPath)), StandardCharsets.UTF_8);
            String[] lines = text.split("\r?\n");
            String[] head = lines[0].split("\t");
            if (head.length < 3 || !"AVR".equals(head[0])) {
                return -2;
            }
            version = Integer.parseInt(head[1].trim());
            timestamp = Integer.parseInt(head[2].trim());
            entries.clear();
            for (int i = 1; i < lines.length; i++) {
                String[] f = lines[i].split("\t");
                if (f.length == 5 && !lines[i].startsWith("#")) {
                    entries.put(f[0] + "\t" + f[1].trim(), new String[] {f[2].trim(), f[3], f[4]});
                }
            }
            path = avrPath;
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private int save(List<String> added) {
        try {
            String text = new String(readAll(new FileInputStream(path)), StandardCharsets.UTF_8);
            int eol = text.indexOf('\n');
            StringBuilder sb = new StringBuilder("AVR\t" + version + "\t" + timestamp + "\n");
            String body = eol < 0 ? "" : text.substring(eol + 1);
            sb.append(body);
            if (body.length() > 0 && !body.endsWith("\n")) {
                sb.append('\n');
            }
            for (String line : added) {
                sb.append(line).append('\n');
            }
            File tmp = new File(path + ".tmp");
            Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8);
            w.write(sb.toString());
            w.close();
            return tmp.renameTo(new File(path)) ? 0 : -4;
        } catch (IOException e) {
            return -4;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Package name, file MD5 and signing-certificate MD5 of an APK. */
    static final class ApkFacts {
        String packageName;
        String md5;
        String certMd5;
        long size;

        static ApkFacts read(String apkPath) {
            if (apkPath == null || !new File(apkPath).isFile()) {
                return null;
            }
            ApkFacts f = new ApkFacts();
            try {
                f.size = new File(apkPath).length();
                MessageDigest md = Cryptor.md5();
                f.md5 = hex(md.digest(readAll(new FileInputStream(apkPath))));
                ZipFile zip = new ZipFile(apkPath);
                try {
                    ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                    if (manifest != null) {
                        f.packageName = Axml.manifestPackage(readAll(zip.getInputStream(manifest)));
                    }
                    Enumeration<? extends ZipEntry> en = zip.entries();
                    while (en.hasMoreElements() && f.certMd5 == null) {
                        ZipEntry e = en.nextElement();
                        String name = e.getName().toUpperCase();
                        if (name.startsWith("META-INF/") && (name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))) {
                            InputStream in = zip.getInputStream(e);
                            for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                                f.certMd5 = hex(Cryptor.md5().digest(c.getEncoded()));
                                break;
                            }
                            in.close();
                        }
                    }
                } finally {
                    zip.close();
                }
            } catch (Exception e) {
                return null;
            }
            return f;
        }
    }
}
