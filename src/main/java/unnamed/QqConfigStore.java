/*
 * Keeps the login screen's account memory in SharedPreferences and performs sign-in requests to
 * the account server. Each request method builds a packet through newRequest, and send encrypts
 * it, posts it, decodes the reply and maps it to a code. Along the way send stores the status, the
 * verify image address or the session id. verifyImageCode and verifyPimPassword reuse the account
 * set by the last login or loginWithToken, so one of those must come first. The remembered lists
 * are two newline-joined strings whose entries match by index.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.jce.wup.UniPacket;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The QQ accounts remembered on the login screen: the current account (value) with its password
 * (key, "" when not remembered) and the list of recent accounts with their passwords. It also
 * signs an account in at the account server (servant "account"): each call answers the server's
 * "result" (0 signed in, 101 image code needed, 1003 sync password needed, else the error), -100
 * when the server can't be reached and -1000 when cancelled.
 */
public class QqConfigStore implements ConfigStore {
    /**
     * join removes this character from every entry, so no entry can split into two when read back.
     */
    private static final String SEPARATOR = "\n";

    protected final SharedPreferences prefs;
    /**
     * Stays "" until a request finishes with a reply; saveEntries clears it again.
     */
    protected String status = "";
    /**
     * Volatile so that cancel called on another thread is seen by the thread running send.
     */
    protected volatile boolean canceled;
    private final Context context;
    /**
     * Set only by login and loginWithToken, and sent by newRequest with every request.
     */
    private String pendingAccount = "";
    private String verifyImageUrl;

    public QqConfigStore(Context context) {
        this(context, "qq_account_store");
    }

    protected QqConfigStore(Context context, String name) {
        this.context = context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int login(String account, String password) {
        pendingAccount = account;
        UniPacket pkg = newRequest("login");
        pkg.put("pwd", AppContextHolder.toBytes(password));
        return send(pkg);
    }

    /** Signs in again with the session of the last sign-in. */
    public int loginWithToken(String account) {
        pendingAccount = account;
        UniPacket pkg = newRequest("loginWithToken");
        // This is the session id saved by the last send that returned 0.
        pkg.put("sid", RegisterStateHolder.getInstance().getSessionId());
        return send(pkg);
    }

    public int loginEncoded(String encodedAccount) {
        return loginWithToken(encodedAccount);
    }

    /** Completes the pending sign-in with the code of the verify image. */
    public int verifyImageCode(String code) {
        UniPacket pkg = newRequest("verifyImageCode");
        pkg.put("code", code);
        return send(pkg);
    }

    /** Completes the pending sign-in with the account's separate sync password. */
    public int verifyPimPassword(String password) {
        UniPacket pkg = newRequest("verifyPimPassword");
        pkg.put("pimpwd", AppContextHolder.toBytes(password));
        return send(pkg);
    }

    /** The address of the verify image the server asked for (result 101). */
    public String getVerifyImageUrl() {
        return verifyImageUrl;
    }

    public void cancel() {
        canceled = true;
    }

    private UniPacket newRequest(String function) {
        // Each new request clears any earlier cancel, so a cancel made before a request starts has
        // no effect on it.
        canceled = false;
        UniPacket pkg = new UniPacket();
        pkg.setEncodeName("UTF-8");
        pkg.setRequestId(1);
        pkg.setServantName("account");
        pkg.setFuncName(function);
        pkg.put("header", RequestHeaders.createHeader());
        pkg.put("account", pendingAccount);
        return pkg;
    }

    private int send(UniPacket request) {
        HttpTransport transport = new HttpTransport(context);
        AtomicReference<byte[]> answer = new AtomicReference<byte[]>();
        UniPacket reply = null;
        try {
            // UnsupportedEncodingException is the only exception caught here. A nonzero post or
            // read result leaves reply null, which gives -100.
            byte[] body = OneKeyChecker.encrypt(request.encode(), "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8"));
            if (transport.post(AppContextHolder.getServerUrl(), body) == 0 && transport.readResponse(false, answer) == 0) {
                reply = AppContextHolder.decodePacket(new java.io.ByteArrayInputStream(answer.get()));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            reply = null;
        }
        // Cancel is checked only after the round trip. A cancelled request still runs to the end,
        // but its reply is dropped and leaves status, image address and session untouched.
        if (canceled) {
            return -1000;
        }
        if (reply == null) {
            return -100;
        }
        Integer result = reply.getByClass("result", Integer.valueOf(0));
        // A null result is mapped to -100, the same as no reply.
        int code = result == null ? -100 : result.intValue();
        // Every server code is recorded, for example "1003" when the sync password is needed.
        status = String.valueOf(code);
        if (code == 101) {
            // The image address is replaced only on 101; other codes leave the previous one.
            verifyImageUrl = reply.getByClass("imageurl", "");
        } else if (code == 0) {
            // The session is saved only on success and is sent by the next loginWithToken.
            RegisterStateHolder.getInstance().setSessionId(reply.getByClass("sid", ""));
        }
        return code;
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
        // n is bounded by max, the stored accounts and both array sizes. With 5 stored accounts,
        // max 3 and arrays of 4, n is 3.
        int n = Math.min(Math.min(max, accounts.length), Math.min(keys.length, values.length));
        for (int i = 0; i < n; i++) {
            keys[i] = accounts[i];
            // An account whose password entry is missing gets "".
            values[i] = i < passwords.length ? passwords[i] : "";
        }
        return n;
    }

    /** Stores the first count accounts and passwords as the remembered list. */
    public void saveEntries(String[] keys, String[] values, int count) {
        // Both lists go into one edit so they stay aligned; commit writes before returning.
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
        // The bytes are read as UTF-8 and compared as text by findIndex.
        return findIndex(account, new String(password, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The index of the first remembered account with this password, or -1. */
    @Override
    public int findIndexOfBytes(byte[] password) {
        String[] passwords = split(prefs.getString("passwords", ""));
        for (int i = 0; i < passwords.length; i++) {
            // The stored passwords are converted with toBytes and compared byte by byte with the
            // argument.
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
        // Sized for every entry, but only the first n slots are filled, and only those n are
        // saved.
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
        // Removing the current account also forgets the current account and password.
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
        // An empty string gives no entries, where split would give one empty entry. The -1 limit
        // keeps trailing empties, so "a\n" gives ["a", ""] and passwords stay aligned when the
        // last one is empty.
        return s.length() == 0 ? new String[0] : s.split(SEPARATOR, -1);
    }

    private static String join(String[] items, int count) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                b.append(SEPARATOR);
            }
            // A null item is saved as an empty entry, which keeps the positions aligned.
            b.append(items[i] == null ? "" : items[i].replace(SEPARATOR, ""));
        }
        return b.toString();
    }
}
