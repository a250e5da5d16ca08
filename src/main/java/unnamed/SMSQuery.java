/*
 * Adds two counters to an MmsQuery: a total from getCount, and a date-range count found by
 * scanning every item that getAll returns.
 */
package unnamed;

import java.util.List;

/**
 * Counts the messages of a blocked-message log (an MmsQuery over the same tables).
 */
public class SMSQuery extends MmsQuery {

    public SMSQuery(String smsTable, String partTable) {
        super(smsTable, partTable);
    }

    public int count() {
        return getCount();
    }

    /**
     * Messages dated from start (inclusive) to end (exclusive), in milliseconds.
     */
    public int countBetween(long start, long end) {
        int count = 0;
        // Loads the whole log and filters it in memory, so the cost grows with the size of the
        // log.
        List<SmsItem> list = getAll();
        if (list == null) {
            return 0;
        }
        for (SmsItem sms : list) {
            // Items without a date are never counted. For example, with start 1000 and end 2000, a
            // date of 1000 counts and a date of 2000 does not.
            if (sms.date != null && sms.date.getTime() >= start && sms.date.getTime() < end) {
                count++;
            }
        }
        return count;
    }
}
