/*
 * End-to-end tests of the sync features under Robolectric: login, mobile registration by typed
 * number or by SMS, contacts backup and restore, black and white list backup, and the sync log.
 * Each test starts from AppReset, and tests that need the cloud start CloudStub, which the After
 * method stops. Screens are driven by clicks and typing, and results are awaited with waitFor
 * because requests answer on other threads. Contacts is an in-memory provider registered under the
 * contacts authority, so the backup code reads and writes real rows.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static com.tencent.qqpimsecure.SyncSteps.*;
import static com.tencent.qqpimsecure.SyncSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import com.tencent.qqpimsecure.ui.activity.*;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.*;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccsync.ITccSyncDbAdapter;

import cloudstub.CloudStub;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This runs before every test, so no login, settings or stored data carry from one test into
     * the next.
     */
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    /**
     * This also runs when a test never started the stub or failed midway.
     */
    @After public void stopCloud() { CloudStub.stop(); }

    @Test
    public void loginRefusesEmptyPassword() {
        SyncLoginActivity activity = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.EditText_Account)).setText("10001");
        ((EditText) activity.findViewById(R.id.EditText_PWD)).setText("");
        // The account is filled and the password is empty, so only the password check can refuse
        // this login.
        activity.findViewById(R.id.loginButton).performClick();
        idle();
        assertEquals(activity.getString(R.string.sync_password_can_not_be_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupSourceReadsContacts() {
        // Content resolver calls for ContactsContract.AUTHORITY reach this in-memory provider from
        // here on.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AccountStore store = AbstractContactsProvider.create(RuntimeEnvironment.getApplication());
        SyncEntityImpl contact = new SyncEntityImpl(SyncDataSource.BackupType.VCARD);
        contact.addItem(item("N", "Alice"));
        contact.addItem(item("TEL", "5550100"));
        // The returned string is kept so it can be compared with the name of the record read back.
        String id = store.getDisplayName(contact);

        // One contact was written, so exactly one id is listed.
        List<String> ids = store.filterNames(null, false);
        assertEquals(1, ids.size());
        SyncDataSource read = store.findAccount(ids.get(0));
        assertEquals(id, read.getName());
        // Items come back in the order they were added, each rendered as its fields[0] tag and
        // fields[2] value.
        assertEquals("N Alice", text(read.items.get(0)));
        assertEquals("TEL 5550100", text(read.items.get(1)));
    }

    @Test
    public void loginAsksForTheImageCodeAndSyncPasswordWhenTheServerDoes() throws Exception {
        CloudStub.start();
        SyncLoginActivity login = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
        type(login, R.id.EditText_Account, "10003");
        type(login, R.id.EditText_PWD, "secret3");
        login.findViewById(R.id.loginButton).performClick();
        // The first dialog is the one with a verifyCode field. Its image loads after the dialog
        // opens, which is why there is a second wait on the bitmap width.
        waitFor(() -> latestDialog().findViewById(R.id.verifyCode) != null);
        Dialog ask = latestDialog();
        ImageView image = (ImageView) ask.findViewById(R.id.verifyImage);
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48); // the server's image

        type(ask, R.id.verifyCode, "x9x9");
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A wrong code replaces the dialog with a new one, so the wait needs both a different
        // dialog and a code field in it.
        waitFor(() -> latestDialog() != ask && latestDialog().findViewById(R.id.verifyCode) != null);
        assertEquals(login.getString(R.string.sync_wrong_verify_code), ShadowToast.getTextOfLatestToast());
        // The stub accepts this code. The server then asks for the sync password in a dialog with
        // pimPasswordText.
        type(latestDialog(), R.id.verifyCode, "k7m2");
        ok();
        waitFor(() -> latestDialog().findViewById(R.id.pimPasswordText) != null); // then its sync password
        type(latestDialog(), R.id.pimPasswordText, "pim3");
        ok();
        waitFor(login::isFinishing);
        // The stored account shows that the login finished for 10003.
        assertEquals("10003", new QqConfigStore(app).getValue());
    }

    @Test
    public void typedNumberIsActivatedWithTheTextedCodeThenSignsIn() throws Exception {
        CloudStub.start();
        // With no SIM, the register link opens the form in mode 108, where the number is typed. A
        // ready SIM gives 107 in the SMS test.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ActivityController<SyncLoginActivity> loginScreen = Robolectric.buildActivity(SyncLoginActivity.class).setup();
        Intent open = register(loginScreen.get());
        assertEquals(108, open.getIntExtra("support_mode_key", 0));
        SyncMobileRegisterActivity reg = Robolectric.buildActivity(SyncMobileRegisterActivity.class, open).setup().get();
        type(reg, R.id.et_mobile, "13900000000");
        submit(reg);
        Intent manual = started(reg);
        // The 11 typed digits reach the activation screen with "+86" in front.
        assertEquals("+8613900000000", manual.getStringExtra(SyncMobileManualActivateActivity.ACCOUNT_EXTRA));

        SyncMobileManualActivateActivity act = Robolectric.buildActivity(SyncMobileManualActivateActivity.class, manual).setup().get();
        // The stub's current code is kept, so the resend can be seen to change it.
        String first = CloudStub.verifyCode("+8613900000000");
        TextView again = (TextView) act.findViewById(R.id.btn_get_verify_code);
        again.performClick();
        // The button turns off at the click. One second later its label reads the wait text, 29
        // and the seconds text, so the countdown started at 30.
        assertFalse(again.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(act.getString(R.string.str_mobileregister_get_verifycode_wait) + 29
                + act.getString(R.string.str_mobileregister_second), again.getText().toString());
        // The looper is idled one second at a time, so each posted tick runs before the next one
        // is due. After these 29 ticks, 30 seconds in all, the button is enabled again.
        for (int i = 0; i < 29; i++) { // each tick posts the next
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(again.isEnabled());
        // The resend request runs off the main thread, so the new code has to be awaited.
        waitFor(() -> !first.equals(CloudStub.verifyCode("+8613900000000")));

        EditText code = (EditText) act.findViewById(R.id.et_verify_code);
        code.setText("000000");
        act.findViewById(R.id.btn_ok).performClick();
        // The app refuses "000000" with a dialog. Its neutral button closes the dialog and leaves
        // the screen open for another try.
        latestDialog().getButton(Dialog.BUTTON_NEUTRAL).performClick(); // cancelled
        code.setText(CloudStub.verifyCode("+8613900000000"));
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(act::isFinishing);

        // Pausing and resuming the login screen runs its resume handling, which signs in the
        // number just activated.
        loginScreen.pause().resume(); // back on the login screen, which signs the new number in
        waitFor(loginScreen.get()::isFinishing);
        // The value is stored as the country code and the number, joined by a comma.
        assertEquals("86,13900000000", new MobileConfigStore(app, null).getValue());
    }

    @Test
    public void simRegistersByItsSmsWhoseSentResultComesBack() throws Exception {
        CloudStub.start();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // This SIM number is what the form registers, because the account field is hidden in this
        // mode.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+8613700000000");
        Intent open = register(Robolectric.buildActivity(SyncLoginActivity.class).setup().get());
        assertEquals(107, open.getIntExtra("support_mode_key", 0));
        ActivityController<SyncMobileRegisterActivity> screen = Robolectric.buildActivity(SyncMobileRegisterActivity.class, open).setup();
        SyncMobileRegisterActivity reg = screen.get();
        assertEquals(View.GONE, reg.findViewById(R.id.layout_account).getVisibility());
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        submit(reg);
        assertEquals("5550199", sms.getLastSentTextMessageParams().getDestinationAddress());
        // Firing the SMS's sent PendingIntent with RESULT_OK reports the message as sent. The app
        // answers by starting the register screen again.
        sms.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(SyncMobileRegisterActivity.class.getName(), back.getComponent().getClassName());
        // The new intent goes to the existing register activity, which then opens manual
        // activation with the SIM's number.
        screen.newIntent(back);
        assertEquals("+8613700000000", started(reg).getStringExtra(SyncMobileManualActivateActivity.ACCOUNT_EXTRA));
    }

    @Test
    public void contactsBackupShowsItsResultAndTheCountsAndLinksOnline() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact("Alice");
        addContact("Bob");
        CloudStub.start();
        SyncAssistantActivity sync = Robolectric.buildActivity(SyncAssistantActivity.class,
                new Intent(app, SyncAssistantActivity.class)).setup().get();
        String counts = sync.getString(R.string.sync_business_card_info);
        // Before any backup, the bar shows the 2 local contacts and the WEI_ZHI string for the
        // remote count.
        assertTrue(texts(sync.getInfoBarView()).contains(String.format(counts, 2, sync.getString(R.string.WEI_ZHI))));

        ok(); // first visit: back up now
        choose(1); // everything
        // This confirms the backup choice.
        ok();
        Intent toLogin = shadowOf(sync).getNextStartedActivity(); // signed out: log in, then the backup runs
        SyncLoginActivity login = Robolectric.buildActivity(SyncLoginActivity.class, toLogin).setup().get();
        type(login, R.id.EditText_Account, "10001");
        type(login, R.id.EditText_PWD, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        waitFor(login::isFinishing);
        // Robolectric does not pass a finished activity's result to its caller by itself, so the
        // login's result code and intent are handed back here. The waiting backup then runs.
        shadowOf(sync).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> texts(latestDialog()).contains(sync.getString(R.string.sync_backup_sucess)));
        // After the backup, the result dialog reports 2 added, and both counts in the bar read 2.
        assertTrue(texts(latestDialog()).contains(String.format(sync.getString(R.string.sync_result_add), "2")));
        assertTrue(texts(sync.getInfoBarView()).contains(String.format(counts, 2, "2")));

        SyncBusinessCardView rows = (SyncBusinessCardView) sync.getCurrentView();
        // Row 2 opens the backup in a browser intent whose URL ends with the current session id.
        rows.onItemClick(null, null, 2, 2);
        Intent web = shadowOf(sync).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("/" + RegisterStateHolder.getInstance().getSessionId()));

        // "don't ask again" when restoring changes leaves the backup-changes question as it was
        rows.onItemClick(null, null, 1, 1);
        choose(0);
        ok();
        waitFor(() -> texts(latestDialog()).contains(sync.getString(R.string.sync_restore_sucess)));
        // The backup row still asks the confirm_backup_change question, so the choice made on the
        // restore side did not carry over.
        rows.onItemClick(null, null, 0, 0);
        choose(0);
        assertTrue(texts(latestDialog()).contains(sync.getString(R.string.sync_confirm_backup_change)));
    }

    @Test
    public void blackAndWhiteListsAreBackedUpAndRestoredFromTheMenu() throws Exception {
        // The lists are backed up to the account signed in here.
        signIn();
        // There is one entry in list 0 and one in list 1, so the backup should report 2 added.
        new BlackWhiteDao(0).insert(new ContactItem("Spam", "13800138000", 0));
        new BlackWhiteDao(1).insert(new ContactItem("Mum", "13900139000", 1));
        InterruptCenterActivity center = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class).putExtra("tab_name", "tab_black_contact")).setup().get();
        BWContactView lists = (BWContactView) center.getCurrentView();
        String tip = center.getString(R.string.bubble_long_press_b); // shown from the list's tip thread
        // The tip popup is shown from another thread. The menu is used only once the popup is
        // attached and shows its text.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().getContentView().isAttachedToWindow()
                && texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains(tip));
        // Menu id 58 opens the backup prompt with the contactlist tips text, and ok() confirms it.
        lists.onOptionsItemSelected(new TabMenuView.MenuModel(58, "", null));
        assertTrue(texts(latestDialog()).contains(center.getString(R.string.sync_backup_contactlist_tips1)));
        ok();
        waitFor(() -> texts(latestDialog()).contains(center.getString(R.string.sync_backup_sucess)));
        assertTrue(texts(latestDialog()).contains(center.getString(R.string.remote)
                + String.format(center.getString(R.string.sync_result_contactlist_add), "2")));

        // Both lists are emptied, so the restore has to bring both numbers back.
        for (int type = 0; type < 2; type++) {
            BlackWhiteDao dao = new BlackWhiteDao(type);
            for (ContactItem item : dao.getAll()) {
                dao.delete(item.getId());
            }
        }
        // Menu id 59 goes straight to the restore result dialog, with no prompt to confirm.
        lists.onOptionsItemSelected(new TabMenuView.MenuModel(59, "", null));
        waitFor(() -> texts(latestDialog()).contains(center.getString(R.string.sync_restore_sucess)));
        assertTrue(new BlackWhiteDao(0).contains("13800138000"));
        assertTrue(new BlackWhiteDao(1).contains("13900139000"));

        lists.onOptionsItemSelected(new TabMenuView.MenuModel(58, "", null)); // backed up before: may not ask again
        assertNotNull(latestDialog().findViewById(R.id.checkbox));
    }

    @Test
    public void syncLogListsContactJobsNewestFirstAndClears() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact("Alice");
        signIn();
        // Both controllers use the same app, but they are set up differently: default init for
        // contacts, and a BWLIST adapter for lists.
        SyncControllerImpl contacts = new SyncControllerImpl(app, null), lists = new SyncControllerImpl(app, null);
        contacts.init(app);
        contacts.backupAll();
        // Backup then restore leaves two contact records, with the restore as the newer one.
        contacts.restoreAll();
        lists.init(app, ITccSyncDbAdapter.DbAdapterType.BWLIST, new CallLogAdapter());
        lists.upload(); // not a contacts record: not listed
        ServiceFacade.getSettings().dismissFirstEnterSyncAssistant(false);
        SyncAssistantActivity sync = Robolectric.buildActivity(SyncAssistantActivity.class,
                new Intent(app, SyncAssistantActivity.class)).setup().get();
        sync.findViewById(128).performClick();
        SyncCheckLogView log = (SyncCheckLogView) sync.getCurrentView();
        // The log has two rows because the list upload is not counted.
        assertEquals(2, log.getAdapter().getCount());
        // Row 0 is the restore, so the newest record comes first.
        assertTrue(texts(log.getAdapter().getView(0, null, log)).contains(sync.getString(R.string.sync_restore_sucess)));
        // The clear button's label carries the row count in brackets.
        assertEquals(sync.getString(R.string.sync_clear_all_sync_log) + "(2)", ((TextView) sync.getCurrentButton()).getText());

        sync.getCurrentButton().performClick();
        ok();
        // After the clear is confirmed, the log is empty and the button is disabled.
        assertEquals(0, log.getAdapter().getCount());
        assertFalse(sync.getCurrentButton().isEnabled());
    }

    /**
     * The tag goes in fields[0] and the value in fields[2]. The other fields are left as created.
     */
    private static BackupItem item(String tag, String value) {
        BackupItem item = new BackupItem();
        item.fields[0].append(tag);
        item.fields[2].append(value);
        return item;
    }

    private static String text(BackupItem item) {
        // Joins the two fields with a space, which is the form the expectations in
        // backupSourceReadsContacts use.
        return item.fields[0] + " " + item.fields[2];
    }

    /** The phone's contacts: raw contacts and their data rows, in memory. */
    public static class Contacts extends ContentProvider {
        /**
         * Created in onCreate with SQLiteDatabase.create(null), which keeps the database only in
         * memory. The rows last as long as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER DEFAULT 0)");
            // The contacts view lists only raw contacts whose deleted flag is 0, so marking a raw
            // contact deleted hides it from contacts queries.
            db.execSQL("CREATE VIEW contacts AS SELECT _id FROM raw_contacts WHERE deleted = 0");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                    + " mimetype TEXT, data1 TEXT, data2 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The first path segment names the table or view, so raw_contacts, contacts and data
            // URIs map to those. A trailing id segment is ignored; rows are picked only by the
            // selection.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLite rejects an insert with no columns and no null-column hack. An empty insert,
            // such as addContact makes for a raw contact, therefore gets deleted=0 filled in.
            if (values.size() == 0) {
                values.put("deleted", 0);
            }
            // The new row id is appended to the request URI, so callers can read it back with
            // ContentUris.parseId.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
