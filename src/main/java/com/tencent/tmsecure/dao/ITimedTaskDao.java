/*
 * Interface for the whole task store: load every task, add one and get its id, then update or
 * delete it by that id.
 */
package com.tencent.tmsecure.dao;

import com.tencent.tmsecure.entity.TimedTaskEntity;

import java.util.ArrayList;

/**
 * The store of timed tasks.
 */
public interface ITimedTaskDao {

    ArrayList<TimedTaskEntity> getAllTasks();

    /** Stores a new task and sets its mID; returns that id. */
    long insertTask(TimedTaskEntity task);

    /** Rewrites the task with task.mID; returns the number of rows changed. */
    int updateTask(TimedTaskEntity task);

    /** Returns the number of rows deleted. */
    int deleteTask(int id);
}
