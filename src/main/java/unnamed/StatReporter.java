/*
 * Stores a usage counter for each event in a private preferences file and turns the counters into
 * report records. report increments count_<id> and stamps time_<id>. getRecords rebuilds one
 * record per count_ key, toSuiArrayList maps the records to SUI entries, and clear wipes
 * everything. The methods that touch the preferences are synchronized on the singleton, so reports
 * made at the same time within this process don't lose increments.
 */
package unnamed;

import BELNONOR.SUI;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

import java.util.ArrayList;
import java.util.Map;

/**
 * Counts how often each feature is used (by event id) until the counts are sent with the soft
 * usage report. Counts and the time of the last use are kept in the "action_stat" preferences.
 */
public final class StatReporter {
    private static StatReporter instance;
    private final SharedPreferences prefs;

    private StatReporter(Context context) {
        this.prefs = context.getSharedPreferences("action_stat", Context.MODE_PRIVATE);
    }

    public static synchronized StatReporter getInstance() {
        if (instance == null) {
            instance = new StatReporter(BelnoNorApplication.getAppContext());
        }
        return instance;
    }

    public synchronized void report(int id) {
        // This is a read-then-write of the count. For example, a stored count_7 of 2 becomes 3,
        // and a first use of id 7 reads 0 and stores 1. commit writes synchronously.
        this.prefs.edit().putInt("count_" + id, this.prefs.getInt("count_" + id, 0) + 1)
                .putLong("time_" + id, System.currentTimeMillis()).commit();
    }

    public void reportEvent(int id) {
        report(id);
    }

    public void reportAction(int id) {
        report(id);
    }

    /**
     * One record per used id: countA is the id, countB the count, timestamp the last use.
     */
    public synchronized ArrayList<ProgressInfo> getRecords() {
        ArrayList<ProgressInfo> records = new ArrayList<ProgressInfo>();
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            String key = entry.getKey();
            // The time_ entries share the file and are skipped here; each one is read back through
            // its count_ key.
            if (!key.startsWith("count_")) {
                continue;
            }
            ProgressInfo info = new ProgressInfo();
            // Strips the six-character "count_" prefix; for example, "count_12" gives id 12.
            info.countA = Integer.parseInt(key.substring(6));
            info.countB = ((Integer) entry.getValue()).intValue();
            // An id with no time_ entry gets timestamp 0.
            info.timestamp = this.prefs.getLong("time_" + info.countA, 0L);
            records.add(info);
        }
        return records;
    }

    public synchronized void clear() {
        this.prefs.edit().clear().commit();
    }

    public static ArrayList<SUI> toSuiArrayList(ArrayList<ProgressInfo> records) {
        ArrayList<SUI> list = new ArrayList<SUI>();
        // A null input gives an empty list rather than null.
        if (records == null) {
            return list;
        }
        for (ProgressInfo info : records) {
            SUI sui = new SUI();
            sui.setId(info.countA);
            sui.setCount(info.countB);
            list.add(sui);
        }
        return list;
    }
}
