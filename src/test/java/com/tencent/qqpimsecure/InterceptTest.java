/*
 * Exercises the interception center from end to end: black and white lists, filter and hold-off
 * modes, keywords, blocked SMS and call logs, cloud reporting, the one-ring offer, the private
 * space password and the prefix lookup. Incoming SMS and calls are simulated with helpers from
 * InterceptSteps and PhoneFixtures. Where a test needs them, the call log and SMS content
 * providers are replaced by fixture providers. Each test switches settings through the UI or
 * ServiceFacade, then checks what was stored, blocked, sent or started.
 */
package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tencent.qqpimsecure.InterceptSteps.*;
import static com.tencent.qqpimsecure.InterceptSteps.FRIEND;
import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.DoubleCallDialog;
import com.tencent.qqpimsecure.ui.activity.FilterCommonSettingActivity;
import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.ui.activity.SmsReportActivity;
import com.tencent.qqpimsecure.view.BWContactView;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecure.view.FilterSettingView;
import com.tencent.qqpimsecure.view.KeywordListView;
import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import java.util.Collections;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.CallLogQuery;
import unnamed.ContactItem;
import unnamed.MmsQuery;
import unnamed.SecureSpaceClient;
import unnamed.ServiceFacade;
import unnamed.SmsItem;

@RunWith(RobolectricTestRunner.class)
public class InterceptTest {
    /**
     * AppReset.reset runs before every test, ahead of any setup the test does itself.
     */
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    /**
     * The number that several tests put on list 0 and then message or ring, so their block checks
     * all hinge on this one string.
     */
    private static final String SPAMMER = "13800138000";

