package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.VirusRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.CallLogManager;
import unnamed.ServiceFacade;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    @Test
    public void oneKeyScanReportsTheListedAppAndSavesTheRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.android.smsbilling.plugin", "Bill Helper"); // listed in qv_base.avr
        install(app, "org.example.notes", "Notes");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // ask before the cloud step, so the scan waits there with Back still blocked
        ServiceFacade.getSettings().setAutoCloudScan(false);
        ServiceFacade.getSettings().setFirstEnterVirusScan(false);

        VirusScanActivity activity = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).setup().get();
        activity.findViewById(R.id.start_scane).performClick();
        Dialog ask = null;
        for (int i = 0; i < 250 && ask == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ask = (Dialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("cloud-scan question", ask);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ZHENG_ZAI_CHA_SHA_BING_DU_QING_QU_XIAO_HOU_ZAI_CAO_ZUO),
                ShadowToast.getTextOfLatestToast());

        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // finish on the local results
        shadowOf(Looper.getMainLooper()).idle();

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), report.getComponent().getClassName());
        Bundle data = report.getBundleExtra("data");
        assertEquals(1, data.getInt("virusFound"));
        Bundle virus = null;
        for (Bundle b : data.<Bundle>getParcelableArrayList("result")) {
            if ("com.android.smsbilling.plugin".equals(b.getString("pkgName"))) {
                virus = b;
            }
            assertFalse("org.example.notes".equals(b.getString("pkgName")) && b.getInt("state") == 1);
        }
        assertEquals(1, virus.getInt("state"));
        assertEquals("a.payment.smsbiller.a", virus.getString("featureName"));

        List<Map<String, Object>> records = new CallLogManager(app).getAll();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).get(VirusRecordEntity.VIRUS_FOUND));
    }

    /** Installs a package whose APK holds a binary manifest naming it. */
    private static void install(Application app, String pkg, String label) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(manifest(pkg));
        zip.closeEntry();
        zip.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A binary XML document whose root element has only package="pkg". */
    private static byte[] manifest(String pkg) {
        String[] pool = {"package", pkg, "manifest"};
        ByteArrayOutputStream strings = new ByteArrayOutputStream();
        int[] offsets = new int[pool.length];
        for (int i = 0; i < pool.length; i++) {
            offsets[i] = strings.size();
            byte[] s = pool[i].getBytes(StandardCharsets.UTF_8);
            strings.write(s.length);
            strings.write(s.length);
            strings.write(s, 0, s.length);
            strings.write(0);
        }
        while (strings.size() % 4 != 0) {
            strings.write(0);
        }
        int poolSize = 28 + 4 * pool.length + strings.size();
        int elemSize = 16 + 20 + 20;
        ByteBuffer b = ByteBuffer.allocate(8 + poolSize + elemSize).order(ByteOrder.LITTLE_ENDIAN);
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
