/*
 * Shared steps for the interception and charge-check tests, used through static import. They open
 * InterruptCenterActivity on a tab, find rows and views in lists, count the messages stored in the
 * blocked log, and simulate an unanswered call. Tests register the two ContentProvider classes for
 * the sms and call-log authorities. SmsStore keeps a static record of the addresses the app
 * inserts, which outlives a single test.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.view.MessageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactItem;
import unnamed.MmsQuery;

/** What the interception and charge-check tests do on their screens: tabs, lists, blocked messages, calls. */
final class InterceptSteps {
    /**
     * Sender of SmsStore's only message, and the number that several tests put on list 1.
     */
    static final String FRIEND = "13912345678";

    private InterceptSteps() {}

    /** The view with the id in the row at pos, as the list shows it. */
    static View row(ListView list, int pos, int id) {
        return PhoneFixtures.row(list, pos).findViewById(id);
    }

    /**
     * Builds the activity with an explicit intent, then clicks the view with the tab's id; tests
     * read the page now shown through getCurrentView.
     */
    static InterruptCenterActivity openTab(int tab) {
        Application app = RuntimeEnvironment.getApplication();
        InterruptCenterActivity activity = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class)).setup().get();
        activity.findViewById(tab).performClick();
        return activity;
    }

    /**
     * Counts every row MmsQuery returns from smslog and mms_part, fresh on each call, so tests
     * call it right after a delivery to see whether that message was blocked.
     */
    static int blockedCount() {
        return new MmsQuery("smslog", "mms_part").getAll().size();
    }

    /**
     * Casts the current page to MessageView, so the message tab must be open; returns after its
     * second adapter holds at least one row.
     */
    static MessageView blockedList(InterruptCenterActivity activity) throws InterruptedException {
        MessageView view = (MessageView) activity.getCurrentView();
        PhoneFixtures.waitFor(() -> view.getAdapter_2().getCount() > 0);
        return view;
    }

    static void waitFor(ListView list) throws InterruptedException {
        // The same wait for any list whose rows are filled in the background.
        PhoneFixtures.waitFor(() -> list.getAdapter().getCount() > 0);
    }

    /**
     * Returns the first position whose ContactItem type matches, or -1 when none matches; every
     * adapter item must be a ContactItem, or the cast fails.
     */
    static int rowOfType(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ContactItem) list.getAdapter().getItem(i)).getType() == type) return i;
        }
        return -1;
    }

    /**
     * Goes from ringing straight to idle after 300 ms with no off-hook state, which the platform
     * treats as an unanswered call, then signals a call-log change so the app reads the log
     * afterwards.
     */
    static void ring(String from) throws InterruptedException {
        callState(TelephonyManager.CALL_STATE_RINGING, from);
        Thread.sleep(300);
        callState(TelephonyManager.CALL_STATE_IDLE, from);
        callLogChanged();
    }

    /** The phone's SMS store: one message from a friend; records what the app writes back to it. */
    public static class SmsStore extends ContentProvider {
        /**
         * Filled only by insert below, which records the address and returns the uri it was given.
         */
        static final List<String> inserted = new ArrayList<String>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Ignores the projection and the selection and always returns one row: id 1, a text
            // from FRIEND, date 1000, type 1 (inbox in the platform's SMS type codes) and read 1.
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
            // Uses the caller's projection, so addRow throws IllegalArgumentException unless the
            // app asks for exactly six columns; type 2 is an outgoing call in CallLog's type
            // codes.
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
