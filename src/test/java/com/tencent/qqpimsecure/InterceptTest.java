package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.ui.activity.SmsReportActivity;
import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecure.view.FilterSettingView;
import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.ContactItem;
import unnamed.MmsQuery;
import unnamed.SecureFeatureManager;
import unnamed.SecureSpaceDialogs;
import unnamed.ServiceFacade;
import unnamed.SmsItem;
import unnamed.VerifyPasswordListener;

@RunWith(RobolectricTestRunner.class)
public class InterceptTest {
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    private static final String SPAMMER = "13800138000";
    private static final String FRIEND = "13912345678";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsFromBlacklistedNumberIsBlockedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceFacade.getSettings().setOpenStatus(true);
        new SecureFeatureManager().setFeatureEnabled(app, (byte) 1, true);
        InterruptCenterActivity activity = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class)).setup().get();

        activity.showAddContactDialog();
        Dialog add = (Dialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_phone_number)).setText(SPAMMER);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new BlackWhiteDao(0).contains(SPAMMER));

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {deliverPdu(SPAMMER, "You won a prize")});
        sms.putExtra("format", "3gpp");
        app.sendOrderedBroadcast(sms, null);
        idle();

        List<SmsItem> blocked = new MmsQuery("smslog", "mms_part").getAll();
        assertEquals(1, blocked.size());
        assertEquals("You won a prize", blocked.get(0).getBody());

        MessageView view = (MessageView) activity.getCurrentView();
        view.onResume();
        for (int i = 0; i < 100 && view.getAdapter_2().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(SPAMMER, ((SmsItem) view.getAdapter_2().getItem(0)).getAddress());
    }


    private static InterruptCenterActivity openTab(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        InterruptCenterActivity activity = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class)).setup().get();
        activity.findViewById(tab).performClick();
        return activity;
    }

    /** Clicks the row at pos of the list, as a tap does. */
    private static void tapRow(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** The first list in the view tree: a dialog's choices. */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void chooseInDialog(int pos) {
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), pos);
    }

    private static void receiveSms(String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        idle();
    }

    private static void filterOn() {
        ServiceFacade.getSettings().setOpenStatus(true);
        new SecureFeatureManager().setFeatureEnabled(RuntimeEnvironment.getApplication(), (byte) 1, true);
    }

    private static int blockedCount() {
        return new MmsQuery("smslog", "mms_part").getAll().size();
    }

    @Test
    public void whiteListOnlyModeBlocksEveryOtherNumber() {
        filterOn();
        new BlackWhiteDao(1).insert(new ContactItem("", FRIEND, 1));
        InterruptCenterActivity activity = openTab(115);
        tapRow(((FilterSettingView) activity.getCurrentView()).getListView(), 3);
        assertEquals(2, ServiceFacade.getSettings().getFilterMod());
        receiveSms(FRIEND, "Dinner at eight");
        assertEquals(0, blockedCount());
        receiveSms("13700001111", "Dinner at nine");
        assertEquals(1, blockedCount());
    }

    @Test
    public void holdOffModeDialsTheForwardingCode() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setSimOperator("46000");
        InterruptCenterActivity activity = openTab(115);
        ListView list = ((FilterSettingView) activity.getCurrentView()).getListView();
        tapRow(list, 7);
        chooseInDialog(2);
        assertEquals(1, ServiceFacade.getSettings().getHoldOffMod());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:**67*13810538911#", Uri.decode(dial.getData().toString()));
        tapRow(list, 9); // auto-reply needs hold-off mode 0
        assertFalse(ServiceFacade.getSettings().isAutoReplyStatus());
    }

    /** The phone's SMS store: records what the app writes back to it. */
    public static class SmsStore extends ContentProvider {
        static final List<String> inserted = new ArrayList<String>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "address", "body", "date", "type", "read"});
            c.addRow(new Object[] {1, FRIEND, "Free ringtones, reply Y", 1000L, 1, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { inserted.add(v.getAsString("address")); return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static MessageView blockedList(InterruptCenterActivity activity) throws InterruptedException {
        MessageView view = (MessageView) activity.getCurrentView();
        for (int i = 0; i < 100 && view.getAdapter_2().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return view;
    }

    private static void ok() {
        ((Dialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void blockedSmsIsRestoredToTheInboxThenDeleted() throws Exception {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        SmsStore.inserted.clear();
        filterOn();
        new BlackWhiteDao(0).insert(new ContactItem("", SPAMMER, 0));
        receiveSms(SPAMMER, "You won a prize");
        MessageView view = blockedList(openTab(116));
        ListView list = view.getListView();
        tapRow(list, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_third_button).performClick();
        chooseInDialog(8); // restore to the system inbox
        ok();
        assertEquals(Collections.singletonList(SPAMMER), SmsStore.inserted);

        list.getAdapter().getView(0, null, list).findViewById(R.id.item_second_button).performClick();
        ok();
        assertEquals(0, blockedCount());
    }

    @Test
    public void inboxSmsIsReportedToTheCloud() throws Exception {
        CloudStub.start();
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        InterruptCenterActivity activity = openTab(116);
        shadowOf(activity).clickMenuItem(55);
        chooseInDialog(1); // from the phone's inbox
        SmsReportActivity report = Robolectric.buildActivity(SmsReportActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ContactSelectorView picker = (ContactSelectorView) report.getCurrentView();
        for (int i = 0; i < 100 && picker.getListView().getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        tapRow(picker.getListView(), 0);
        report.findViewById(14).performClick();
        ok();
        String success = report.getString(R.string.JU_BAO_CHENG_GONG);
        for (int i = 0; i < 200 && !success.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateSpaceOpensWithItsPasswordOnly() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecureSpaceDialogs launcher = new SecureSpaceDialogs(host);
        Dialog set = launcher.showSetPasswordDialog();
        launcher.passwordInput.setText("2468");
        ((EditText) set.findViewById(R.id.et_confirm_psw)).setText("2468");
        set.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SecureSpaceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the login dialog of grid cell 208
        launcher.passwordView = LayoutInflater.from(host).inflate(R.layout.dialog_input_password, null);
        launcher.passwordEdit = (EditText) launcher.passwordView.findViewById(R.id.input_password);
        Dialog login = new Dialog(host);
        login.setView(launcher.passwordView);
        login.setPositiveButton(R.string.ok, new VerifyPasswordListener(launcher, login), 2);
        login.show();
        launcher.passwordEdit.setText("1357");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(login.isShowing());

        launcher.passwordEdit.setText("2468");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SecureSpaceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prefixShowsItsLocation() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 120);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_tel_pre)).setText("0755");
        idle();
        String shown = ((EditText) activity.findViewById(R.id.et_location)).getText().toString();
        assertTrue(shown, shown.contains("深圳"));
    }

    /** A 3GPP SMS-DELIVER PDU from an unknown-type number, UCS-2 body. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS-2
        byte[] stamp = {0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00};
        pdu.write(stamp, 0, stamp.length);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }
}
