/*
 * Wraps the application context's ContentResolver for the call log, SMS, contacts and SIM data.
 * Every read goes through the private query, so list methods return empty lists where a provider
 * fails. Number matching goes through sameNumber. The public methods build on each other: contains
 * uses getNameByNumber, insert refuses numbers that already exist, readSmsItems and readCallLogs
 * filter complete lists in memory, and the remove methods delete what those return one row at a
 * time.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.tencent.tmsecure.service.TMSApplication;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and changes the phone's own call log, SMS and contacts (and those on the SIM card), and
 * holds the loader of the native engine library.
 */
public final class CallLogDao {
    /**
     * loadLibrary ignores the context and calls System.loadLibrary, which maps the name to the
     * platform library file, for example lib<name>.so on Android.
     */
    public static final LibraryLoader loader = new LibraryLoader();

    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    /**
     * Rows read from the SIM URIs are tagged with smsType 1 by getSimSms.
     */
    private static final Uri SIM_SMS_URI = Uri.parse("content://sms/icc");
    private static final Uri SIM_CONTACT_URI = Uri.parse("content://icc/adn");

    private final ContentResolver resolver;

    public CallLogDao() {
        // The resolver is taken once, when the object is built.
        this.resolver = TMSApplication.getApplicaionContext().getContentResolver();
    }

    public static final class LibraryLoader {
        public void loadLibrary(Context context, String name) {
            System.loadLibrary(name);
        }
    }

