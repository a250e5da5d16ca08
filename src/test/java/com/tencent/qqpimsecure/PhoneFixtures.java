package com.tencent.qqpimsecure;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceFacade;

/** What AntiTheftJobsTest and PrivateSpaceJobsTest share: the phone's side and dialog handling. */
final class PhoneFixtures {
    static final String FRIEND = "13700000007";

    private PhoneFixtures() {}

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return (Dialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the latest dialog's OK button. */
    static void ok() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** The first view of the type in the tree under root (dialogs build some views in code). */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the dialog's edit box with the id (0: its first edit box). */
    static void type(Dialog dialog, int id, String text) {
        View root = dialog.getWindow().getDecorView();
        (id == 0 ? find(root, EditText.class) : (EditText) root.findViewById(id)).setText(text);
    }

    /** Picks the entry with the label (label 0: the first entry) of the latest menu dialog. */
    static void pickMenu(int label) {
        Dialog menu = latestDialog();
        ListView items = find(menu.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label == 0 || menu.getContext().getString(label).equals(((ContextMenuModel) items.getAdapter().getItem(i)).name)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** Clicks the home grid's cell of the function id (the pad profile leaves 208 and 215 out). */
    static MainActivity clickCell(int function) {
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DesktopAdapter.FunctionHolder holder = new DesktopAdapter.FunctionHolder();
        holder.mTempLayout = new LinearLayout(main);
        holder.mTempLayout.setTag(function);
        View cell = new View(main);
        cell.setTag(holder);
        ((AdapterView<?>) main.findViewById(R.id.grid)).performItemClick(cell, 0, 0);
        return main;
    }

    /** Delivers an SMS as the phone does: an ordered SMS_RECEIVED broadcast with a 3GPP PDU. */
    static void receiveSms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[] {0x00, 0x08, 0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}, 0, 9);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        idle();
    }

    /** The phone's contacts, call log and SMS store: one call and one SMS from FRIEND; records deletes. */
    public static class PhoneStore extends ContentProvider {
        static final List<String> deleted = new ArrayList<String>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if ("call_log".equals(uri.getAuthority())) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[] {7, FRIEND, 1000L, 30, 1, "Ann"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "address", "body", "date", "type", "read"});
            c.addRow(new Object[] {9, FRIEND, "Old news", 2000L, 1, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { deleted.add(uri.getAuthority()); return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /** Serves the authorities; the delete record starts empty. */
        static void install(String... authorities) {
            deleted.clear();
            for (String authority : authorities) {
                Robolectric.setupContentProvider(PhoneStore.class, authority);
            }
        }
    }
}
