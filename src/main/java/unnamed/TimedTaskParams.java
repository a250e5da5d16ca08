/*
 * Stores timed tasks in SQLite and implements the ITimedTaskDao operations over one table. A
 * lazily created helper opens the database on first use. toValues turns an entity into a row for
 * insert and update, and getAllTasks turns rows back into entities. onCreate, toValues and
 * getAllTasks must stay in step, since all three name the columns through the same TimedTaskEntity
 * constants.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.tmsecure.dao.ITimedTaskDao;
import com.tencent.tmsecure.entity.TimedTaskEntity;
import com.tencent.tmsecure.service.TMSApplication;

import java.util.ArrayList;

/**
 * The timed clean-up tasks, one row each in the "timed_task" table (columns named by
 * TimedTaskEntity's constants).
 */
public final class TimedTaskParams implements ITimedTaskDao {
    private static final String TABLE = "timed_task";

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "timed_task.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + TimedTaskEntity.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TimedTaskEntity.TYPE + " INTEGER, " + TimedTaskEntity.START_TIME_HOUR + " INTEGER, "
                    + TimedTaskEntity.START_TIME_MINI + " INTEGER, " + TimedTaskEntity.REPEAT_PLAN + " INTEGER, "
                    + TimedTaskEntity.REPEAT_TIME + " TEXT, " + TimedTaskEntity.TASK_NAME + " TEXT, "
                    + TimedTaskEntity.TASK_DESTINEY + " TEXT, " + TimedTaskEntity.TASK_DESTINEY_STATUS + " INTEGER, "
                    + TimedTaskEntity.TASK_STATUS + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Shared by every instance and created once, under the class lock in db(), from the
     * application context.
     */
    private static Helper helper;

    /**
     * Every operation goes through this; getWritableDatabase is asked each time, and
     * SQLiteOpenHelper returns its already open database after the first call.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(TMSApplication.getApplicaionContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * The id column is left out, so insert lets AUTOINCREMENT assign it and update never changes a
     * task's id. mTaskStatus is stored as 1 or 0.
     */
    private static ContentValues toValues(TimedTaskEntity task) {
        ContentValues values = new ContentValues();
        values.put(TimedTaskEntity.TYPE, task.mType);
        values.put(TimedTaskEntity.START_TIME_HOUR, task.mStartTimeHour);
        values.put(TimedTaskEntity.START_TIME_MINI, task.mStartTimeMini);
        values.put(TimedTaskEntity.REPEAT_PLAN, task.mRepeatPlan);
        values.put(TimedTaskEntity.REPEAT_TIME, task.mRepeatTime);
        values.put(TimedTaskEntity.TASK_NAME, task.mTaskName);
        values.put(TimedTaskEntity.TASK_DESTINEY, task.mTaskDestiney);
        values.put(TimedTaskEntity.TASK_DESTINEY_STATUS, task.mDesStatus);
        values.put(TimedTaskEntity.TASK_STATUS, task.mTaskStatus ? 1 : 0);
        return values;
    }

    /** Adds the task; its new id is stored in mID and returned (-1 on failure). */
    public long insertTask(TimedTaskEntity task) {
        long id = db().insert(TABLE, null, toValues(task));
        // mID is overwritten only on success, so a failed insert leaves the entity's previous id
        // in place.
        if (id != -1) {
            task.mID = id;
        }
        return id;
    }

    /** Rewrites the task stored under its mID; returns the number of rows changed. */
    public int updateTask(TimedTaskEntity task) {
        // Matches by mID; an entity that was never inserted, or whose row was deleted, changes 0
        // rows.
        return db().update(TABLE, toValues(task), TimedTaskEntity.ID + "=?", new String[] { String.valueOf(task.mID) });
    }

    public int deleteTask(int id) {
        // The id is bound as a string argument; the result is 0 when no task has that id.
        return db().delete(TABLE, TimedTaskEntity.ID + "=?", new String[] { String.valueOf(id) });
    }

    public ArrayList<TimedTaskEntity> getAllTasks() {
        ArrayList<TimedTaskEntity> tasks = new ArrayList<TimedTaskEntity>();
        // Tasks come back in insertion order, because AUTOINCREMENT ids only grow.
        Cursor cursor = db().query(TABLE, null, null, null, null, null, TimedTaskEntity.ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                TimedTaskEntity task = new TimedTaskEntity();
                task.mID = cursor.getLong(cursor.getColumnIndex(TimedTaskEntity.ID));
                task.mType = cursor.getInt(cursor.getColumnIndex(TimedTaskEntity.TYPE));
                task.mStartTimeHour = cursor.getInt(cursor.getColumnIndex(TimedTaskEntity.START_TIME_HOUR));
                task.mStartTimeMini = cursor.getInt(cursor.getColumnIndex(TimedTaskEntity.START_TIME_MINI));
                task.mRepeatPlan = cursor.getInt(cursor.getColumnIndex(TimedTaskEntity.REPEAT_PLAN));
                task.mRepeatTime = cursor.getString(cursor.getColumnIndex(TimedTaskEntity.REPEAT_TIME));
                task.mTaskName = cursor.getString(cursor.getColumnIndex(TimedTaskEntity.TASK_NAME));
                task.mTaskDestiney = cursor.getString(cursor.getColumnIndex(TimedTaskEntity.TASK_DESTINEY));
                task.mDesStatus = cursor.getInt(cursor.getColumnIndex(TimedTaskEntity.TASK_DESTINEY_STATUS));
                // Any non-zero stored status reads back as true.
                task.mTaskStatus = cursor.getInt(cursor.getColumnIndex(TimedTaskEntity.TASK_STATUS)) != 0;
                tasks.add(task);
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }
}