    /**
     * Hex MD5 of the password's UTF-8 bytes.
     */
    public static String hashPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte from sign-extending, so -1 becomes "ff";
                // two lowercase digits per byte give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null password, returns null instead of throwing.
            return null;
        }
    }

    /**
     * Display name of the contact with this number, or null when none has it.
     */
    public static String getNameByNumber(String number) {
        if (number == null || number.length() == 0) {
            return null;
        }
        // The PhoneLookup filter URI lets the provider do number matching; the number is
        // URI-encoded so characters such as '+' or '#' stay in the path.
        Cursor c = query(TMSApplication.getApplicaionContext().getContentResolver(),
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            // Only the first matching row is used; when several contacts share the number, the
            // name is whichever the provider lists first.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * True when a contact of the phone has this number.
     */
    public boolean contains(String number) {
        return getNameByNumber(number) != null;
    }

    /**
     * Adds a contact with the name and number. Returns false when the number is already a contact
     * or the insert fails.
     */
    public boolean insert(String number, String name) {
        // A null number is refused, and the duplicate check uses the same name lookup as
        // getNameByNumber.
        if (number == null || contains(number)) {
            return false;
        }
        try {
            // An empty raw contact is created first; its id, parsed from the last path segment of
            // the returned URI, links the name row and the phone row.
            Uri raw = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
            if (raw == null) {
                return false;
            }
            // A non-numeric segment throws NumberFormatException, which the RuntimeException catch
            // turns into false.
            long rawId = Long.parseLong(raw.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            // The result reflects only whether the phone row was inserted.
            return resolver.insert(ContactsContract.Data.CONTENT_URI, values) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public List<ContactItem> getAllContact() {
        List<ContactItem> list = new ArrayList<ContactItem>();
        Cursor c = query(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                // One item per phone row, so a contact with two numbers appears twice with the
                // same id.
                list.add(contact(c.getInt(0), c.getString(1), c.getString(2)));
            }
            c.close();
        }
        return list;
    }

    public List<ContactItem> getSimContact() {
        List<ContactItem> list = new ArrayList<ContactItem>();
        Cursor c = query(resolver, SIM_CONTACT_URI, null, null, null, null);
        if (c != null) {
            int id = c.getColumnIndex("_id");
            int name = c.getColumnIndex("name");
            int number = c.getColumnIndex("number");
            // The column checks are part of the loop condition, so a missing name or number column
            // yields an empty list; a missing id column gives 0.
            while (c.moveToNext() && name >= 0 && number >= 0) {
                list.add(contact(id >= 0 ? c.getInt(id) : 0, c.getString(name), c.getString(number)));
            }
            c.close();
        }
        return list;
    }

    public List<SmsItem> getAllSms() {
        return readSms(SMS_URI, 0, null, null, null);
    }

    public List<SmsItem> getInBoxSms() {
        return readSms(SMS_INBOX_URI, 0, null, null, null);
    }

    public List<SmsItem> getSimSms() {
        // smsType 1 marks SIM messages; the phone-store readers pass 0.
        return readSms(SIM_SMS_URI, 1, null, null, null);
    }

    /**
     * Newest inbox SMS from the address, or null.
     */
    public SmsItem getSmsByAddress(String address) {
        // The inbox is read newest first, so the first match is the newest; the whole inbox is
        // read on every call.
        for (SmsItem item : getInBoxSms()) {
            if (sameNumber(item.getAddress(), address)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Newest inbox SMS, looking at no more than count of the newest, or null when there is none.
     */
    public SmsItem getLastInBoxSms(int count) {
        // A count below 1 is raised to 1 and the limit goes into the sort order, since query takes
        // no separate limit; count 5 gives "date DESC LIMIT 5", and the newest row is first
        // whatever the count.
        List<SmsItem> list = readSms(SMS_INBOX_URI, 0, null, null, "date DESC LIMIT " + Math.max(1, count));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<SmsItem> readSmsItems(String number) {
        List<SmsItem> list = new ArrayList<SmsItem>();
        for (SmsItem item : getAllSms()) {
            if (sameNumber(item.getAddress(), number)) {
                list.add(item);
            }
        }
        return list;
    }

    public void removeSmsItems(String number) {
        // Each matching message is deleted by its own id; per-row results are not collected.
        for (SmsItem item : readSmsItems(number)) {
            deleteRecord(item.id);
        }
    }

    /**
     * Marks the SMS received at this time as read.
     */
    public boolean markRead(Date date) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Matches the exact millisecond timestamp, so every message stored with that date is
        // marked; true when at least one row changed.
        return resolver.update(SMS_URI, values, "date=?", new String[] {String.valueOf(date.getTime())}) > 0;
    }

    public boolean deleteRecord(int id) {
        // The id is appended to the SMS URI, so exactly that row is targeted.
        return resolver.delete(Uri.withAppendedPath(SMS_URI, String.valueOf(id)), null, null) > 0;
    }

    public List<CallLogItem> getAllCallLog() {
        // A null selection matches every row.
        return query(null);
    }

    /**
     * Call log rows matching the selection, newest first.
     */
    public List<CallLogItem> query(String selection) {
        List<CallLogItem> list = new ArrayList<CallLogItem>();
        Cursor c = query(resolver, CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls._ID, CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME},
                selection, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        if (c != null) {
            while (c.moveToNext()) {
                CallLogItem item = new CallLogItem();
                item.setId(c.getInt(0));
                item.phoneNum = c.getString(1);
                item.setDate(new Date(c.getLong(2)));
                item.duration = c.getInt(3);
                item.setType(c.getInt(4));
                item.setName(c.getString(5));
                // Entries read from the phone's own log are always marked not secure.
                item.setSecure(false);
                list.add(item);
            }
            c.close();
        }
        return list;
    }

    public List<CallLogItem> readCallLogs(String number) {
        List<CallLogItem> list = new ArrayList<CallLogItem>();
        for (CallLogItem item : getAllCallLog()) {
            if (sameNumber(item.phoneNum, number)) {
                list.add(item);
            }
        }
        return list;
    }

    public void removeCallLogs(String number) {
        for (CallLogItem item : readCallLogs(number)) {
            // One delete per matching row, selected by that row's id.
            resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?", new String[] {String.valueOf(item.getId())});
        }
    }

    private List<SmsItem> readSms(Uri uri, int smsType, String selection, String[] args, String order) {
        List<SmsItem> list = new ArrayList<SmsItem>();
        // A null projection returns every column; without an order the newest message comes first.
        Cursor c = query(resolver, uri, null, selection, args, order == null ? "date DESC" : order);
        if (c != null) {
            // Column indexes are looked up once; a missing column gives -1 and the defaults below
            // apply: id 0, address null, body "", date 0 (the epoch), type 1.
            int id = c.getColumnIndex("_id");
            int address = c.getColumnIndex("address");
            int body = c.getColumnIndex("body");
            int date = c.getColumnIndex("date");
            int type = c.getColumnIndex("type");
            int read = c.getColumnIndex("read");
            while (c.moveToNext()) {
                SmsItem item = new SmsItem();
                item.id = id >= 0 ? c.getInt(id) : 0;
                item.setAddress(address >= 0 ? c.getString(address) : null);
                item.body = body >= 0 ? c.getString(body) : "";
                item.date = new Date(date >= 0 ? c.getLong(date) : 0L);
                item.type = type >= 0 ? c.getInt(type) : 1;
                // A missing read column counts as read.
                item.read = read < 0 || c.getInt(read) != 0;
                item.smsType = smsType;
                list.add(item);
            }
            c.close();
        }
        return list;
    }

    private static ContactItem contact(int id, String name, String number) {
        ContactItem item = new ContactItem();
        item.setId(id);
        item.setName(name);
        item.phoneNum = number;
        return item;
    }

    private static boolean sameNumber(String a, String b) {
        // A null on either side never matches; PhoneNumberUtils.compare ignores formatting
        // characters such as spaces and dashes.
        return a != null && b != null && PhoneNumberUtils.compare(a, b);
    }

    /**
     * A provider that is missing or refuses access gives null instead of an exception.
     */
    private static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] args,
            String order) {
        try {
            return resolver.query(uri, projection, selection, args, order);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
