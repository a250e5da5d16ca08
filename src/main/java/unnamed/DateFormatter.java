/*
 * Static date helpers for list rows. isSameDay compares calendar days, format chooses a shorter
 * pattern the closer a date is to today, and getDayIndex finds a day's 1-based place in a list.
 * Instances made with a OneKeyChecker pass each check callback on to it, tagged 1.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers of the lists. As a ResultListener of OneKeyChecker it forwards the auto-scan query
 * (result 1).
 */
public class DateFormatter implements ResultListener {

    /**
     * This is where the callbacks are forwarded. Only the one-argument constructor sets it, so an
     * instance from the empty constructor must not receive callbacks.
     */
    OneKeyChecker appState;

    public DateFormatter() {
    }

    public DateFormatter(OneKeyChecker appState) {
        this.appState = appState;
    }

    /**
     * Compares the year and the day of the year in the default time zone, so 23:59 and 00:01 on
     * the next day differ. A null on either side counts as different days.
     */
    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" for another day of this year, else "yyyy-MM-dd HH:mm".
     * A null date gives "".
     */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        Date now = new Date();
        String pattern;
        if (isSameDay(now, date)) {
            pattern = "HH:mm";
        } else {
            Calendar c = Calendar.getInstance();
            // The current year is read before setTime replaces the calendar's time with the
            // date's.
            int thisYear = c.get(Calendar.YEAR);
            c.setTime(date);
            pattern = c.get(Calendar.YEAR) == thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        }
        // A new formatter is built on each call. For example, with today at 09:05, a time today
        // gives "09:05", and 3 March of this year at 09:05 gives "03-03 09:05".
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * How many days of the list come up to and include the given day; the list's size when the
     * day is not in it.
     */
    public static int getDayIndex(List<Date> days, Date day) {
        // For days [1 May, 2 May], 2 May returns 2. 5 May also returns 2, the size, so a miss and
        // a match on the last entry give the same value.
        for (int i = 0; i < days.size(); i++) {
            if (isSameDay(days.get(i), day)) {
                return i + 1;
            }
        }
        return days.size();
    }

    @Override
    public void onFinished(CheckResultItem result) {
        appState.sendFinished(1, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(1, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(1, result);
    }
}
