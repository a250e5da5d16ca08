/*
 * Helpers for SyncTest that drive the app's screens as a user would, then wait for the result.
 * Every wait goes through waitFor, so a timeout fails the test instead of returning false. The
 * texts method walks a view tree, and choose uses it to find the list in the newest dialog. The
 * started and register methods read intents that Robolectric queues, and it hands out each intent
 * only once. The signIn, submit and addContact methods set up state: a signed-in account, a filled
 * register form, and contact rows in the contacts provider the test registered.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.SyncLoginActivity;
import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import cloudstub.CloudStub;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import unnamed.BootOptimizeUtil;
import unnamed.QqConfigStore;

/** SyncTest's own steps: waits that must succeed, what is shown, dialog rows, login, register, contacts. */
final class SyncSteps {
    private SyncSteps() {
    }

    /** Runs the main looper until done holds (the request threads answer meanwhile); fails if it never does. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(PhoneFixtures.waitFor(done));
    }

    /** Every text the view (a dialog's window when a dialog) shows; the last list in it goes to list[0]. */
    static String texts(Object v, ListView... list) {
        // A Dialog is searched from its window's decor view. Anything else must already be a View,
        // or the cast throws.
        View view = v instanceof Dialog ? ((Dialog) v).getWindow().getDecorView() : (View) v;
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The walk is depth-first, and each TextView adds its text and a newline before its
        // children are visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i), list));
        }
        // A ListView is stored after its children are visited, so when there are several lists,
        // the one visited last overwrites the others.
        if (view instanceof ListView && list.length > 0) {
            list[0] = (ListView) view;
        }
        return sb.toString();
    }

    /** Picks the row of the latest dialog's list. */
    static void choose(int position) {
        ListView[] list = new ListView[1];
        texts(latestDialog(), list);
        // getChildAt counts only the list's laid-out rows, so position must be a row on screen. If
        // the dialog has no list, list[0] stays null and this line throws.
        list[0].performItemClick(list[0].getChildAt(position), position, position);
    }

    static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in the
        // array instead of asking a second time.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the login screen's "register" link; the register screen it opens. */
    static Intent register(SyncLoginActivity login) {
        TextView link = (TextView) login.findViewById(R.id.registerMobileAccount);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        idle();
        // This is null if the click started no activity.
        return shadowOf(login).getNextStartedActivity();
    }

    static void submit(SyncMobileRegisterActivity reg) {
        // Both fields get the same password, so any comparison between them passes.
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password_confirm, "abc123");
        reg.findViewById(R.id.btn_register).performClick();
    }

    /** Signs 10001 in at the cloud stand-in, as the login screen's thread does. */
    static void signIn() {
        CloudStub.start();
        // Only a return value of 0 counts as success; anything else fails the test before
        // onLoginSuccess runs.
        assertEquals(0, new QqConfigStore(app()).login("10001", "secret1"));
        BootOptimizeUtil.onLoginSuccess();
    }

    static void addContact(String name) {
        ContentValues values = new ContentValues();
        // The raw contact is inserted with no values. Its id, parsed from the returned URI, links
        // the name row to it.
        values.put("raw_contact_id", ContentUris.parseId(app().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues())));
        values.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put("data1", name);
        app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
