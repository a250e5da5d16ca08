/*
 * Implements IVirusInfoDao on AppDatabase and the "virus_settings" preferences, and every database
 * method closes the database when done. The verdict cache lives in memory, keyed by uniCode, cert
 * and versionCode. initCache loads it from virus_cache, getCacheInfo and addInfoToCache touch only
 * memory, and updateCache rewrites the table from memory. So initCache must run before lookups,
 * and updateCache after additions, for them to persist. All cache access synchronizes on the map.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import BELNONOR.CloudCheck;
import BELNONOR.FeatureKey;
import BELNONOR.SoftInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tmsecure.dao.IVirusInfoDao;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.entity.VirusRecordEntity;
import com.tencent.tmsecure.entity.VirusResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The virus scan's store: the scan records and their results (virus_record, virus_result), the
 * cache of cloud verdicts by package, certificate and version (virus_cache), the user's trusted
 * apps (virus_white), and the timed-scan plan ("virus_settings" preferences).
 */
public final class CallLogManager implements IVirusInfoDao {
    private final AppDatabase database = AppDatabase.getInstance();
    private final SharedPreferences prefs;
    /**
     * LinkedHashMap keeps first-insertion order, so updateCache writes rows in that order; putting
     * an existing key replaces the value but keeps its position.
     */
    private final Map<String, AnalyseEntity> cache = new LinkedHashMap<String, AnalyseEntity>();

    public CallLogManager(Context context) {
        this.prefs = context.getSharedPreferences("virus_settings", Context.MODE_PRIVATE);
    }

    /**
     * Booleans are stored as 1 and 0.
     */
    public static int toFlag(boolean value) {
        return value ? 1 : 0;
    }

    public static int toDbValue(boolean value) {
        return toFlag(value);
    }

    // Scan records.

    public final long insertRecord(VirusRecordEntity record) {
        ContentValues v = new ContentValues();
        v.put(VirusRecordEntity.SCAN_DATE, record.mScanDate);
        v.put(VirusRecordEntity.VIRUS_FOUND, record.mVirusFound);
        v.put(VirusRecordEntity.VIRUS_CURED, record.mVirusCured);
        v.put(VirusRecordEntity.RISK_FOUND, record.mRiskFound);
        v.put(VirusRecordEntity.WAIT_DEALING, record.mWaitingDealing);
        long id = database.insert("virus_record", null, v);
        database.close();
        // The new row id is written back to the record so updateRecord and insertResults can refer
        // to it later.
        record.mID = id;
        return id;
    }

    /**
     * Updates the counters of the record with mID; its date stays.
     */
    public final void updateRecord(VirusRecordEntity record) {
        ContentValues v = new ContentValues();
        v.put(VirusRecordEntity.VIRUS_FOUND, record.mVirusFound);
        v.put(VirusRecordEntity.VIRUS_CURED, record.mVirusCured);
        v.put(VirusRecordEntity.RISK_FOUND, record.mRiskFound);
        v.put(VirusRecordEntity.WAIT_DEALING, record.mWaitingDealing);
        database.update("virus_record", v, "id=?", new String[] {String.valueOf(record.mID)});
        database.close();
    }

    /**
     * Deletes the record and its results.
     */
    public final void deleteRecord(Long id) {
        String[] arg = {String.valueOf(id)};
        // The results are deleted by virusScanID before their parent record.
        database.delete("virus_result", "virusScanID=?", arg);
        database.delete("virus_record", "id=?", arg);
        database.close();
    }

