/*
 * Drives the private-space features end to end under Robolectric: texts and calls from contacts
 * stored in BlackWhiteDao(2), the conversation screen, contact management, the space's settings,
 * the app's content provider and the forgotten-password path. Each test seeds rows through the
 * app's own DAOs and query classes. It then works the screens with the PhoneFixtures helpers
 * (tapRow, type, ok, pickMenu, latestDialog, idle) and StartTest.waitFor. Outcomes are checked in
 * the stores as well as on screen. Steps follow the order in which dialogs and screens appear,
 * since each step acts on what the previous tap opened.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.SecureRoomSettingActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.SecureContactView;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.ByteUtil;
import unnamed.CallLogQuery;
import unnamed.ContactItem;
import unnamed.HeaderButtons;
import unnamed.MmsQuery;
import unnamed.NetUtils;
import unnamed.SecureSpaceClient;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SmsItem;

/** The private-space jobs the other test classes leave out. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceJobsTest {
    /**
     * Runs before every test so that no contact, log row or setting leaks between tests; the
     * get(0) reads and the counts of 0, 1 and 2 below all assume empty stores.
     */
    @Before
    public void freshApp() {
        AppReset.reset();
    }

    /**
     * The first-secure tips flag is turned off before setup(), because setup() creates, starts and
     * resumes the activity in one call and the activity would otherwise read the flag as the reset
     * left it.
     */
    private static SecureSpaceActivity openSpace() {
        ServiceFacade.getSettings().setFirstSecureTips(false);
        return Robolectric.buildActivity(SecureSpaceActivity.class).setup().get();
    }

    @Test
    public void smsFromAPrivateContactSkipsTheInboxAndOpensItsConversation() throws Exception {
        // The contact is stored under FRIEND, the same number receiveSms uses below, so the
        // incoming text can be matched to it.
        new BlackWhiteDao(2).insert(new ContactItem("Ann", FRIEND, 2));
        filterOn();
        List<String> inbox = inbox();
        receiveSms(FRIEND, "See you at six");
        // The text must be missing from the phone's inbox but present, with its body unchanged, in
        // the securesmslog/secure_mms_part tables.
        assertTrue(inbox.isEmpty());
        assertEquals("See you at six", new MmsQuery("securesmslog", "secure_mms_part").getAll().get(0).getBody());

        SecureSpaceActivity space = openSpace();
        SecureSmsDialogueModeView sms = (SecureSmsDialogueModeView) space.getCurrentView();
        // The conversation list fills asynchronously, so the test waits for exactly one row;
        // tapping before that would hit an empty adapter.
        StartTest.waitFor(() -> sms.getListView().getAdapter().getCount() == 1);
        tapRow(sms.getListView(), 0);
        Intent open = shadowOf(space).getNextStartedActivity();
        assertEquals(SecureSpaceSMSRecordActivity.class.getName(), open.getComponent().getClassName());
        // smslogphonenum is the same extra that the conversation test below puts on its own
        // intent, so the two tests meet on one contract.
        assertEquals(FRIEND, open.getStringExtra("smslogphonenum"));
    }

    /**
     * Builds a log entry dated now with type 1, the type value every message in these tests uses;
     * insert it through MmsQuery.insert.
     */
    private static SmsItem sms(String from, String body) {
        SmsItem item = new SmsItem();
        item.setAddress(from);
        item.body = body;
        item.type = 1;
        item.date = new Date();
        return item;
    }

    @Test
    public void conversationShowsTheThreadRepliesCallsAndDeletesAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmsQuery log = new MmsQuery("securesmslog", "secure_mms_part");
        // Two threads with different numbers, so the screen's filtering by smslogphonenum can be
        // seen to leave the other thread out.
        log.insert(sms(FRIEND, "See you at six"));
        log.insert(sms("13800000009", "Other thread"));
        Intent intent = new Intent(app, SecureSpaceSMSRecordActivity.class)
                .putExtra("smslogname", "Ann").putExtra("smslogphonenum", FRIEND);
        SecureSpaceSMSRecordActivity activity = Robolectric.buildActivity(SecureSpaceSMSRecordActivity.class, intent).setup().get();
        // Lets the activity finish loading the thread before the adapter is read.
        idle();
        ListView thread = (ListView) activity.findViewById(R.id.item_record_list);
        List<String> bodies = new ArrayList<String>();
        for (int i = 0; i < thread.getAdapter().getCount(); i++) { // messages and their time rows
            bodies.add(((SmsItem) thread.getAdapter().getItem(i)).body);
        }
        // bodies.toString() is the failure message, so a failure shows everything the list held.
        assertTrue(bodies.toString(), bodies.contains("See you at six") && !bodies.contains("Other thread"));

        ((EditText) activity.findViewById(R.id.item_content)).setText("Fine");
        activity.findViewById(R.id.item_send).performClick();
        // The send click goes through ShadowSmsManager, and lastSms returns the parameters it
        // recorded, including the sent PendingIntent.
        ShadowSmsManager.TextSmsParams sent = lastSms();
        assertEquals(FRIEND, sent.getDestinationAddress());
        // Firing the sent intent with RESULT_OK reports the send as successful; only after that is
        // the reply expected in the log, which gives 2 entries for FRIEND: the seeded one and
        // "Fine".
        sent.getSentIntent().send(activity, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, log.queryByAddress(FRIEND).size());

        activity.findViewById(24).performClick(); // the title's call button
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + FRIEND, call.getDataString());

        // Menu item 19 followed by the confirmation removes FRIEND's thread only: the other
        // number's message is still there, so getAll has size 1.
        shadowOf(activity).clickMenuItem(19);
        ok();
        assertTrue(log.queryByAddress(FRIEND).isEmpty());
        assertEquals(1, log.getAll().size());
    }

    @Test
    public void privateContactIsAddedEditedAndDeleted() {
        SecureSpaceActivity space = openSpace();
        // Clicking view 108 switches the space's current view; the cast on the next line only
        // succeeds if it became the contacts view.
        space.findViewById(108).performClick();
        SecureContactView contacts = (SecureContactView) space.getCurrentView();
        // The add button is looked up through HeaderButtons, not through a layout resource id.
        space.findViewById(HeaderButtons.addIconButton().getId()).performClick();
        pickMenu(0);
        type(latestDialog(), R.id.et_phone_number, FRIEND);
        type(latestDialog(), R.id.et_contact_name, "Ann");
        ok();
        assertEquals("Ann", new BlackWhiteDao(2).getAll().get(0).getName());

        // onResume is called by hand so that the list reloads from the DAO after the dialog saved
        // Ann, and row 0 exists for the tap.
        contacts.onResume();
        ListView list = contacts.getListView();
        tapRow(list, 0);
        // The tap reopens the contact dialog, and confirming it changes the stored row in place:
        // get(0) now reads Annie.
        type(latestDialog(), R.id.et_contact_name, "Annie");
        ok();
        assertEquals("Annie", new BlackWhiteDao(2).getAll().get(0).getName());

        // getView builds a fresh row from the adapter and its delete control is clicked directly;
        // idle lets the confirmation dialog appear before ok.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_del).performClick();
        idle();
        ok();
        assertEquals(0, new BlackWhiteDao(2).getCount());
    }

    @Test
    public void contactsMenuImportsItsCallsAndSmsAndCallsOrTexts() throws Exception {
        // PhoneStore.deleted collects the authorities deleted from, in order, and the assertion
        // below expects call_log before sms.
        PhoneStore.install("call_log", "sms");
        new BlackWhiteDao(2).insert(new ContactItem("Ann", FRIEND, 2));
        SecureSpaceActivity space = openSpace();
        space.findViewById(108).performClick();
        ListView list = ((SecureContactView) space.getCurrentView()).getListView();
        // getChildAt(0) only returns a row once the list has laid out its children, so the list
        // must settle before the long press.
        idle();
        // The order is significant: the imports must finish first, and the outcall and send
        // entries push their intents in this order, which the reads at the end rely on.
        int[] labels = {R.string.menu_import_callLog, R.string.menu_import_sms, R.string.outcall, R.string.send_message};
        for (int label : labels) {
            list.showContextMenuForChild(list.getChildAt(0)); // a long press on the row
            pickMenu(label);
            // Only the two import entries ask for confirmation; the call and text entries start an
            // activity straight away.
            if (label == R.string.menu_import_callLog || label == R.string.menu_import_sms) {
                ok();
                // Imports run in the background, so the test waits until deleted has grown to 1
                // after the call-log import and to 2 after the SMS import.
                StartTest.waitFor(() -> PhoneStore.deleted.size() == (label == R.string.menu_import_sms ? 2 : 1));
            }
        }
        assertEquals(FRIEND, new CallLogQuery(1).getAll().get(0).phoneNum);
        assertEquals("Old news", new MmsQuery("securesmslog", "secure_mms_part").getAll().get(0).getBody());
        assertEquals(Arrays.asList("call_log", "sms"), PhoneStore.deleted);
        // The send-message entry ran last, so its conversation intent is read before the dial
        // intent from the outcall entry; note that the outcall here uses ACTION_DIAL, while the
        // conversation screen uses ACTION_CALL.
        Intent texts = shadowOf(space).getNextStartedActivity(); // the latest first
        assertEquals(SecureSpaceSMSRecordActivity.class.getName(), texts.getComponent().getClassName());
        assertEquals(FRIEND, texts.getStringExtra("smslogphonenum"));
        Intent dial = shadowOf(space).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + FRIEND, dial.getDataString());
    }

    @Test
    public void callFromAPrivateContactMovesToTheCallsTabWhichCallsTextsAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the system call-log authority is installed, so that removing the intercepted call
        // from the phone's log shows up in PhoneStore.deleted.
        PhoneStore.install(CallLog.AUTHORITY);
        new BlackWhiteDao(2).insert(new ContactItem("Ann", FRIEND, 2));
        filterOn();
        ringUntilLogged(FRIEND, 1, 1);
        assertEquals(1, new CallLogQuery(1).getCount()); // one call, one entry
        assertEquals(FRIEND, new CallLogQuery(1).getAll().get(0).phoneNum);
        // Exactly one delete, from call_log: the call is moved out of the phone's log, not copied.
        assertEquals(Arrays.asList("call_log"), PhoneStore.deleted);

        SecureSpaceActivity space = openSpace();
        // Clicking view 107 switches the space to the calls view, which the cast on the next line
        // requires.
        space.findViewById(107).performClick();
        ListView list = ((CallView) space.getCurrentView()).getListView();
        StartTest.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row is clicked as an item first; the three buttons are then clicked on that same row
        // view.
        list.performItemClick(row, 0, 0);
        row.findViewById(R.id.item_first_btn).performClick();
        assertEquals("tel:" + FRIEND, shadowOf(app).getNextStartedActivity().getDataString());
        row.findViewById(R.id.item_second_btn).performClick();
        assertEquals("smsto:" + FRIEND, shadowOf(app).getNextStartedActivity().getDataString());
        row.findViewById(R.id.item_third_btn).performClick(); // "more" opens the row's menu
        pickMenu(R.string.delete);
        ok();
        // The delete runs off the main thread, so the test waits on the count; the assertion after
        // it only turns a timeout into a clear failure.
        StartTest.waitFor(() -> new CallLogQuery(1).getCount() == 0);
        assertEquals(0, new CallLogQuery(1).getCount());
    }

    /** Taps the settings row with the key; returns the dialog it opens. */
    private static Dialog row(SecureSettingView view, String key) {
        ListView list = view.getListView();
        tapRow(list, key);
        return latestDialog();
    }

    @Test
    public void settingsStoreModesTextsPasswordsAndName() {
        SettingStore config = ServiceFacade.getSettings();
        SecureSpaceActivity space = openSpace();
        space.findViewById(108).performClick();
        // Menu item 28 records a started intent; Robolectric does not launch it, so the test
        // replays that intent into buildActivity.
        shadowOf(space).clickMenuItem(28);
        Intent intent = shadowOf(space).getNextStartedActivity();
        SecureRoomSettingActivity activity = Robolectric.buildActivity(SecureRoomSettingActivity.class, intent).setup().get();
        SecureSettingView view = (SecureSettingView) activity.getCurrentView();

        // The mode dialog's ListView is found in its decor view; choosing position 2 stores mode
        // 2, so here the stored mode equals the row position.
        ListView modes = find(row(view, "secure_call_mode").getWindow().getDecorView(), ListView.class);
        tapRow(modes, 2); // hang up and reply
        assertEquals(2, config.getSecureCallMode());
        type(latestDialog(), 0, "Busy now"); // the reply text, asked the first time
        ok();
        assertEquals("Busy now", config.getAfterSecureBlockingReplySms());

        // One dialog holds both the title and the body field, and a single ok stores both of them.
        type(row(view, "secure_sms_notice_setting"), R.id.title, "Weather");
        type(latestDialog(), R.id.body, "Sunny later");
        ok();
        assertEquals("Weather", config.getSecureMessageTitle());
        assertEquals("Sunny later", config.getSecureMessageContent());

        type(row(view, "reset_password"), R.id.et_psw, "1357");
        type(latestDialog(), R.id.et_confirm_psw, "1357");
        ok();
        // The new password is checked through verifyPassword rather than read from settings, so
        // the test does not depend on how it is stored.
        assertTrue(SecureSpaceClient.getInstance().verifyPassword("1357"));

        type(row(view, "key_secure_name"), R.id.secure_name, "Notes");
        ok();
        assertEquals("Notes", config.getPrivateSpaceName());

        // The first tap, with no fake password set, leads through a prompt and a two-field
        // password dialog; the second tap then turns the tips on.
        row(view, "key_secure_fake_tips"); // asks for a fake password first
        ok();
        type(latestDialog(), R.id.et_psw, "0000");
        type(latestDialog(), R.id.et_confirm_psw, "0000");
        ok();
        assertEquals("0000", config.getPrivateSpaceFakePassword());
        row(view, "key_secure_fake_tips");
        assertTrue(config.isPrivateSpaceFakeTips());
    }

    @Test
    public void contentProviderAnswersOnTheAppsTables() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Base URI of the app's provider; each table is the path segment after it.
        String base = "content://com.tencent.qqpimsecurepad.provider/";
        new BlackWhiteDao(2).insert(new ContactItem("Ann", FRIEND, 2));
        // The selection type=? with argument "2" matches the type given to the inserted
        // ContactItem; try-with-resources closes the cursor.
        try (Cursor c = resolver.query(Uri.parse(base + "contactlist"), null, "type=?", new String[] {"2"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(FRIEND, c.getString(c.getColumnIndexOrThrow("phonenum")));
        }
        ContentValues values = new ContentValues();
        values.put("SecureSpaceName", "Notes");
        resolver.insert(Uri.parse(base + "settings"), values);
        // The column name is passed as the selection and the value is read from column 0; the
        // following check shows that the provider wrote to the same store SettingStore reads.
        try (Cursor c = resolver.query(Uri.parse(base + "settings"), null, "SecureSpaceName", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Notes", c.getString(0));
        }
        assertEquals("Notes", ServiceFacade.getSettings().getPrivateSpaceName());
        // An unknown table gives a null cursor, not an exception.
        assertNull(resolver.query(Uri.parse(base + "no_such_table"), null, null, null, null));
    }

    @Test
    public void forgottenPasswordIsResetAfterNamingAPrivateContact() {
        // The stored password is the hex string of ByteUtil.digest over the bytes of "2468"; it is
        // set before the space is opened from the main screen.
        ServiceFacade.getSettings().setPrivateSpacePassword(NetUtils.toHexString(ByteUtil.digest("2468".getBytes())));
        new BlackWhiteDao(2).insert(new ContactItem("Ann", FRIEND, 2));
        MainActivity main = clickCell(208);
        latestDialog().findViewById(R.id.btn_forget).performClick();
        Dialog forgot = latestDialog();
        type(forgot, R.id.et_phone_number, "13800000009");
        ok();
        // A number that belongs to no private contact is refused and the dialog stays open; FRIEND
        // then matches the stored contact and leads on to the new-password dialog.
        assertTrue(forgot.isShowing());
        type(forgot, R.id.et_phone_number, FRIEND);
        ok();
        type(latestDialog(), R.id.et_psw, "1357");
        type(latestDialog(), R.id.et_confirm_psw, "1357");
        ok();
        // After the new password is confirmed, the space itself is started.
        assertEquals(SecureSpaceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SecureSpaceClient.getInstance().verifyPassword("1357"));
    }
}
