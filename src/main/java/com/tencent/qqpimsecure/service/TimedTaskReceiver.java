/*
 * Carries out a timed task when its alarm broadcast arrives. onReceive reads the task id, type and
 * target from the extras and asks isActive whether the stored task still exists and is on. It then
 * dispatches on the type: the interception mode goes to the shared settings, the scene mode to
 * applySceneMode, and starting or closing an app to the package and activity managers.
 */
package com.tencent.qqpimsecure.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.tmsecure.entity.TimedTaskEntity;

import unnamed.ServiceFacade;
import unnamed.TimedTaskParams;

/**
 * Target of the timed-task alarms. taskType 0 sets the interception mode (taskDes "0".."3":
 * standard, blacklist only, whitelist only, custom), 1 the scene mode (taskDes "0".."3": ring and
 * vibrate, ring, vibrate, silent), 2 starts (taskDesStatus 0) or closes (1) the app whose package
 * is taskDes. A task deleted or turned off since its alarm was set (deleting leaves the alarm) is
 * not carried out.
 */
public class TimedTaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String destination = intent.getStringExtra("taskDes");
        // A missing taskDes ends the broadcast before the task list is read. A missing taskID
        // reads as -1L and is looked up like any other id.
        if (destination == null || !isActive(intent.getLongExtra("taskID", -1L))) {
            return;
        }
        switch (intent.getIntExtra("taskType", -1)) {
            case 0:
                ServiceFacade.getSettings().setFilterMod(Integer.parseInt(destination));
                break;
            case 1:
                applySceneMode(context, Integer.parseInt(destination));
                break;
            case 2:
                // A missing taskDesStatus defaults to 0, so the app is started.
                if (intent.getIntExtra("taskDesStatus", 0) == 0) {
                    // Returns null when the package is not installed or has no launcher activity;
                    // then nothing happens.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(destination);
                    if (launch != null) {
                        // The receiver's context has no activity task, so the launch needs
                        // NEW_TASK.
                        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(destination);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scans the full stored list on every broadcast and returns the status of the first task with
     * that id. An id that is not found gives false, which is how deleted tasks are skipped.
     */
    private static boolean isActive(long taskId) {
        for (TimedTaskEntity task : new TimedTaskParams().getAllTasks()) {
            if (task.mID == taskId) {
                return task.mTaskStatus;
            }
        }
        return false;
    }

    private static void applySceneMode(Context context, int scene) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (scene) {
            case 0:
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                // Sets whether the ringer also vibrates. Scene 1 below turns it off while the ring
                // stays.
                audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                break;
            case 1:
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                break;
            case 2:
                audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case 3:
                audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            // An unknown scene leaves the ringer as it is.
            default:
                break;
        }
    }
}