    @Test
    public void smsFromBlacklistedNumberIsBlockedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        filterOn();
        InterruptCenterActivity activity = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class)).setup().get();

        // The add dialog writes into list 0, which these tests use as the blacklist. contains
        // confirms the save before any SMS is sent.
        activity.showAddContactDialog();
        Dialog add = latestDialog();
        ((EditText) add.findViewById(R.id.et_phone_number)).setText(SPAMMER);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new BlackWhiteDao(0).contains(SPAMMER));

        // A standard SMS_RECEIVED intent carrying one PDU in the pdus extra with format 3gpp. It
        // is sent as an ordered broadcast, the way SMS is delivered.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {deliverPdu(SPAMMER, "You won a prize")});
        sms.putExtra("format", "3gpp");
        app.sendOrderedBroadcast(sms, null);
        idle();

        // Exactly one stored blocked message must be read back, carrying the body built into the
        // PDU.
        List<SmsItem> blocked = new MmsQuery("smslog", "mms_part").getAll();
        assertEquals(1, blocked.size());
        assertEquals("You won a prize", blocked.get(0).getBody());

        MessageView view = (MessageView) activity.getCurrentView();
        // The view was already resumed before the SMS arrived, so its onResume is called again by
        // hand before the list is checked.
        view.onResume();
        // The list may fill after onResume returns, so the test waits for a row before reading it.
        waitFor(() -> view.getAdapter_2().getCount() > 0);
        assertEquals(SPAMMER, ((SmsItem) view.getAdapter_2().getItem(0)).getAddress());
    }

    @Test
    public void whiteListOnlyModeBlocksEveryOtherNumber() {
        filterOn();
        new BlackWhiteDao(1).insert(new ContactItem("", FRIEND, 1));
        InterruptCenterActivity activity = openTab(115);
        // Row 3 of the filter settings must store filter mode 2.
        tapRow(((FilterSettingView) activity.getCurrentView()).getListView(), 3);
        assertEquals(2, ServiceFacade.getSettings().getFilterMod());
        // The friend on list 1 passes, leaving 0 blocked. A number on neither list is blocked,
        // bringing the count to 1.
        receiveSms(FRIEND, "Dinner at eight");
        assertEquals(0, blockedCount());
        receiveSms("13700001111", "Dinner at nine");
        assertEquals(1, blockedCount());
    }

    @Test
    public void customModeBlocksStrangersButNotNumbersCalledLately() {
        // The call log authority is served by OutgoingCallLog, so the numbers the app sees as
        // called come from the fixture.
        Robolectric.setupContentProvider(OutgoingCallLog.class, CallLog.AUTHORITY);
        filterOn();
        InterruptCenterActivity activity = openTab(115);
        ListView list = ((FilterSettingView) activity.getCurrentView()).getListView();
        tapRow(list, 4); // custom
        tapRow(list, 5); // its settings
        // Row 5 starts the custom settings page; its intent is taken from the shadow and the page
        // is built by hand.
        FilterCommonSettingActivity custom = Robolectric.buildActivity(FilterCommonSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        tapRow(((BaseListView) custom.getCurrentView()).getListView(), 6); // SMS from unknown numbers
        chooseInDialog(1); // block
        // Option 1 must leave the bit masked by 0x20 clear in the stored custom mode.
        assertEquals(0, ServiceFacade.getSettings().getCustomizeFilteMode() & 0x20);
        // The count runs 1, 1, 2. The stranger is blocked, the shop number from the call log
        // passes, and a number matching only part of it is blocked.
        receiveSms("13700001111", "Dinner at nine");
        assertEquals(1, blockedCount());
        receiveSms(OutgoingCallLog.SHOP, "Your order is ready");
        assertEquals(1, blockedCount());
        receiveSms("2222", "Your order is on its way"); // only a part of the number called
        assertEquals(2, blockedCount());
    }

    @Test
    public void holdOffModeDialsTheForwardingCode() {
        useSim("46000");
        InterruptCenterActivity activity = openTab(115);
        ListView list = ((FilterSettingView) activity.getCurrentView()).getListView();
        tapRow(list, 7);
        // Option 2 must store hold-off mode 1 and place a call, which the shadow records as a
        // started activity.
        chooseInDialog(2);
        assertEquals(1, ServiceFacade.getSettings().getHoldOffMod());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The data URI is decoded first, so any escaped characters in the code compare as typed.
        assertEquals("tel:**67*13810538911#", Uri.decode(dial.getData().toString()));
        tapRow(list, 9); // auto-reply needs hold-off mode 0
        assertFalse(ServiceFacade.getSettings().isAutoReplyStatus());
    }

    @Test
    public void blockedSmsIsRestoredToTheInboxThenDeleted() throws Exception {
        // SmsStore serves the sms authority and collects inserted addresses in a static list,
        // which is cleared because it outlives a single test.
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        SmsStore.inserted.clear();
        filterOn();
        new BlackWhiteDao(0).insert(new ContactItem("", SPAMMER, 0));
        receiveSms(SPAMMER, "You won a prize");
        MessageView view = blockedList(openTab(116));
        ListView list = view.getListView();
        tapRow(list, 0);
        // Restore is reached through the row's third button, option 8 and a confirm. The fixture
        // must then hold exactly the one spammer address.
        row(list, 0).findViewById(R.id.item_third_button).performClick();
        chooseInDialog(8); // restore to the system inbox
        ok();
        assertEquals(Collections.singletonList(SPAMMER), SmsStore.inserted);

        // The second button deletes the same row after a confirm, so the blocked count drops to 0.
        row(list, 0).findViewById(R.id.item_second_button).performClick();
        ok();
        assertEquals(0, blockedCount());
    }

    @Test
    public void inboxSmsIsReportedToTheCloud() throws Exception {
        CloudStub.start();
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        InterruptCenterActivity activity = openTab(116);
        // Menu item 55 opens a source dialog; option 1 takes messages from the inbox, which
        // SmsStore serves here.
        shadowOf(activity).clickMenuItem(55);
        chooseInDialog(1); // from the phone's inbox
        SmsReportActivity report = Robolectric.buildActivity(SmsReportActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ContactSelectorView picker = (ContactSelectorView) report.getCurrentView();
        // Waits for the picker's list to fill before its first row is picked.
        waitFor(picker.getListView());
        tapRow(picker.getListView(), 0);
        report.findViewById(14).performClick();
        ok();
        String success = report.getString(R.string.JU_BAO_CHENG_GONG);
        // The success toast appears some time after the click, so the test waits for its text
        // before asserting it.
        StartTest.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordsAreAddedEditedAndDeleted() {
        filterOn();
        InterruptCenterActivity activity = openTab(114);
        // View 5 opens the keyword dialog. Keywords end up in the shared preferences file
        // key_words_info, under the key of the same name.
        activity.findViewById(5).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.add_keyword_name)).setText("Lottery");
        ok();
        SharedPreferences store = activity.getSharedPreferences("key_words_info", 0);
        // The keyword is stored in lower case, so Lottery is saved as lottery, and a message
        // containing lottery is then blocked.
        assertEquals("lottery", store.getString("key_words_info", null));
        receiveSms("13700001111", "You won the lottery");
        assertEquals(1, blockedCount());

        ListView list = ((KeywordListView) activity.getCurrentView()).getListView();
        // Tapping the row reopens the dialog for editing. The new word replaces the old one in the
        // store instead of being added to it.
        tapRow(list, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.add_keyword_name)).setText("prize");
        ok();
        assertEquals("prize", store.getString("key_words_info", null));
        // The long-click listener is called directly. Option 1 and a confirm delete the keyword,
        // which leaves an empty string stored.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        chooseInDialog(1);
        ok();
        assertEquals("", store.getString("key_words_info", null));
    }

    @Test
    public void blockedCallShowsWhereItIsFromAndIsDeleted() throws Exception {
        logBlockedCall("075586013388");
        ListView list = ((CallView) openTab(117).getCurrentView()).getListView();
        waitFor(list);
        String shown = ((TextView) row(list, 0, R.id.item_address)).getText().toString();
        // The location shown must include the expected place name for the number's area code; the
        // shown text is the assertion's message.
        assertTrue(shown, shown.contains("深圳"));
        tapRow(list, 0);
        row(list, 0, R.id.item_third_btn).performClick();
        chooseInDialog(0); // delete
        ok();
        // After the delete, CallLogQuery(0) must count no rows.
        assertEquals(0, new CallLogQuery(0).getCount());
    }

    @Test
    public void listEntriesAreAddedByHandAndDeleted() {
        ListView list = ((BWContactView) openTab(113).getCurrentView()).getListView();
        // rowOfType finds the add row by its view type, 1001, rather than by position; the entry
        // added by hand is later found by type 1.
        row(list, rowOfType(list, 1001), R.id.item_add).performClick();
        idle();
        chooseInDialog(0); // by hand
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_phone_number)).setText(FRIEND);
        ok();
        assertTrue(new BlackWhiteDao(1).contains(FRIEND));
        row(list, rowOfType(list, 1), R.id.item_del).performClick();
        ok();
        assertFalse(new BlackWhiteDao(1).contains(FRIEND));
    }

    @Test
    public void blockedCallerGetsTheAutoReply() throws Exception {
        // Rings go through MoreJobsTest's call log provider fixture, registered at the call log
        // authority.
        Robolectric.setupContentProvider(MoreJobsTest.CallLogProvider.class, CallLog.AUTHORITY);
        new BlackWhiteDao(0).insert(new ContactItem("", SPAMMER, 0));
        filterOn();
        ListView list = ((FilterSettingView) openTab(115).getCurrentView()).getListView();
        // Auto-reply is switched on and then its text is set, both from the filter settings list.
        tapRow(list, 8); // auto-reply on
        tapRow(list, 9); // its text
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.msgContent)).setText("In a meeting");
        ok();
        ring(SPAMMER);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // The reply is sent some time after the ring, so the test waits until the shadow
        // SmsManager records a message, then checks its address and text.
        StartTest.waitFor(() -> sms.getLastSentTextMessageParams() != null);
        assertEquals(SPAMMER, sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("In a meeting", sms.getLastSentTextMessageParams().getText());
    }

    @Test
    public void oneRingCallerIsOfferedForTheBlacklist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MoreJobsTest.CallLogProvider.class, CallLog.AUTHORITY);
        ServiceFacade.getSettings().setDoubleCallStatus(true);
        filterOn();
        ring(SPAMMER);
        // The offer is started from the application rather than from an activity, so the
        // application's shadow is polled for it.
        StartTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent offer = shadowOf(app).getNextStartedActivity();
        DoubleCallDialog dialog = Robolectric.buildActivity(DoubleCallDialog.class, offer).setup().get();
        // The add button must put the caller on list 0.
        dialog.findViewById(R.id.add).performClick();
        assertTrue(new BlackWhiteDao(0).contains(SPAMMER));
    }

    @Test
    public void privateSpaceFirstUseSetsThePasswordThatOpensIt() {
        MainActivity main = clickCell(208);
        ok(); // the first-use notice's "Set password"
        Dialog set = latestDialog();
        // The set-password dialog must show the back text.
        assertTrue(findText(layOut(set.getWindow().getDecorView()), main.getString(R.string.back)) != null);
        type(set, R.id.et_psw, "2468");
        type(set, R.id.et_confirm_psw, "2468");
        // Typing 2468 in both fields and confirming opens the space straight away.
        set.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SecureSpaceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // signed out, the cell's login dialog opens the space with that password only
        SecureSpaceClient.getInstance().logout();
        main = clickCell(208);
        Dialog login = latestDialog();
        // A wrong password starts nothing and leaves the dialog up, so the right one can be typed
        // into the same dialog.
        type(login, R.id.input_password, "1357");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(login.isShowing());
        type(login, R.id.input_password, "2468");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SecureSpaceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prefixShowsItsLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Extra value 120 picks the page LocationCheckActivity shows; this test needs the one with
        // the prefix and location fields.
        Intent intent = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 120);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_tel_pre)).setText("0755");
        // Lets the lookup started by the text change finish before the location field is read.
        idle();
        String shown = ((EditText) activity.findViewById(R.id.et_location)).getText().toString();
        assertTrue(shown, shown.contains("深圳"));
    }
}
