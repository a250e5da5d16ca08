/*
 * Exercises the tccdb classes against real asset files: APK checking against qv_base.avr with
 * extra lines appended, an encrypt and decrypt round trip, phone-number location lookup, and SMS
 * rule matching. Helpers read an asset into memory, copy it into the cache directory with extra
 * text appended, build minimal one-entry zips to serve as APKs, and compute MD5 hex digests.
 */
package com.tencent.tccdb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import BELNONOR.VirusFeature;
import BELNONOR.VirusInfo;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tccstub.VirusChecker;

@RunWith(RobolectricTestRunner.class)
public class TccdbTest {
    private Context context;
    private File dir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = context.getCacheDir();
    }

    @Test
    public void listedApkIsReportedAndUnlistedIsClean() throws Exception {
        // The two APKs differ only in the single byte written, so their MD5 digests differ.
        File listed = apk("listed.apk", 1);
        File clean = apk("clean.apk", 2);
        // The leading newline starts the appended entry on a fresh line even if the asset does not
        // end with one. The entry's fields are separated by tabs, and the second field is the
        // listed APK's digest.
        File base = copyAsset("qv_base.avr", "\nmd5\t" + md5(listed) + "\t1\ta.test.listed.a\tlisted by its digest\n");
        ApkChecker checker = new ApkChecker(context);
        assertEquals(0, checker.initApkChecker(base.getPath()));
        assertEquals("a.test.listed.a", checker.checkApk(listed.getPath()).name);
        // A return of 0 means success, and a clean APK gives type 0.
        assertEquals(0, checker.checkApk(clean.getPath()).type);

        ArrayList<VirusFeature> features = new ArrayList<VirusFeature>();
        features.add(new VirusFeature(VirusChecker.FEATURE_FILE_MD5, md5(clean)));
        ArrayList<VirusInfo> infos = new ArrayList<VirusInfo>();
        infos.add(new VirusInfo(9, "a.test.update.b", "added by update", features));
        // The update adds a feature matching the clean APK's digest, so that APK is reported from
        // then on.
        assertEquals(0, checker.updateBase(infos));
        assertEquals("a.test.update.b", checker.checkApk(clean.getPath()).name);
        // The clean APK is still reported after reloading the base, so the update outlives a
        // reload.
        assertEquals(0, checker.reloadModule(base.getPath()));
        assertEquals("a.test.update.b", checker.checkApk(clean.getPath()).name);
        checker.freeApkChecker();
        // loadAvrHeader is static, so it still works after the checker has been freed.
        assertNotNull(ApkChecker.loadAvrHeader(context, base.getPath()));
    }

    @Test
    public void decryptGivesBackWhatEncryptGot() {
        byte[] data = "trust list and wup packet".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, TccCryptor.decrypt(context, TccCryptor.encrypt(context, data, null), null));
    }

    @Test
    public void numberPrefixGivesItsLocation() throws Exception {
        // The locator gets both databases as byte arrays read from the assets.
        TelNumberLocator locator = new TelNumberLocator(context, asset("nldb.sdb"), asset("yd.sdb"));
        StringBuffer provider = new StringBuffer();
        StringBuffer location = new StringBuffer();
        // Returns 0 and fills the buffers: provider and location are checked, while the second
        // buffer is not.
        assertEquals(0, locator.getLocation(provider, new StringBuffer(), location, "13800100000", false));
        assertEquals("北京 北京", location.toString());
        assertEquals("中国移动", provider.toString());
        // Looks up by the number's first seven digits, passed as an int.
        assertEquals("浙江 杭州", locator.getMobileNumLocation(1390571));
    }

    @Test
    public void spamSmsMatchesARuleAndAPlainOneDoesNot() throws Exception {
        String rules = copyAsset("rule_store.sys", "").getPath();
        AtomicReference<MMatchSysResult> result = new AtomicReference<MMatchSysResult>();
        // The same reference is reused for both messages, so the second call's result replaces the
        // first one's.
        assertEquals(0, SmsChecker.checkSms(context, new SmsInfo("13912345678", "本公司代开各类发票，详询13800000000"), result, rules));
        assertEquals(MMatchSysResult.FINAL_ACTION_INTERCEPT, result.get().finalAction);
        assertEquals(MMatchSysResult.CONTENT_TYPE_AD, result.get().contentType);
        assertEquals(0, SmsChecker.checkSms(context, new SmsInfo("13912345678", "晚上一起吃饭吗"), result, rules));
        assertEquals(MMatchSysResult.FINAL_ACTION_NONE, result.get().finalAction);
    }

    private byte[] asset(String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reading stops when read returns 0 or -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private File copyAsset(String name, String extra) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(asset(name));
        out.write(extra.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    private File apk(String name, int content) throws Exception {
        File file = new File(dir, name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        // write(int) stores the low byte of content as the entry's only byte.
        zip.write(content);
        zip.closeEntry();
        zip.close();
        return file;
    }

    private static String md5(File file) throws Exception {
        byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // Masking with 0xff and "%02x" gives two lowercase hex digits per byte (byte -1
            // becomes "ff"), which is the form written into the avr line.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
