/*
 * Turns task records from the ITimedTaskDao into AlarmManager broadcasts, reading the DAO fresh
 * through the manager factory on every lookup. startAllAlarm copies the caller's intent for each
 * enabled task, adds the task's fields as extras and calls startAlarm. startAlarm first cancels
 * every alarm of the key, then sets new ones from the task's start hour, minute and repeat plan.
 * Each PendingIntent's request code is derived from the key and a day slot, so cancleAlarm can
 * find all eight possible slots again.
 */
package com.tencent.tmsecure.service.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.tmsecure.dao.ITimedTaskDao;
import com.tencent.tmsecure.entity.TimedTaskEntity;

import java.util.Calendar;
import java.util.List;

/**
 * Schedules the timed tasks of the ITimedTaskDao as alarms that broadcast the given intent. The
 * intent names the task in its "taskID" extra; key tells the task's alarms apart ("" + type + id).
 * Repeat plan 0 fires daily, plan 1 weekly on the days flagged in mRepeatTime ("1,0,..." from
 * Monday), plan 2 once on the date in mRepeatTime ("y-m-d").
 */
public final class TimedTaskManager extends BaseManager {
    private static final int PLAN_DAILY = 0;
    private static final int PLAN_WEEKLY = 1;
    private static final int PLAN_ONCE = 2;

    TimedTaskManager() {}

    /** Splits text at separator into numbers; a part that is not a number gives 0. */
    public final int[] string2Int(String text, String separator) {
        // Pattern.quote makes the separator literal, so "." or "|" split as plain characters.
        // split drops trailing empty parts, and an empty text yields one part and so {0}; text
        // must not be null.
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                // Example: "1, 0,x" gives {1, 0, 0}, because spaces are trimmed and "x" becomes 0.
                values[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        return values;
    }

    /** Replaces the alarms of key by those of the task the intent names. */
    public final void startAlarm(Intent intent, String key) {
        // Cancelling first removes alarms the task no longer needs, such as a weekday that was
        // turned off, and leaves the key with no alarms if the task has been deleted.
        cancleAlarm(intent, key);
        // Without a taskID extra the lookup uses -1, which finds nothing unless a task has that
        // id.
        TimedTaskEntity task = findTask(intent.getLongExtra("taskID", -1L));
        if (task == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, task.mStartTimeHour);
        time.set(Calendar.MINUTE, task.mStartTimeMini);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        switch (task.mRepeatPlan) {
            case PLAN_DAILY:
                // Example: a task at 08:00 scheduled at 09:30 first fires tomorrow at 08:00.
                // Scheduled at exactly 08:00, it also moves to tomorrow, because the time is not
                // after now.
                if (!time.after(now)) {
                    time.add(Calendar.DAY_OF_MONTH, 1);
                }
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent(intent, key, -1));
                break;
            case PLAN_WEEKLY:
                if (task.mRepeatTime == null) {
                    break;
                }
                int[] days = string2Int(task.mRepeatTime, ",");
                // Only the first seven flags count, and only a value of exactly 1 enables a day.
                for (int i = 0; i < days.length && i < 7; i++) {
                    if (days[i] != 1) {
                        continue;
                    }
                    Calendar day = (Calendar) time.clone();
                    // index 0 is Monday (Calendar.MONDAY == 2), index 6 Sunday (1)
                    day.set(Calendar.DAY_OF_WEEK, (i + 1) % 7 + 1);
                    // Setting DAY_OF_WEEK stays within the current week and can land in the past,
                    // so such a day is pushed one week ahead.
                    if (!day.after(now)) {
                        day.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, day.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY * 7, pendingIntent(intent, key, i));
                }
                break;
            case PLAN_ONCE:
                if (task.mRepeatTime == null) {
                    break;
                }
                int[] date = string2Int(task.mRepeatTime, "-");
                if (date.length < 3) {
                    break;
                }
                // Calendar counts months from 0, so a month of 3 in the text becomes 2, March; the
                // hour and minute set above are kept.
                time.set(date[0], date[1] - 1, date[2]);
                // A date already past sets nothing, so a one-time task in the past is left with no
                // alarm after the cancel above.
                if (time.after(now)) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                            pendingIntent(intent, key, -1));
                }
                break;
            default:
                break;
        }
    }

    /** Cancels every alarm set for key. */
    public final void cancleAlarm(Intent intent, String key) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Slots -1 to 6 cover the single alarm and all seven weekly ones, whatever plan the task
        // had before.
        for (int day = -1; day < 7; day++) {
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so only existing
            // alarms are touched. A match also needs an intent that is equal under
            // Intent.filterEquals, which ignores extras.
            PendingIntent pending = PendingIntent.getBroadcast(getContext(), requestCode(key, day),
                    intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pending != null) {
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
    }

    /** Sets the alarms of every enabled task, each with a copy of intent carrying its extras. */
    public final void startAllAlarm(Intent intent) {
        List<TimedTaskEntity> tasks = getTimedTaskDao().getAllTasks();
        if (tasks == null) {
            return;
        }
        for (TimedTaskEntity task : tasks) {
            if (!task.mTaskStatus) {
                continue;
            }
            Intent taskIntent = new Intent(intent);
            taskIntent.putExtra("taskType", task.mType);
            taskIntent.putExtra("taskID", task.mID);
            taskIntent.putExtra("taskName", task.mTaskName);
            taskIntent.putExtra("taskDes", task.mTaskDestiney);
            taskIntent.putExtra("taskDesStatus", task.mDesStatus);
            // Example: type 3 and id 12 give the key "312".
            startAlarm(taskIntent, "" + task.mType + task.mID);
        }
    }

    private TimedTaskEntity findTask(long id) {
        List<TimedTaskEntity> tasks = getTimedTaskDao().getAllTasks();
        if (tasks != null) {
            for (TimedTaskEntity task : tasks) {
                if (task.mID == id) {
                    return task;
                }
            }
        }
        return null;
    }

    private ITimedTaskDao getTimedTaskDao() {
        return getManagerFactor().getTimedTaskDao();
    }

    /** day -1 is the task's single alarm, 0 to 6 its weekly alarm on that day. */
    private PendingIntent pendingIntent(Intent intent, String key, int day) {
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent in the same slot;
        // FLAG_IMMUTABLE supplies the mutability flag that newer Android releases require.
        return PendingIntent.getBroadcast(getContext(), requestCode(key, day), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static int requestCode(String key, int day) {
        // Example: key "312" and day 2 hash the string "312#2"; the day suffix keeps the eight
        // slots of a key apart.
        return (key + "#" + day).hashCode();
    }
}
