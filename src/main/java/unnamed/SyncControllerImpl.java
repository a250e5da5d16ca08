/*
 * Runs blocking backup and restore jobs for one local store over HTTP. init picks the store and
 * the data type. backup encodes every local record and posts it; restore fetches the online
 * records and imports them one at a time. Each successful job then goes through finish into the
 * sync log. progress and canceled are volatile, so another thread can poll progress and set
 * canceled while a job runs; startLog resets both at the start of every job.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.qq.jce.wup.UniPacket;
import com.tencent.tccsync.ITccSyncDbAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * The sync session. A backup sends every local record to the account server (servant "sync",
 * function "backup": "header", "type" the data type, "all" whether the online copy is replaced
 * rather than merged, "records" the records); the server answers "result" (0 done, 2 sign in
 * again) and the "added", "modified" and "deleted" counts of the online copy. A restore asks for
 * the online records (function "restore": "header", "type"; answer "result" and "records"); a full
 * restore replaces the local store with them, a restore of changes only adds the records the store
 * lacks. Each finished job is written to the sync log. A record travels as one string: its id on
 * the first line, then one line per property, tag, label and content separated by tabs.
 */
public class SyncControllerImpl extends HttpRequester implements SyncController {
    /**
     * Values of the server's "result" field; any other code becomes FAIL.
     */
    static final int RESULT_OK = 0;
    static final int RESULT_RELOGIN = 2;
    /** Log data type of the contacts. */
    static final int TYPE_CONTACTS = 0;
    /** Log data type of the black and white lists. */
    static final int TYPE_BWLIST = 5;

    private Context context;
    private AccountStore store;
    /**
     * Copied into each log by startLog and sent as "type" in every request.
     */
    private int dataType = TYPE_CONTACTS;
    /**
     * Decides which entity kind decode builds for restored records.
     */
    private SyncDataSource.BackupType entityType = SyncDataSource.BackupType.VCARD;
    /**
     * Goes from 0 to 50 while local records are read, from 50 to 100 while restored records are
     * imported, and is set to 100 by finish.
     */
    private volatile int progress;
    /**
     * Set by cancel and checked between the long steps of a job.
     */
    private volatile boolean canceled;

    /** Progress is read through getProgress; listener may be null. */
    public SyncControllerImpl(Context context, Handler listener) {
        // Only the context is kept; store stays null until an init call, so a job must not start
        // before init.
        this.context = context;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Creates a new contacts store on each call, so a repeated init replaces the earlier
        // store.
        this.store = AbstractContactsProvider.create(context);
        this.dataType = TYPE_CONTACTS;
        this.entityType = SyncDataSource.BackupType.VCARD;
    }

    @Override
    public void init(Context context, ITccSyncDbAdapter.DbAdapterType type, AccountStore adapter) {
        this.context = context;
        this.store = adapter;
        // The log type and the record kind are fixed here for the adapter path.
        this.dataType = TYPE_BWLIST;
        this.entityType = SyncDataSource.BackupType.VWBLIST;
    }

    @Override
    public void bind(Context context) {
        // Falls back to the contacts store and replaces any adapter that an earlier init set.
        init(context);
    }

    @Override
    public void setHost(Context context) {
        init(context);
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a non-zero last_login time is stored; backup and restore remove it when
        // the server answers RELOGIN.
        return loginState().getLong("last_login", 0L) != 0L;
    }

