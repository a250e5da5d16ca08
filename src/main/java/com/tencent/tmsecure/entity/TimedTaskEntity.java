/*
 * Describes a scheduled cleanup task: the string constants are key names for its stored values,
 * and the public fields hold one task's values.
 */
package com.tencent.tmsecure.entity;

/**
 * 定时清理任务
 */
public class TimedTaskEntity
{
    /**
     * 定时清理任务ID
     */
    public static final String ID = "id";

    /**
     * 定时清理任务类型。垃圾扫描还是病毒扫描
     */
    public static final String TYPE = "type";

    /**
     * 任务执行时间(小时)
     */
    public static final String START_TIME_HOUR = "start_time_hour";

    /**
     * 任务执行时间(分钟)
     */
    public static final String START_TIME_MINI = "start_time_mini";

    /**
     * 任务重复(每天运行或者周期运行)
     */
    public static final String REPEAT_PLAN = "repeat_plan";

    /**
     * 任务重复执行时间(按照时间格式标注)
     */
    public static final String REPEAT_TIME = "repeat_time";

    /**
     * 任务的名称
     */
    public static final String TASK_NAME = "task_name";

    /**
     * 任务目的地（要执行操作的结果）
     */
    public static final String TASK_DESTINEY = "task_destiney";

    /**
     * 任务目的地的状态 (0:表示不可自动执行，1:表示自动执行)
     */
    public static final String TASK_DESTINEY_STATUS = "task_destiney_status";


    /**
     * 任务的状态。即是否启用
     */
    public static final String TASK_STATUS = "task_status";

    /**
     * Kept as a long, unlike the int type, time and status fields below.
     */
    public long   mID;
    public int    mType;
    /**
     * The start time is split into an hour field and a minute field rather than held as one time
     * value.
     */
    public int    mStartTimeHour;
    public int    mStartTimeMini;
    public int    mRepeatPlan;
    public String mRepeatTime;
    public String mTaskName;
    public String mTaskDestiney;
    /**
     * An int code; the TASK_DESTINEY_STATUS comment gives 0 for no automatic run and 1 for
     * automatic run.
     */
    public int    mDesStatus;
    /**
     * Whether the task is enabled, held as a boolean while the other status values here are ints.
     */
    public boolean   mTaskStatus;

}
