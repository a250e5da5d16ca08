package com.tencent.qqpimsecure;

import static org.robolectric.Shadows.shadowOf;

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
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MessageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContactItem;
import unnamed.MmsQuery;
import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;

/** What the interception and charge-check tests do on the screens: taps, dialogs, incoming SMS. */
final class InterceptSteps {
    static final String FRIEND = "13912345678";

    private InterceptSteps() {}

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row at pos of the list, as a tap does. */
    static void tapRow(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** A view of the row at pos, as the list shows it. */
    static View row(ListView list, int pos, int id) {
        return list.getAdapter().getView(pos, null, list).findViewById(id);
    }

    /** The first list in the view tree: a dialog's choices. */
    static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the choice at pos of the latest dialog. */
    static void chooseInDialog(int pos) {
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), pos);
        idle();
    }

    /** Presses the latest dialog's OK button. */
    static void ok() {
        idle();
        ((Dialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void receiveSms(String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        idle();
    }

    /** A 3GPP SMS-DELIVER PDU from an unknown-type number, UCS-2 body. */
    static byte[] deliverPdu(String from, String body) {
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

    static InterruptCenterActivity openTab(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        InterruptCenterActivity activity = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class)).setup().get();
        activity.findViewById(tab).performClick();
        return activity;
    }

    static void filterOn() {
        ServiceFacade.getSettings().setOpenStatus(true);
        new SecureFeatureManager().setFeatureEnabled(RuntimeEnvironment.getApplication(), (byte) 1, true);
    }

    static int blockedCount() {
        return new MmsQuery("smslog", "mms_part").getAll().size();
    }

    static MessageView blockedList(InterruptCenterActivity activity) throws InterruptedException {
        MessageView view = (MessageView) activity.getCurrentView();
        for (int i = 0; i < 100 && view.getAdapter_2().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return view;
    }

    static void waitFor(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static int rowOfType(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ContactItem) list.getAdapter().getItem(i)).getType() == type) return i;
        }
        return -1;
    }

    static void ring(String from) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, from);
        Thread.sleep(300);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, from);
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    /** The phone's SMS store: one message from a friend; records what the app writes back to it. */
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

    /** The phone's call log: one call the user made to a shop, a number in no list. */
    public static class OutgoingCallLog extends ContentProvider {
        static final String SHOP = "13600002222";
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {3, SHOP, 1000L, 60, 2, null});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