    /** The login time BootOptimizeUtil.onLoginSuccess keeps; a refused session clears it. */
    private SharedPreferences loginState() {
        return this.context.getSharedPreferences("sync_state", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSyncEnabled() {
        return isLoggedIn();
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    @Override
    public void cancel() {
        // Only raises the flag. The running job returns USER_CANCEL at its next check, and records
        // already imported stay in the store.
        this.canceled = true;
    }

    @Override
    public SyncResult upload() {
        // This is the same job as backupAll: the request asks the server to replace the online
        // copy.
        return backup(true);
    }

    @Override
    public SyncResult download() {
        return restore(true);
    }

    @Override
    public SyncResult backupChanges() {
        return backup(false);
    }

    @Override
    public SyncResult backupAll() {
        return backup(true);
    }

    @Override
    public SyncResult restoreChanges() {
        return restore(false);
    }

    @Override
    public SyncResult restoreAll() {
        return restore(true);
    }

    private SyncResult backup(boolean all) {
        // The log is created first, so startTime covers both the local read and the request.
        unnamed.SyncResult log = startLog(true);
        // Fills progress from 0 to 50; a cancel during the read stops it early, and the check
        // below then returns.
        ArrayList<String> records = localRecords(null);
        if (this.canceled) {
            return SyncResult.USER_CANCEL;
        }
        UniPacket request = newRequest("backup");
        request.put("all", Boolean.valueOf(all));
        request.put("records", records);
        UniPacket answer = send(request, log);
        // A cancel during the request drops the answer, and nothing is logged.
        if (this.canceled) {
            return SyncResult.USER_CANCEL;
        }
        SyncResult result = check(answer);
        if (result == SyncResult.RELOGIN) {
            // Clearing last_login makes isLoggedIn false until the next sign-in.
            loginState().edit().remove("last_login").commit();
        }
        if (result != SyncResult.SUCCEED) {
            return result;
        }
        // The counts come from the server's answer; a missing field reads as 0 through intOf.
        log.addedCount = intOf(answer, "added");
        log.modifiedCount = intOf(answer, "modified");
        log.deletedCount = intOf(answer, "deleted");
        return finish(log);
    }

    private SyncResult restore(boolean all) {
        unnamed.SyncResult log = startLog(false);
        // No local read happens before the request, so progress stays at 0 until the import
        // starts.
        UniPacket answer = send(newRequest("restore"), log);
        if (this.canceled) {
            return SyncResult.USER_CANCEL;
        }
        SyncResult result = check(answer);
        if (result == SyncResult.RELOGIN) {
            loginState().edit().remove("last_login").commit();
        }
        if (result != SyncResult.SUCCEED) {
            return result;
        }
        ArrayList<String> proto = new ArrayList<String>();
        proto.add("");
        // The one-element list serves as the type sample that getByClass decodes against.
        ArrayList<String> online = answer.getByClass("records", proto);
        if (online == null) {
            // A missing records field is treated as an empty online copy.
            online = new ArrayList<String>();
        }
        List<String> localIds = this.store.filterNames(null, false);
        Set<String> localContents = new HashSet<String>();
        // A full restore first asks verifyAccount about every local id, and each ACTION_SUCCEED
        // counts as one deletion in the log.
        if (all) {
            for (String id : localIds) {
                if (this.store.verifyAccount(id) == AccountStore.Status.ACTION_SUCCEED) {
                    log.deletedCount++;
                }
            }
        } else {
            // A restore of changes compares records by content without the id, so an entry that
            // differs only in id is not imported again.
            for (String record : localRecords(localIds)) {
                localContents.add(contentOf(record));
            }
        }
        ArrayList<SyncDataSource> added = new ArrayList<SyncDataSource>();
        for (String record : online) {
            // For example, with online contents A and B against a local store holding A, only B is
            // decoded and imported. With all set, every online record is imported.
            if (all || !localContents.contains(contentOf(record))) {
                added.add(decode(record));
            }
        }
        for (int i = 0; i < added.size(); i++) {
            if (this.canceled) {
                return SyncResult.USER_CANCEL;
            }
            // Records are imported one at a time, so a cancel can stop between them and each
            // record's own return code decides whether it is counted.
            ArrayList<SyncDataSource> one = new ArrayList<SyncDataSource>();
            one.add(added.get(i));
            int[] codes = new int[1];
            ArrayList<String> ids = new ArrayList<String>();
            this.store.importAccounts(one, ids, codes);
            if (codes[0] == ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_NONE.toInt()) {
                log.addedCount++;
            }
            // Import fills 50 to 100. For example, 4 records give 62, 75, 87 and 100 through
            // integer division. An empty list skips the loop, so there is no division by zero.
            this.progress = 50 + (i + 1) * 50 / added.size();
        }
        return finish(log);
    }

    /** Every local record (or those of ids), encoded. */
    private ArrayList<String> localRecords(List<String> ids) {
        if (ids == null) {
            // A null ids means every local id.
            ids = this.store.filterNames(null, false);
        }
        ArrayList<String> records = new ArrayList<String>();
        // Stops early on cancel and returns what has been read so far; the caller checks canceled
        // afterwards.
        for (int i = 0; i < ids.size() && !this.canceled; i++) {
            SyncDataSource source = this.store.findAccount(ids.get(i));
            // An id that has no entry is skipped but still counts toward progress.
            if (source != null) {
                records.add(encode(ids.get(i), source));
            }
            // For example, 3 ids give 16, 33 and 50. An empty list never enters the loop.
            this.progress = (i + 1) * 50 / ids.size();
        }
        return records;
    }

    private unnamed.SyncResult startLog(boolean backup) {
        // Clearing the flag here means a cancel made before the job starts is lost, and one cancel
        // stops only the job it interrupts.
        this.canceled = false;
        this.progress = 0;
        unnamed.SyncResult log = new unnamed.SyncResult();
        log.dataType = this.dataType;
        log.backup = backup;
        log.startTime = System.currentTimeMillis();
        return log;
    }

    private SyncResult finish(unnamed.SyncResult log) {
        this.progress = 100;
        log.endTime = System.currentTimeMillis();
        // Only successful jobs reach this point, so failures and cancels are never written to the
        // sync log.
        SyncInitializer.getInstance(this.context).addLog(log);
        return SyncResult.SUCCEED;
    }

    private static SyncResult check(UniPacket answer) {
        // null from send covers every failure to get an answer: a network error, a non-200 status,
        // a missing body or a decode error.
        if (answer == null) {
            return SyncResult.FAIL;
        }
        int code = intOf(answer, "result");
        if (code == RESULT_OK) {
            return SyncResult.SUCCEED;
        }
        return code == RESULT_RELOGIN ? SyncResult.RELOGIN : SyncResult.FAIL;
    }

    private static int intOf(UniPacket packet, String name) {
        // A missing or null field reads as 0.
        Integer value = packet.getByClass(name, Integer.valueOf(0));
        return value == null ? 0 : value.intValue();
    }

    private UniPacket newRequest(String function) {
        UniPacket pkg = new UniPacket();
        pkg.setEncodeName("UTF-8");
        pkg.setRequestId(1);
        pkg.setServantName("sync");
        pkg.setFuncName(function);
        pkg.put("header", RequestHeaders.createHeader());
        pkg.put("type", Integer.valueOf(this.dataType));
        return pkg;
    }

    /** Posts the request to the account server; null when it can't be reached or read. */
    private UniPacket send(UniPacket request, unnamed.SyncResult log) {
        try {
            // The encoded packet is encrypted with OneKeyChecker.encrypt before it is posted, and
            // sentBytes counts the encrypted size.
            byte[] body = OneKeyChecker.encrypt(request.encode(), "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8"));
            log.sentBytes += body.length;
            String host = android.net.Proxy.getDefaultHost();
            // The system default proxy, if there is one, is stored in the inherited fields before
            // createClient builds the client that uses them.
            this.useProxy = host != null && host.length() > 0;
            this.proxyHost = host;
            this.proxyPort = android.net.Proxy.getDefaultPort();
            HttpPost post = new HttpPost(AppContextHolder.getServerUrl());
            post.setEntity(new ByteArrayEntity(body));
            HttpResponse response = createClient().execute(post);
            // Any status other than 200, or a missing body, gives null, which check turns into
            // FAIL.
            if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
                return null;
            }
            byte[] answer = EntityUtils.toByteArray(response.getEntity());
            log.receivedBytes += answer.length;
            return AppContextHolder.decodePacket(new ByteArrayInputStream(answer));
        } catch (Exception e) {
            Logger.error("SyncControllerImpl", "sync request failed: " + e);
            return null;
        }
    }

    static String encode(String id, SyncDataSource source) {
        // For example, id "7" with one item ("TEL", "home", "123") becomes "7\nTEL\thome\t123".
        // Escaping keeps tabs and newlines inside values from breaking that layout.
        StringBuilder sb = new StringBuilder(escape(id));
        for (BackupItem item : source.items) {
            // Every item is written as exactly three fields.
            sb.append('\n').append(escape(item.fields[0].toString())).append('\t')
                    .append(escape(item.fields[1].toString())).append('\t').append(escape(item.fields[2].toString()));
        }
        return sb.toString();
    }

    private SyncEntityImpl decode(String record) {
        SyncEntityImpl entity = new SyncEntityImpl(this.entityType);
        // The limit -1 keeps trailing empty strings, so an item whose last field is empty still
        // splits into three parts.
        String[] lines = record.split("\n", -1);
        entity.setId(unescape(lines[0]));
        for (int i = 1; i < lines.length; i++) {
            String[] parts = lines[i].split("\t", -1);
            BackupItem item = new BackupItem();
            // With fewer than three parts, the remaining fields stay as BackupItem created them;
            // any extra parts are ignored.
            for (int j = 0; j < 3 && j < parts.length; j++) {
                item.fields[j].append(unescape(parts[j]));
            }
            entity.addItem(item);
        }
        return entity;
    }

    /** The record without its id line. */
    private static String contentOf(String record) {
        int cut = record.indexOf('\n');
        // For example, "7\nTEL\thome\t123" gives "TEL\thome\t123".
        return cut < 0 ? "" : record.substring(cut + 1);
    }

    private static String escape(String s) {
        // The backslash is replaced first; otherwise the backslashes added for tab and newline
        // would be doubled. A tab becomes the two characters \ and t.
        return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A lone backslash at the end is kept as it is.
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                // "t" and "n" map back to tab and newline; any other escaped character stands for
                // itself, so a doubled backslash gives one backslash.
                sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
