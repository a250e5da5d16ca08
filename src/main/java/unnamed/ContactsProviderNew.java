/*
 * Serves the sync engine's adapter calls from RawContacts and the Data table. findAccount turns a
 * raw contact's name and phone rows into a vCard source. getDisplayName and saveAccount write a
 * source back as Data rows through writeData. filterNames lists every raw contact not marked
 * deleted. saveAccount removes all of a contact's Data rows, of every kind, before writing back
 * only name and phone rows.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.tencent.tccsync.ITccSyncDbAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for the sync engine through ContactsContract (SDK 5 on): raw contacts with
 * their name and phone data rows. A contact travels as ContactsProviderLegacy gives it: "N" its
 * name, one "TEL" per number (tag in fields[0], value in fields[2]); ids are the raw contacts'
 * ids. As in the other sync adapters, getDisplayName adds the contact and verifyAccount deletes it.
 */
public final class ContactsProviderNew extends AbstractContactsProvider {

    private ContactsProviderNew(Context context) {
        super(context);
    }

    public static ContactsProviderNew newInstance(Context context) {
        return new ContactsProviderNew(context);
    }

    private static BackupItem property(String tag, String value) {
        BackupItem item = new BackupItem();
        item.fields[0].append(tag);
        item.fields[2].append(value);
        return item;
    }

    @Override
    public final int count() {
        // Counts by listing every id, so it always agrees with filterNames.
        return filterNames(null, false).size();
    }

    @Override
    public final List<String> filterNames(String[] filters, boolean isAdd) {
        List<String> ids = new ArrayList<String>();
        // DELETED=0 leaves out raw contacts marked deleted that the provider still keeps.
        Cursor c = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                RawContacts.DELETED + "=0", null, null);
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
        // One query covers all Data rows of the raw contact. MIMETYPE tells each row's kind, and
        // DATA1 holds its main value: the display name for a name row, the number for a phone row.
        Cursor c = contentResolver.query(Data.CONTENT_URI, new String[] {Data.MIMETYPE, Data.DATA1},
                Data.RAW_CONTACT_ID + "=?", new String[] {id}, null);
        if (c == null) {
            return null;
        }
        SyncEntityImpl source = null;
        try {
            while (c.moveToNext()) {
                // The source is made on the first row, so an unknown id or a raw contact with no
                // Data rows gives null.
                if (source == null) {
                    source = new SyncEntityImpl(SyncDataSource.BackupType.VCARD);
                    source.setName(id);
                }
                String value = c.getString(1);
                // A row with a null value adds nothing, but it still makes the contact count as
                // found.
                if (value == null) {
                    continue;
                }
                if (StructuredName.CONTENT_ITEM_TYPE.equals(c.getString(0))) {
                    source.addItem(property("N", value));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(c.getString(0))) {
                    source.addItem(property("TEL", value));
                }
            }
        } finally {
            c.close();
        }
        return source;
    }

    private void writeData(long rawId, SyncDataSource source) {
        source.resetPosition();
        while (!source.isFinished()) {
            BackupItem item = source.getCurrentItem();
            // A null item gets an empty tag and falls through both branches, so only N and TEL
            // items become Data rows.
            String tag = item == null ? "" : item.fields[0].toString();
            ContentValues v = new ContentValues();
            v.put(Data.RAW_CONTACT_ID, Long.valueOf(rawId));
            if ("N".equals(tag)) {
                v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                // The name is written as DISPLAY_NAME only; no separate name parts are set.
                v.put(StructuredName.DISPLAY_NAME, item.fields[2].toString());
                contentResolver.insert(Data.CONTENT_URI, v);
            } else if ("TEL".equals(tag)) {
                v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                v.put(Phone.NUMBER, item.fields[2].toString());
                // Every number is stored as TYPE_MOBILE, since the property carries no type.
                v.put(Phone.TYPE, Integer.valueOf(Phone.TYPE_MOBILE));
                contentResolver.insert(Data.CONTENT_URI, v);
            }
            source.moveNext();
        }
    }

    /**
     * Adds the contact and returns its new id, or null when it could not be added.
     */
    @Override
    public final String getDisplayName(SyncDataSource source) {
        if (source == null || !source.resetPosition()) {
            return null;
        }
        // An empty raw contact is inserted first because every Data row needs its RAW_CONTACT_ID;
        // no account name or type is set on it.
        Uri raw = contentResolver.insert(RawContacts.CONTENT_URI, new ContentValues());
        if (raw == null) {
            return null;
        }
        long rawId = ContentUris.parseId(raw);
        // If the source has no N or TEL items, the new raw contact stays without data, but its id
        // is still returned.
        writeData(rawId, source);
        return String.valueOf(rawId);
    }

    @Override
    public final boolean importAccounts(ArrayList<SyncDataSource> sources, ArrayList<String> ids, int[] results) {
        // A failed add still appends null to ids, keeping ids and results aligned with sources;
        // results needs sources.size() slots.
        for (int i = 0; i < sources.size(); i++) {
            String id = getDisplayName(sources.get(i));
            ids.add(id);
            results[i] = (id == null ? ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_DATA_COMMAND_FAILED
                    : ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_NONE).toInt();
        }
        return true;
    }

    /**
     * Replaces the data of the contact named by the source's name (its id) with the source's.
     */
    @Override
    public final Status saveAccount(SyncDataSource source) {
        if (source == null || source.getName() == null || !source.resetPosition()
                || !deleteAccount(source.getName())) {
            return Status.ENTITY_NOT_FOUND;
        }
        // Removes every Data row of the contact, not only names and numbers; writeData then puts
        // back just the source's N and TEL items.
        contentResolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=?", new String[] {source.getName()});
        writeData(Long.parseLong(source.getName()), source);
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
        Uri raw = ContentUris.withAppendedId(RawContacts.CONTENT_URI, Long.parseLong(id)).buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        return contentResolver.delete(raw, null, null) > 0 ? Status.ACTION_SUCCEED : Status.ENTITY_NOT_FOUND;
    }

    /**
     * Whether a contact with this id exists.
     */
    @Override
    public final boolean deleteAccount(String id) {
        // Existence is tested by reading all of the contact's Data rows.
        return findAccount(id) != null;
    }

    @Override
    public final String getPassword(String id) {
        // Contacts carry no password.
        return null;
    }
}
