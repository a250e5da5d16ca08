package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * The QQ accounts remembered on the login screen: the current account (value) with its password
 * (key, "" when not remembered) and the list of recent accounts with their passwords.
 */
public class QqConfigStore implements ConfigStore {
    private static final String SEPARATOR = "\n";

    protected final SharedPreferences prefs;
    protected String status = "";

    public QqConfigStore(Context context) {
        this(context, "qq_account_store");
    }

    protected QqConfigStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getValue() {
        return prefs.getString("account", "");
    }

    @Override
    public void setValue(String account) {
        prefs.edit().putString("account", account).commit();
    }

    @Override
    public String getKey() {
        return prefs.getString("password", "");
    }

    @Override
    public void setKey(String password) {
        prefs.edit().putString("password", password).commit();
    }

    /** Copies up to max remembered accounts and passwords into the arrays; returns how many. */
    @Override
    public int applyEntries(String[] keys, String[] values, int max) {
        String[] accounts = split(prefs.getString("accounts", ""));
        String[] passwords = split(prefs.getString("passwords", ""));
        int n = Math.min(Math.min(max, accounts.length), Math.min(keys.length, values.length));
        for (int i = 0; i < n; i++) {
            keys[i] = accounts[i];
            values[i] = i < passwords.length ? passwords[i] : "";
        }
        return n;
    }

    /** Stores the first count accounts and passwords as the remembered list. */
    public void saveEntries(String[] keys, String[] values, int count) {
        prefs.edit().putString("accounts", join(keys, count)).putString("passwords", join(values, count)).commit();
        status = "";
    }

    @Override
    public void applyEntriesAt(String[] keys, String[] values, int count) {
        saveEntries(keys, values, count);
    }

    /** The index of the remembered account with this password, or -1. */
    @Override
    public int findIndex(String account, String password) {
        String[] accounts = split(prefs.getString("accounts", ""));
        String[] passwords = split(prefs.getString("passwords", ""));
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i].equals(account) && i < passwords.length && passwords[i].equals(password)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int findIndexBytes(String account, byte[] password) {
        return findIndex(account, new String(password, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The index of the first remembered account with this password, or -1. */
    @Override
    public int findIndexOfBytes(byte[] password) {
        String[] passwords = split(prefs.getString("passwords", ""));
        for (int i = 0; i < passwords.length; i++) {
            if (Arrays.equals(AppContextHolder.toBytes(passwords[i]), password)) {
                return i;
            }
        }
        return -1;
    }

    /** Forgets one remembered account; returns how many remain. */
    @Override
    public int removeValue(String account) {
        String[] accounts = split(prefs.getString("accounts", ""));
        String[] passwords = split(prefs.getString("passwords", ""));
        String[] keptAccounts = new String[accounts.length];
        String[] keptPasswords = new String[accounts.length];
        int n = 0;
        for (int i = 0; i < accounts.length; i++) {
            if (!accounts[i].equals(account)) {
                keptAccounts[n] = accounts[i];
                keptPasswords[n] = i < passwords.length ? passwords[i] : "";
                n++;
            }
        }
        saveEntries(keptAccounts, keptPasswords, n);
        if (account.equals(getValue())) {
            reset();
        }
        return n;
    }

    /** The outcome of the store's last request, "" when there is none. */
    @Override
    public String getStatus() {
        return status;
    }

    /** Forgets the current account and password. */
    @Override
    public void reset() {
        prefs.edit().remove("account").remove("password").commit();
    }

    private static String[] split(String s) {
        return s.length() == 0 ? new String[0] : s.split(SEPARATOR, -1);
    }

    private static String join(String[] items, int count) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                b.append(SEPARATOR);
            }
            b.append(items[i] == null ? "" : items[i].replace(SEPARATOR, ""));
        }
        return b.toString();
    }
}
