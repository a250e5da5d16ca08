/*
 * Serves the sync engine's adapter calls from the People table and each person's phones
 * subdirectory. Export runs through filterNames, which lists every person id, and findAccount,
 * which builds one vCard source per id. Import runs through getDisplayName and importAccounts.
 * saveAccount handles updates: it rewrites the name and replaces every phone. property, name and
 * writePhones fix the tag and field-slot layout, so both directions must keep the same tags and
 * slots.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import com.tencent.tccsync.ITccSyncDbAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for the sync engine through the contacts API before SDK 5 (people and
 * their phones). A contact travels as vCard properties: "N" its name, one "TEL" per number (tag
 * in fields[0], value in fields[2]). Ids are the people rows' ids. As in the other sync adapters,
 * getDisplayName adds the contact and verifyAccount deletes it.
 */
@SuppressWarnings("deprecation")
public final class ContactsProviderLegacy extends AbstractContactsProvider {

    public ContactsProviderLegacy(Context context) {
        super(context);
    }

    /**
     * Tag goes in slot 0 and value in slot 2, the slots that name and writePhones read back.
     */
    private static BackupItem property(String tag, String value) {
        BackupItem item = new BackupItem();
        item.fields[0].append(tag);
        item.fields[2].append(value);
        return item;
    }

    @Override
    public final int count() {
        Cursor c = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {Contacts.People._ID}, null, null, null);
        // A null cursor counts as 0 contacts.
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Override
    public final List<String> filterNames(String[] filters, boolean isAdd) {
        // Every person id is returned as a decimal string, or an empty list when the query gives
        // no cursor.
        List<String> ids = new ArrayList<String>();
        Cursor c = contentResolver.query(Contacts.People.CONTENT_URI, new String[] {Contacts.People._ID}, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                ids.add(String.valueOf(c.getLong(0)));
            }
            c.close();
        }
        return ids;
    }

    @Override
    public final SyncDataSource findAccount(String id) {
        // id must be a decimal number; otherwise parseLong throws NumberFormatException.
        Uri person = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(id));
        Cursor c = contentResolver.query(person, new String[] {Contacts.People.NAME}, null, null, null);
        if (c == null) {
            return null;
        }
        SyncEntityImpl source = null;
        try {
            // No row means no such person, so null is returned and the phones are never queried.
            if (c.moveToFirst()) {
                source = new SyncEntityImpl(SyncDataSource.BackupType.VCARD);
                source.setName(id);
                String name = c.getString(0);
                // A person without a name gets no N property, so the source may hold only TEL
                // items.
                if (name != null) {
                    source.addItem(property("N", name));
                }
            }
        } finally {
            c.close();
        }
        if (source != null) {
            // Numbers come from the person's phones subdirectory. Their type is not carried, so
            // each becomes a plain TEL.
            Cursor phones = contentResolver.query(Uri.withAppendedPath(person, Contacts.People.Phones.CONTENT_DIRECTORY),
                    new String[] {Contacts.Phones.NUMBER}, null, null, null);
            if (phones != null) {
                while (phones.moveToNext()) {
                    source.addItem(property("TEL", phones.getString(0)));
                }
                phones.close();
            }
        }
        return source;
    }

    private static String name(SyncDataSource source) {
        // Scans the whole source from the start and leaves it at the end. With several N items the
        // last one wins; with none the result is null.
        String name = null;
        source.resetPosition();
        while (!source.isFinished()) {
            BackupItem item = source.getCurrentItem();
            if (item != null && "N".equals(item.fields[0].toString())) {
                name = item.fields[2].toString();
            }
            source.moveNext();
        }
        return name;
    }

    private void writePhones(Uri person, SyncDataSource source) {
        Uri phones = Uri.withAppendedPath(person, Contacts.People.Phones.CONTENT_DIRECTORY);
        source.resetPosition();
        while (!source.isFinished()) {
            BackupItem item = source.getCurrentItem();
            if (item != null && "TEL".equals(item.fields[0].toString())) {
                ContentValues v = new ContentValues();
                v.put(Contacts.Phones.NUMBER, item.fields[2].toString());
                // Every number is stored as TYPE_MOBILE, since the property carries no type.
                v.put(Contacts.Phones.TYPE, Integer.valueOf(Contacts.Phones.TYPE_MOBILE));
                contentResolver.insert(phones, v);
            }
            source.moveNext();
        }
    }

    /**
     * Adds the contact and returns its new id, or null when it could not be added.
     */
    @Override
    public final String getDisplayName(SyncDataSource source) {
        // A false resetPosition stops the add before anything is inserted.
        if (source == null || !source.resetPosition()) {
            return null;
        }
        ContentValues v = new ContentValues();
        // name may be null, in which case the person is inserted without a name.
        v.put(Contacts.People.NAME, name(source));
        Uri person = contentResolver.insert(Contacts.People.CONTENT_URI, v);
        if (person == null) {
            return null;
        }
        // Phones go in only after the person row exists, because they are rows under its URI.
        writePhones(person, source);
        // The new id is the last path segment of the inserted URI, e.g. people/42 gives "42".
        return String.valueOf(ContentUris.parseId(person));
    }

    @Override
    public final boolean importAccounts(ArrayList<SyncDataSource> sources, ArrayList<String> ids, int[] results) {
        // results needs at least sources.size() slots. A failed add still appends null to ids,
        // keeping ids and results aligned with sources, and the method returns true even if every
        // add failed.
        for (int i = 0; i < sources.size(); i++) {
            String id = getDisplayName(sources.get(i));
            ids.add(id);
            results[i] = (id == null ? ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_DATA_COMMAND_FAILED
                    : ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_NONE).toInt();
        }
        return true;
    }

    /**
     * Replaces the contact named by the source's name (its id) with the source's name and numbers.
     */
    @Override
    public final Status saveAccount(SyncDataSource source) {
        if (source == null || source.getName() == null || !source.resetPosition()) {
            return Status.ENTITY_NOT_FOUND;
        }
        // Here the source's name is the person id, not the contact's name, and it must parse as a
        // long.
        Uri person = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(source.getName()));
        ContentValues v = new ContentValues();
        v.put(Contacts.People.NAME, name(source));
        // An update touching no row means the id does not exist, and the phones are left
        // untouched.
        if (contentResolver.update(person, v, null, null) <= 0) {
            return Status.ENTITY_NOT_FOUND;
        }
        // All old numbers are deleted before the source's numbers are written, so a number absent
        // from the source disappears here.
        contentResolver.delete(Uri.withAppendedPath(person, Contacts.People.Phones.CONTENT_DIRECTORY), null, null);
        writePhones(person, source);
        return Status.ACTION_SUCCEED;
    }

    /**
     * Deletes the contact.
     */
    @Override
    public final Status verifyAccount(String id) {
        if (id == null) {
            return Status.ENTITY_NOT_FOUND;
        }
        // rows counts the deleted person rows; 0 means the id was not there.
        int rows = contentResolver.delete(ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(id)), null, null);
        return rows > 0 ? Status.ACTION_SUCCEED : Status.ENTITY_NOT_FOUND;
    }

    /**
     * Whether a contact with this id exists.
     */
    @Override
    public final boolean deleteAccount(String id) {
        // Existence is tested by running the full findAccount queries, phones included.
        return findAccount(id) != null;
    }

    @Override
    public final String getPassword(String id) {
        // Contacts carry no password.
        return null;
    }
}