    public final int getCount() {
        Cursor c = database.query("SELECT COUNT(*) FROM virus_record");
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            database.close();
        }
    }

    /**
     * The records, newest first, each a map of VirusRecordEntity's column names ("id" a Long).
     */
    public final List<Map<String, Object>> getAll() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Newest first, because ids grow in insertion order.
        Cursor c = database.query("virus_record", null, null, null, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                // The id is a Long, SCAN_DATE a String and the four counters Integers, and callers
                // must cast accordingly.
                row.put(VirusRecordEntity.ID, Long.valueOf(c.getLong(c.getColumnIndexOrThrow("id"))));
                row.put(VirusRecordEntity.SCAN_DATE, c.getString(c.getColumnIndexOrThrow(VirusRecordEntity.SCAN_DATE)));
                for (String k : new String[] {VirusRecordEntity.VIRUS_FOUND, VirusRecordEntity.VIRUS_CURED,
                        VirusRecordEntity.RISK_FOUND, VirusRecordEntity.WAIT_DEALING}) {
                    row.put(k, Integer.valueOf(c.getInt(c.getColumnIndexOrThrow(k))));
                }
                list.add(row);
            }
        } finally {
            c.close();
            database.close();
        }
        return list;
    }

    private static ContentValues toValues(VirusResultEntity r) {
        ContentValues v = new ContentValues();
        v.put(VirusResultEntity.VIRUS_SCAN_ID, r.mVirusRecordID);
        v.put(VirusResultEntity.RISK_INFO, r.mRiskInfo);
        v.put(VirusResultEntity.PKG_NAME, r.mPkgName);
        v.put(VirusResultEntity.APP_NAME, r.mAppName);
        v.put(VirusResultEntity.FEATURE_NAME, r.mFeatureName);
        v.put(VirusResultEntity.TYPE, r.mType);
        v.put(VirusResultEntity.STATE, r.mState);
        v.put(VirusResultEntity.HANDLED, r.mHandled);
        v.put(VirusResultEntity.HANDLE_RESULT, r.mHandleResult);
        return v;
    }

    /**
     * Stores the results under the record; each gets its new id in mID.
     */
    public final void insertResults(List<VirusResultEntity> results, long recordId) {
        for (VirusResultEntity r : results) {
            // The record id is set on each entity before toValues reads it.
            r.mVirusRecordID = recordId;
            r.mID = database.insert("virus_result", null, toValues(r));
        }
        database.close();
    }

    public final List<VirusResultEntity> queryResults(long recordId) {
        List<VirusResultEntity> list = new ArrayList<VirusResultEntity>();
        // Ordered by id, so results come back in the order they were stored.
        Cursor c = database.query("virus_result", null, "virusScanID=?", new String[] {String.valueOf(recordId)}, null, null, "id");
        try {
            while (c.moveToNext()) {
                VirusResultEntity r = new VirusResultEntity();
                r.mID = c.getLong(c.getColumnIndexOrThrow(VirusResultEntity.ID));
                // Taken from the argument instead of read from the column; both hold the same id.
                r.mVirusRecordID = recordId;
                r.mRiskInfo = c.getString(c.getColumnIndexOrThrow(VirusResultEntity.RISK_INFO));
                r.mPkgName = c.getString(c.getColumnIndexOrThrow(VirusResultEntity.PKG_NAME));
                r.mAppName = c.getString(c.getColumnIndexOrThrow(VirusResultEntity.APP_NAME));
                r.mFeatureName = c.getString(c.getColumnIndexOrThrow(VirusResultEntity.FEATURE_NAME));
                r.mType = c.getInt(c.getColumnIndexOrThrow(VirusResultEntity.TYPE));
                r.mState = c.getInt(c.getColumnIndexOrThrow(VirusResultEntity.STATE));
                r.mHandled = c.getInt(c.getColumnIndexOrThrow(VirusResultEntity.HANDLED));
                r.mHandleResult = c.getInt(c.getColumnIndexOrThrow(VirusResultEntity.HANDLE_RESULT));
                list.add(r);
            }
        } finally {
            c.close();
            database.close();
        }
        return list;
    }

    public final void updateResult(VirusResultEntity result) {
        // toValues includes VIRUS_SCAN_ID, so the link to the record is rewritten from
        // mVirusRecordID.
        database.update("virus_result", toValues(result), "id=?", new String[] {String.valueOf(result.mID)});
        database.close();
    }

    // Verdict cache.

    private static String key(FeatureKey fk) {
        // uniCode "pkg", cert "c1" and version 3 give "pkg|c1|3"; entries differing only in
        // version have separate keys.
        return fk.getUniCode() + "|" + fk.getCert() + "|" + fk.getVersionCode();
    }

    private static byte[] toBytes(JceStruct struct) {
        if (struct == null) {
            // A null part is stored as a null blob.
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        struct.writeTo(os);
        return os.toByteArray();
    }

    private static <T extends JceStruct> T fromBytes(byte[] data, T struct) {
        // A null blob leaves the new struct with its default fields, so readEntity never yields
        // null parts.
        if (data != null) {
            struct.readFrom(new JceInputStream(data));
        }
        return struct;
    }

    private static AnalyseEntity readEntity(Cursor c) {
        AnalyseEntity e = new AnalyseEntity();
        e.featureKey = fromBytes(c.getBlob(c.getColumnIndexOrThrow("featurekey")), new FeatureKey());
        e.cloudCheck = fromBytes(c.getBlob(c.getColumnIndexOrThrow("cloudcheck")), new CloudCheck());
        e.softInfo = fromBytes(c.getBlob(c.getColumnIndexOrThrow("softinfo")), new SoftInfo());
        return e;
    }

    @Override
    public final int initCache() {
        try {
            Cursor c = database.query("virus_cache", null, null, null, null, null, null);
            try {
                synchronized (cache) {
                    // Clearing first drops entries no longer in the table; if reading fails, the
                    // map keeps the rows read before the error and -1 is returned.
                    cache.clear();
                    while (c.moveToNext()) {
                        AnalyseEntity e = readEntity(c);
                        cache.put(key(e.featureKey), e);
                    }
                }
            } finally {
                c.close();
                database.close();
            }
            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public final void getCacheInfo(List<AnalyseEntity> entities) {
        synchronized (cache) {
            for (AnalyseEntity e : entities) {
                // Entities without a featureKey are skipped; on a hit the cached cloudCheck and
                // softInfo objects are assigned directly, so the entity and the cache share them.
                AnalyseEntity hit = e.featureKey == null ? null : cache.get(key(e.featureKey));
                if (hit != null) {
                    e.cloudCheck = hit.cloudCheck;
                    e.softInfo = hit.softInfo;
                }
            }
        }
    }

    @Override
    public final void addInfoToCache(List<AnalyseEntity> entities) {
        synchronized (cache) {
            for (AnalyseEntity e : entities) {
                if (e.featureKey != null) {
                    // An entity with the same key replaces the cached one.
                    cache.put(key(e.featureKey), e);
                }
            }
        }
    }

    /**
     * Other versions of a package take the software details of its newest cached entry.
     */
    @Override
    public final void updateSoftInfoInCache() {
        synchronized (cache) {
            Map<String, AnalyseEntity> newest = new HashMap<String, AnalyseEntity>();
            for (AnalyseEntity e : cache.values()) {
                AnalyseEntity n = newest.get(e.featureKey.getUniCode());
                // The strict greater-than keeps the first-seen entry on a version tie, and entries
                // without softInfo are never chosen. With versions 3 (softInfo A) and 5 (softInfo
                // B), both end up with B; a package with no softInfo at all stays unchanged.
                if (e.softInfo != null && (n == null || e.featureKey.getVersionCode() > n.featureKey.getVersionCode())) {
                    newest.put(e.featureKey.getUniCode(), e);
                }
            }
            for (AnalyseEntity e : cache.values()) {
                AnalyseEntity n = newest.get(e.featureKey.getUniCode());
                if (n != null) {
                    e.softInfo = n.softInfo;
                }
            }
        }
    }

    @Override
    public final void updateCache() {
        synchronized (cache) {
            // The table is emptied and refilled, so afterwards it mirrors the map exactly.
            database.delete("virus_cache", null, null);
            for (AnalyseEntity e : cache.values()) {
                ContentValues v = new ContentValues();
                v.put("uniCode", e.featureKey.getUniCode());
                v.put("cert", e.featureKey.getCert());
                v.put("versionCode", e.featureKey.getVersionCode());
                v.put("featurekey", toBytes(e.featureKey));
                v.put("cloudcheck", toBytes(e.cloudCheck));
                v.put("softinfo", toBytes(e.softInfo));
                // The key fields go in as columns and again inside the featurekey blob; readEntity
                // uses only the blob.
                database.insert("virus_cache", null, v);
            }
            database.close();
        }
    }

    @Override
    public final List<AnalyseEntity> getWhiteSoftList() {
        List<AnalyseEntity> list = new ArrayList<AnalyseEntity>();
        // Read with the same blob columns as virus_cache, through readEntity.
        Cursor c = database.query("virus_white", null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                list.add(readEntity(c));
            }
        } finally {
            c.close();
            database.close();
        }
        return list;
    }

    // Timed scan.

    @Override
    public final int getTimingPlan() {
        // Gives 2 when no plan has been stored.
        return prefs.getInt("timing_plan", 2);
    }

    public final void setTimingPlan(int plan) {
        prefs.edit().putInt("timing_plan", plan).commit();
    }

    @Override
    public final int[] getScanDate() {
        // The default turns all seven days on. Only an entry equal to "1" counts as 1, and missing
        // entries stay 0: "1,0,1" gives [1,0,1,0,0,0,0].
        String s = prefs.getString("scan_date", "1,1,1,1,1,1,1");
        String[] parts = s.split(",");
        int[] days = new int[7];
        for (int i = 0; i < 7 && i < parts.length; i++) {
            days[i] = "1".equals(parts[i].trim()) ? 1 : 0;
        }
        return days;
    }

    public final void setScanDate(int[] days) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            // Any nonzero day becomes 1, and as many entries are written as the array holds;
            // getScanDate reads at most seven.
            sb.append(i > 0 ? "," : "").append(days[i] != 0 ? 1 : 0);
        }
        prefs.edit().putString("scan_date", sb.toString()).commit();
    }

    @Override
    public final int getScanTimeHour() {
        // The default scan time is 12 with minute 0.
        return prefs.getInt("scan_hour", 12);
    }

    public final void setHour(int hour) {
        prefs.edit().putInt("scan_hour", hour).commit();
    }

    @Override
    public final int getScanTimeMini() {
        return prefs.getInt("scan_minute", 0);
    }

    public final void setMinute(int minute) {
        prefs.edit().putInt("scan_minute", minute).commit();
    }
}
