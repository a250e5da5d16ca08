/*
 * Shared static helpers for the Robolectric tests. They play the phone's side (package manager
 * entries, SIM and call state, SMS delivery and sending, outgoing calls, content providers) and
 * drive the app's screens by finding views, building rows, clicking them and answering dialogs.
 * Most steps end with idle() on the main looper, because the app's reactions are queued there and
 * would not yet have run when the test checks them. waitFor and waitWhileTimePasses are the
 * helpers that poll, for work that finishes on other threads or on a schedule. PhoneStore keeps
 * its delete record in a static list, so install must run before any test reads it.
 */
package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.CallLogItem;
import unnamed.CallLogQuery;
import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;
import unnamed.SoftwareEntity;

/** What the test classes share: the phone's side, waiting, finding views, rows and dialogs. */
final class PhoneFixtures {
    /**
     * Both rows that PhoneStore serves come from this number, so tests can match the call and the
     * SMS to one sender.
     */
    static final String FRIEND = "13700000007";

    private PhoneFixtures() {}

    static void idle() {
        // Runs every task already due on the main looper without moving its clock; delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays the window out at a phone's size, as its screen does; returns it. */
    static View layOut(View root) {
        // EXACTLY makes the root take 800 by 1280 whatever its layout params ask for, so its
        // children get real sizes and positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        return root;
    }

    static Dialog latestDialog() {
        // Cast to the app's own Dialog type: a platform dialog shown last throws
        // ClassCastException, and with no dialog shown yet the result is null.
        return (Dialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the latest dialog's OK button, the main looper run before and after. */
    static void ok() {
        // The first idle lets a just-requested dialog finish showing; the second runs what the
        // click posted.
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** The first view of the type in the tree under root (dialogs build some views in code). */
    static <T> T find(View root, Class<T> type) {
        // The root itself is checked before its children, so the search is depth-first in child
        // order and a matching root returns at once.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view under root that shows exactly this text. */
    static TextView findText(View root, String text) {
        // Matches the exact shown text after toString, so a prefix or a differently spaced text is
        // not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until done holds (20 s at most); whether it held. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Checked once before any looper run, so a condition that already holds returns after one
        // idle and no sleep.
        boolean held = done.getAsBoolean();
        // The 20 s limit is wall-clock time, not the looper's; on timeout the method returns false
        // instead of failing, so a caller must assert the result when it matters.
        for (long end = System.currentTimeMillis() + 20000; !held && System.currentTimeMillis() < end; ) {
            idle();
            // The real sleep gives background threads time to post to the main looper between
            // rounds.
            Thread.sleep(10);
            held = done.getAsBoolean();
        }
        // The final idle runs whatever the work that made done true had queued.
        idle();
        return held;
    }

    /**
     * Waits for done as waitFor does while the phone's clock runs a second a round, so that the
     * download scheduler's once-a-second pass comes round.
     */
    static boolean waitWhileTimePasses(BooleanSupplier done) throws InterruptedException {
        return waitFor(() -> {
            // Each check moves the main looper's clock on by one second and runs what falls due,
            // so the 20 s wall-clock limit can cover many more simulated seconds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    /** A view of the row at pos, as the list shows it. */
    static View row(AdapterView<?> list, int pos) {
        // A fresh view from the adapter's current data (convertView is null); it is not the view
        // on screen and is not attached to the list.
        return list.getAdapter().getView(pos, null, list);
    }

    /** Clicks the row at pos of the list, as a tap does. */
    static void tapRow(AdapterView<?> list, int pos) {
        // pos is passed as both position and id, which matches adapters whose ids are their
        // positions.
        list.performItemClick(row(list, pos), pos, pos);
    }

    /** Clicks the settings row whose key or title is the name, through the list's real row view. */
    static void tapRow(AdapterView<?> list, String name) {
        // Only PreferenceAdapterModel items are compared; the first whose key or title equals name
        // is tapped, and if none matches an AssertionError is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof PreferenceAdapterModel
                    && (name.equals(((PreferenceAdapterModel) row).getKey()) || name.equals(((PreferenceAdapterModel) row).getTitle()))) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the choice at pos of the latest dialog. */
    static void chooseInDialog(int pos) {
        // The dialog's choices are the first ListView in its window; idle then runs what the
        // choice posted.
        tapRow(find(latestDialog().getWindow().getDecorView(), ListView.class), pos);
        idle();
    }

    /** The package names of the software entries among the items. */
    static List<String> packages(List<?> items) {
        List<String> pkgs = new ArrayList<String>();
        for (Object o : items) {
            // Items of other types are skipped, and the order of the list is kept.
            if (o instanceof SoftwareEntity) {
                pkgs.add(((SoftwareEntity) o).getPkgName());
            }
        }
        return pkgs;
    }

    /** Builds the activity that from started last, which must be of the type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken once; if none is queued, the null intent fails with NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An installed package's description as the package manager holds it (install it with shadowOf). */
    static PackageInfo packageInfo(String pkg, int uid, String label, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.sourceDir = sourceDir;
        // nonLocalizedLabel gives the package its label without a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Sends NEW_OUTGOING_CALL for the number; returns the number the call goes on with. */
    static String dial(String number) {
        String[] result = new String[1];
        BroadcastReceiver last = new BroadcastReceiver() {
            // The result receiver runs after every other receiver, so result[0] holds the number
            // as they left it; a receiver that clears it yields null.
            @Override public void onReceive(Context c, Intent i) { result[0] = getResultData(); }
        };
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // The number is also passed as the initial result data, which is the value receivers read
        // and may rewrite.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(call, null, last, null, 0, number, null);
        // Ordered broadcasts are delivered on the main looper, so idle runs every receiver before
        // the result is read.
        idle();
        return result[0];
    }

    private static ShadowTelephonyManager phone() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** A ready SIM of the operator (MCC and MNC), as the telephony service reports it. */
    static void useSim(String operator) {
        phone().setSimState(TelephonyManager.SIM_STATE_READY);
        phone().setSimOperator(operator);
    }

    /** Sets the phone's call state, as the telephony service reports it. */
    static void callState(int state, String number) {
        phone().setCallState(state, number);
    }

    /** Puts a call from the number, made now, in the app's log of intercepted calls. */
    static void logBlockedCall(String number) {
        CallLogItem call = new CallLogItem();
        call.phoneNum = number;
        call.setDate(new Date());
        // Log 0 is the log of intercepted calls, the numbering ringUntilLogged documents.
        new CallLogQuery(0).insert(Collections.singletonList(call));
    }

    /** Turns the interception on, as its switch and the feature setting do. */
    static void filterOn() {
        ServiceFacade.getSettings().setOpenStatus(true);
        new SecureFeatureManager().setFeatureEnabled(RuntimeEnvironment.getApplication(), (byte) 1, true);
    }

    /** What reaches the phone's inbox: the actions a receiver of SMS_RECEIVED after all others gets. */
    static List<String> inbox() {
        List<String> inbox = new ArrayList<String>();
        IntentFilter last = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority -1000 puts this receiver after the app's receivers of higher priority; if one
        // of them aborts the ordered broadcast, nothing is added.
        last.setPriority(-1000);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            // The returned list fills later, as SMS_RECEIVED broadcasts are delivered.
            @Override public void onReceive(Context c, Intent i) { inbox.add(i.getAction()); }
        }, last);
        return inbox;
    }

    /** Tells the call log's observers that it changed, as the phone does after a call. */
    static void callLogChanged() {
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    /** Rings from the number and waits until the app's call log (0 intercepted, 1 private) holds count entries. */
    static void ringUntilLogged(String number, int log, int count) throws InterruptedException {
        callState(TelephonyManager.CALL_STATE_RINGING, number);
        Thread.sleep(300);
        callLogChanged();
        // count is a total, so entries already in the log count toward it, and the wait's false
        // result on timeout is not checked here.
        waitFor(() -> new CallLogQuery(log).getCount() >= count);
    }

    /** Types into the edit box with the id (0: the first one) of the dialog or activity. */
    static void type(Object screen, int id, String text) {
        // A screen that is neither a Dialog nor an Activity throws ClassCastException.
        View root = screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
        (id == 0 ? find(root, EditText.class) : (EditText) root.findViewById(id)).setText(text);
    }

    /** Picks the entry with the label (label 0: the first entry) of the latest menu dialog. */
    static void pickMenu(int label) {
        Dialog menu = latestDialog();
        ListView items = find(menu.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Label 0 skips the comparison and takes the first row; otherwise rows must be
            // ContextMenuModel items, compared by name against the resolved string.
            if (label == 0 || menu.getContext().getString(label).equals(((ContextMenuModel) items.getAdapter().getItem(i)).name)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** Clicks the home grid's cell of the function id (the pad profile leaves 208 and 215 out). */
    static MainActivity clickCell(int function) {
        // Set before the activity is built, so its start already sees the helper tips as done.
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clicked cell is built here: the grid's click handling is given a plain view whose
        // tag is a holder carrying the function id on mTempLayout, and position 0 is passed for
        // every function.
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
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds one PDU, and format names how it is parsed.
        sms.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        sms.putExtra("format", "3gpp");
        // Sent ordered, with no permission and no result receiver; idle delivers it to every
        // receiver before returning.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        idle();
    }

    /** A 3GPP SMS-DELIVER PDU (international number, UCS-2 body). */
    static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes: 11 for FRIEND.
        pdu.write(from.length());
        pdu.write(0x81);
        // Semi-octets need an even count, so an odd number gets an F filler: FRIEND's 11 digits
        // become 12, which gives 6 bytes.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its second digit in the high nibble: "13" becomes 0x31 and
            // the final "7F" becomes 0xF7.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[] {0x00, 0x08, 0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}, 0, 9); // protocol, UCS-2, time
        // UCS-2 is written as UTF-16 big-endian, two bytes per character in the Basic Multilingual
        // Plane.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the user data length counts octets, and write keeps only the low eight bits,
        // so the length holds for bodies up to 255 bytes.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    /** The phone's contacts, call log and SMS store: one call and one SMS from FRIEND; records deletes. */
    public static class PhoneStore extends ContentProvider {
        /**
         * Static, so it outlives a single test; install clears it.
         */
        static final List<String> deleted = new ArrayList<String>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the call_log authority gets the call row; every other authority gets the SMS
            // row.
            if ("call_log".equals(uri.getAuthority())) {
                // Columns come from the caller's projection, so it must name six columns in the
                // row's order, or addRow throws IllegalArgumentException.
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[] {7, FRIEND, 1000L, 30, 1, "Ann"});
                return c;
            }
            // These columns are fixed, whatever projection the caller asks for.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "address", "body", "date", "type", "read"});
            c.addRow(new Object[] {9, FRIEND, "Old news", 2000L, 1, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        /**
         * Records the authority of each delete and always reports one row removed, whatever the
         * selection.
         */
        @Override public int delete(Uri uri, String s, String[] a) { deleted.add(uri.getAuthority()); return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /** Serves the authorities; the delete record starts empty. */
        static void install(String... authorities) {
            // Cleared first, so the record holds only deletes made after this call.
            deleted.clear();
            for (String authority : authorities) {
                // Each authority gets its own provider instance, and all of them share the static
                // deleted list.
                Robolectric.setupContentProvider(PhoneStore.class, authority);
            }
        }
    }

    /** Presses the Menu key on the screen and taps the entry with the label in the menu panel it shows. */
    static void menu(Activity screen, int label) {
        // Key down and then key up, as a key press delivers them; the screen opens its menu panel
        // in response.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_MENU));
        }
        // The panel is the latest popup window the application has shown; if the label is not on
        // it, findText returns null and the click throws NullPointerException.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        findText(panel, screen.getString(label)).performClick();
        idle();
    }
}
