/*
 * Exercises the app's network-backed jobs against CloudStub, which setUp starts after AppReset and
 * tearDown stops. The jobs covered are the market list, keyword search, login with contact backup
 * and restore, the virus info-base update followed by a scan, software update detection, cloud
 * tips, and reading an operator's traffic reply. Most results arrive on background threads, so
 * tests poll with waitFor on a visible result (adapter rows, toast text, stored lists) before
 * asserting. Several tests chain steps whose order matters, such as logging in before the backup,
 * or clearing toasts before the second update.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.SoftwareCacheService;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareSearchActivity;
import com.tencent.qqpimsecure.ui.activity.SyncLoginActivity;
import com.tencent.qqpimsecure.ui.activity.TipsDialog;
import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccdb.ApkChecker;
import com.tencent.tmsecure.entity.SmsEntity;

import cloudstub.CloudStub;
import BELNONOR.VirusClientInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AbstractContactsProvider;
import unnamed.AccountStore;
import unnamed.ApkDataStore;
import unnamed.CloudManager;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SoftwareEntity;
import unnamed.SyncController;
import unnamed.SyncControllerImpl;
import unnamed.NetworkDataManager;
import unnamed.TrafficAdjustManager;

/** The jobs that ask the cloud service, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    /**
     * Set in setUp from Robolectric's application; used for the content resolver, the files dir
     * and the package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        AppReset.reset();
        app = RuntimeEnvironment.getApplication();
        // Started for every test and stopped in tearDown, so no test leaves it running for the
        // next.
        CloudStub.start();
    }

    @After
    public void tearDown() {
        CloudStub.stop();
    }

    @Test
    public void marketListsTheStandInsApps() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // The market fills its list asynchronously; the adapter's data list is read once in the
        // poll until the package appears and once more for the assert.
        waitFor(() -> packages(market.getCurrentView().getAdapter().getDataList()).contains("com.example.notepad"));
        assertTrue(packages(market.getCurrentView().getAdapter().getDataList()).contains("com.example.notepad"));
    }

    @Test
    public void searchByKeywordShowsTheMatchingApp() throws Exception {
        SoftwareSearchActivity search = Robolectric.buildActivity(SoftwareSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.item_content)).setText("天气");
        // The click starts the query; the found_list adapter is fetched once and re-read on each
        // poll.
        search.findViewById(R.id.search_imageBtn).performClick();
        Adapter found = ((AdapterView<?>) search.findViewById(R.id.found_list)).getAdapter();
        List<Object> rows = new ArrayList<Object>();
        // Each poll rebuilds rows from scratch, so the final list holds only what the adapter
        // shows at the end; polling stops once any package is present, and the test then requires
        // exactly the weather app.
        waitFor(() -> {
            rows.clear();
            for (int i = 0; i < found.getCount(); i++) {
                rows.add(found.getItem(i));
            }
            return !packages(rows).isEmpty();
        });
        assertEquals("[com.example.weather]", packages(rows).toString());
    }

    /**
     * Fills in the account and password, clicks login and returns once any toast has appeared, so
     * callers read the outcome from the latest toast; the account is always 10001.
     */
    private SyncLoginActivity login(String password) throws Exception {
        SyncLoginActivity activity = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.EditText_Account)).setText("10001");
        ((EditText) activity.findViewById(R.id.EditText_PWD)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void wrongPasswordIsShown() throws Exception {
        SyncLoginActivity activity = login("wrong");
        assertEquals(activity.getString(R.string.sync_wrong_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsBackedUpComeBackOnRestore() throws Exception {
        SyncLoginActivity activity = login("secret1");
        assertEquals(activity.getString(R.string.str_login_success), ShadowToast.getTextOfLatestToast());
        // The contacts provider is registered after login, so both the backup and the restore go
        // through it.
        Robolectric.setupContentProvider(SyncTest.Contacts.class, ContactsContract.AUTHORITY);
        ContentValues name = new ContentValues();
        // A raw contact is inserted first to get its id, then a Data row links to it by
        // raw_contact_id, with the structured-name mimetype and data1 holding the name.
        long id = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        name.put("raw_contact_id", id);
        name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        name.put("data1", "Alice");
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, name);
        AccountStore store = AbstractContactsProvider.create(app);
        // AccountStore reads the same provider, so it must see exactly one contact before the
        // backup.
        assertEquals(1, store.filterNames(null, false).size());

        // The controller is built with a null second argument and must be initialised with the app
        // before backupAll is called.
        SyncControllerImpl sync = new SyncControllerImpl(app, null);
        sync.init(app);
        assertEquals(SyncController.SyncResult.SUCCEED, sync.backupAll());
        // Both the Data rows and the raw contacts are deleted, so the store is empty and anything
        // restored cannot come from leftovers.
        app.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, null, null);
        app.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        assertEquals(0, store.filterNames(null, false).size());

        assertEquals(SyncController.SyncResult.SUCCEED, sync.restoreAll());
        List<String> ids = store.filterNames(null, false);
        assertEquals(1, ids.size());
        // contains is used on fields[2] of the first item, so extra text around the name still
        // passes.
        assertTrue(store.findAccount(ids.get(0)).items.get(0).fields[2].toString().contains("Alice"));
    }

    @Test
    public void infoBaseUpdateFromTheHomeMenuOfAFreshStartBringsTheNewerVirusEntries() throws Exception {
        // The update writes the info base to qv_base.avr in the files dir; the file must be absent
        // at the start for the test to run as a fresh install.
        String base = app.getFilesDir() + File.separator + "qv_base.avr";
        assertFalse(new File(base).exists()); // a new install
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String updated = main.getString(R.string.update) + main.getString(R.string.success);
        shadowOf(main).clickMenuItem(1); // Update
        pickMenu(R.string.update_info_base);
        waitFor(() -> updated.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(updated, ShadowToast.getTextOfLatestToast());
        // The request sent to the cloud carries client info version 20 and the saved base reports
        // version 21, so the update replaced the base with a newer one.
        assertEquals(20, CloudStub.received("getVirusInfos").get(0).getByClass("clientinfo", new VirusClientInfo()).version);
        assertEquals(21, ApkChecker.loadAvrHeader(app, base).version);

        install("com.example.smsmonitor", "SMS Monitor"); // named only by the new entries
        // Both settings are set before VirusScanActivity is built, so its setup sees them.
        ServiceFacade.getSettings().setAutoCloudScan(false);
        ServiceFacade.getSettings().setFirstEnterVirusScan(false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})}; // the app's own, which the scan reads
        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class).setup().get();
        scan.findViewById(R.id.start_scane).performClick();
        // The scan ends by showing a dialog; the test waits until it is showing, then presses its
        // negative button.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // the local results only
        idle();
        // The results are read from the data bundle of the next started activity; virusFound of 1
        // means the newly installed package matched an entry that came with the update.
        Bundle found = shadowOf(scan).getNextStartedActivity().getBundleExtra("data");
        assertEquals(1, found.getInt("virusFound"));

        // Toasts are cleared so that the wait below can only see the second update's toast.
        ShadowToast.reset();
        Thread.sleep(3000); // the app shows one toast in 3 s
        shadowOf(main).clickMenuItem(1);
        pickMenu(R.string.update_info_base);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的信息库已经是最新", ShadowToast.getTextOfLatestToast()); // the stand-in's tip: nothing is newer
    }

    private void install(String pkg, String label) throws Exception {
        TestApks.install(app, pkg, label);
    }

    @Test
    public void mySoftwareGetsTheUpdateOfAnInstalledApp() throws Exception {
        install("com.example.notepad", "Notepad");
        // The app's own signature is set before the service starts, as in the scan test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // Creating SoftwareCacheService starts the update check; polling the stored list rather
        // than the count is what makes the count assertion below reliable.
        Robolectric.buildService(SoftwareCacheService.class).create();
        SettingStore settings = ServiceFacade.getSettings();
        waitFor(() -> !new ApkDataStore().loadUpdateList().isEmpty()); // saved after the count is set
        assertEquals(1, settings.getCacheUpdateSize());
        List<?> updates = new ApkDataStore().loadUpdateList();
        assertEquals("[com.example.notepad]", packages(updates).toString());
        // The stored update entry for the installed notepad package carries version code 230.
        assertEquals(230, ((SoftwareEntity) updates.get(0)).getVersionCode());
    }

    @Test
    public void cloudTipIsShownOnce() throws Exception {
        // checkStatus returns 0 on both calls; the first call starts a TipsDialog for each tip.
        assertEquals(0, CloudManager.getInstance(app).checkStatus());
        // the stand-in's tips: its one safety tip and the new version's
        List<String> titles = new ArrayList<String>();
        // Drains every activity started on the application and builds each one as a TipsDialog to
        // read its title, so nothing from the first check is still queued after the loop.
        for (Intent shown; (shown = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(TipsDialog.class.getName(), shown.getComponent().getClassName());
            TipsDialog dialog = Robolectric.buildActivity(TipsDialog.class, shown).setup().get();
            titles.add(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("安全提示") && titles.contains("发现新版本"));

        // The second check must start no activity at all, so each tip is shown only once.
        assertEquals(0, CloudManager.getInstance(app).checkStatus());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void operatorReplyUnknownLocallyIsReadByTheServersTemplate() throws Exception {
        SmsEntity reply = new SmsEntity();
        reply.phoneNum = "10086";
        reply.body = "尊敬的客户，您本月已用 12.5 MB，谢谢。";
        NetworkDataManager traffic = new NetworkDataManager(app);
        TrafficAdjustManager.getInstance(app).onSmsReceived(reply);
        // The reply states 12.5 MB: 12.5 × 1024 = 12800 KB, and shifting left by 10 multiplies by
        // 1024 again, giving 13,107,200 bytes; the value is set asynchronously, so it is polled.
        waitFor(() -> traffic.getGPRSUsedForMonth() == 12800L << 10);
        assertEquals(12800L << 10, traffic.getGPRSUsedForMonth());
    }
}
