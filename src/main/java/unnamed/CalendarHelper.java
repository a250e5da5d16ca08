/*
 * Works out a one-cycle span of calendar days anchored on a given day of the month, and separately
 * writes RuleConfig items as rows of the store's categoryTable. setDayOfMonth finds the latest
 * anchor day on or before a date, and getDateRange pairs it with the next anchor after today and
 * lists each midnight between them. Both clamp the anchor to the month's last day when the month
 * is shorter.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class CalendarHelper implements ResultCallback {
    private ApkDataStore config;
    private List cities;

    public CalendarHelper() {

    }

    public CalendarHelper(ApkDataStore config, List cities) {
        this.config = config;
        this.cities = cities;
    }

    /**
     * Returns the most recent date on or before the given one whose day is dayOfMonth, at
     * midnight. If that day has not come yet this month, it steps to the previous month and
     * clamps: 10 March with dayOfMonth 31 goes to 1 February, whose maximum in a non-leap year is
     * 28, giving 28 February.
     */
    public static Date setDayOfMonth(Date date, int dayOfMonth) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        if(date.getDate() != dayOfMonth) {
            if(date.getDate() > dayOfMonth) {
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            } else {
                calendar.set(Calendar.DAY_OF_MONTH, 1);  //set first dayOfMonth
                calendar.add(Calendar.MONTH, -1); // one month back

                int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); //hold the max dayOfMonth
                if(maxDayOfMonth >= dayOfMonth) {
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
                }
            }
        }

        // Dropping the time of day lets the range loop step from one midnight to the next by whole
        // days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTime();
    }

    /**
     * Lists each day from the last anchor day up to, but not including, the next anchor day after
     * today. With today 10 March and dayOfMonth 15, the range runs from 15 February to 14 March,
     * which is 28 dates in a non-leap year. On the anchor day itself, the end moves a full month
     * ahead.
     */
    public static List<Date> getDateRange(int dayOfMonth) {
        Date firstDate = CalendarHelper.setDayOfMonth(new Date(), dayOfMonth);
        Date currentDate = new Date();
        Date lastDate;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);

        // The end is this month's anchor if it is still ahead; otherwise it is next month's
        // anchor, clamped to that month's last day.
        if(currentDate.getDate() != dayOfMonth) {
            if(currentDate.getDate() < dayOfMonth) {
                int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if(maxDayOfMonth >= dayOfMonth) {
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
                else {
                    calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
                }
            }
            else {
                calendar.set(Calendar.DAY_OF_MONTH, 1); //first dayOfMonth
                calendar.add(Calendar.MONTH, 1); // next month

                int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); //hold the max dayOfMonth
                if(maxDayOfMonth >= dayOfMonth) {
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
                }
            }
        }
        else { //date == dayOfMonth
            calendar.set(Calendar.DAY_OF_MONTH, 1); //first dayOfMonth

            calendar.add(Calendar.MONTH, 1); // next month
            int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            if(maxDayOfMonth >= dayOfMonth) {
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
            else {
                calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
            }
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        lastDate = calendar.getTime();


        GregorianCalendar calendar2 = new GregorianCalendar();
        calendar2.setTime(firstDate);

        ArrayList<Date> datelists = new ArrayList<>(35);
        while(true) {
            // The loop stops before lastDate, so the end anchor is excluded, and it starts at
            // firstDate, which is today or earlier.
            if(calendar2.getTime().before(lastDate)) {
                datelists.add(calendar2.getTime());
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            }

            break;
        }

        return datelists;
    }

    @Override
    public final void saveToDatabase(Object data) {
        for(Iterator iterator= this.cities.iterator(); iterator.hasNext();) {
            RuleConfig item = (RuleConfig)iterator.next();
            ContentValues values = new ContentValues();
            // ctyId holds getId as text, while ctyName, ctyCount and ctyIcon take getValue,
            // getFlags and getKey.
            values.put("ctyId", item.getId() + "");
            values.put("ctyName", item.getValue());
            values.put("ctyCount", item.getFlags());
            values.put("ctyIcon", item.getKey());
            this.config.database.insert(this.config.categoryTable, "id", values);
        }
    }
}
