package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.SyncLoginActivity;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AbstractContactsProvider;
import unnamed.AccountStore;
import unnamed.BackupItem;
import unnamed.SyncDataSource;
import unnamed.SyncEntityImpl;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    @Test
    public void loginRefusesEmptyPassword() {
        SyncLoginActivity activity = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.EditText_Account)).setText("10001");
        ((EditText) activity.findViewById(R.id.EditText_PWD)).setText("");
        activity.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.sync_password_can_not_be_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupSourceReadsContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AccountStore store = AbstractContactsProvider.create(RuntimeEnvironment.getApplication());
        SyncEntityImpl contact = new SyncEntityImpl(SyncDataSource.BackupType.VCARD);
        contact.addItem(item("N", "Alice"));
        contact.addItem(item("TEL", "5550100"));
        String id = store.getDisplayName(contact);

        List<String> ids = store.filterNames(null, false);
        assertEquals(1, ids.size());
        SyncDataSource read = store.findAccount(ids.get(0));
        assertEquals(id, read.getName());
        assertEquals("N Alice", text(read.items.get(0)));
        assertEquals("TEL 5550100", text(read.items.get(1)));
    }

    private static BackupItem item(String tag, String value) {
        BackupItem item = new BackupItem();
        item.fields[0].append(tag);
        item.fields[2].append(value);
        return item;
    }

    private static String text(BackupItem item) {
        return item.fields[0] + " " + item.fields[2];
    }

    /** The phone's contacts: raw contacts and their data rows, in memory. */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                    + " mimetype TEXT, data1 TEXT, data2 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (values.size() == 0) {
                values.put("deleted", 0);
            }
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
