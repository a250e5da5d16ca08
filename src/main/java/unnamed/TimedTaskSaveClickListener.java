/*
 * Saves the timed task being edited. It copies the view's repeat, time, target, name, status and
 * action into a new entity. It updates the stored task when the view has an id and inserts a new
 * one otherwise. It schedules an alarm for enabled tasks and finishes the activity with a result.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tencent.qqpimsecure.service.TimedTaskReceiver;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.tmsecure.entity.TimedTaskEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.TimedTaskManager;

public final class TimedTaskSaveClickListener implements View.OnClickListener {
    private TimedTaskEditView view;

    public TimedTaskSaveClickListener(TimedTaskEditView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        TimedTaskEntity timedTask = new TimedTaskEntity();
        timedTask.mRepeatPlan = view.repeatMode;
        timedTask.mRepeatTime = view.repeatValue;
        timedTask.mStartTimeHour = view.hour;
        timedTask.mStartTimeMini = view.minute;
        timedTask.mTaskDestiney = view.modeValue;
        // The name is read from the edit box at save time and also written back to the view.
        view.modeText = TimedTaskEditView.getNameEdit(view).getText().toString();
        timedTask.mTaskName = view.modeText;
        timedTask.mTaskStatus = view.enabled;
        timedTask.mType = view.mode;
        timedTask.mDesStatus = view.taskAction;
        // An id of -1 or less means a new task; for an insert, mID is not set here, and its value
        // still goes into the alarm extras.
        if (view.taskId > -1) {
            timedTask.mID = view.taskId;
            Log.i("TimedTaskEditView", "^^ update " + TimedTaskEditView.getTaskParams(view).updateTask(timedTask) + " status:" + timedTask.mTaskStatus);
        } else {
            TimedTaskEditView.getTaskParams(view).insertTask(timedTask);
        }
        if (timedTask.mTaskStatus) {
            Intent i = new Intent(TimedTaskEditView.getOwnerContext(view), TimedTaskReceiver.class);
            i.putExtra("taskType", timedTask.mType);
            i.putExtra("taskID", timedTask.mID);
            i.putExtra("taskName", timedTask.mTaskName);
            i.putExtra("taskDes", timedTask.mTaskDestiney);
            i.putExtra("taskDesStatus", timedTask.mDesStatus);
            // The alarm key is the type and id joined as text: type 3 and id 12 give "312".
            ManagerCreator.getManager(TimedTaskManager.class).startAlarm(i, "" + timedTask.mType + timedTask.mID);
        }
        TimedTaskEditView.getActivity4(view).finishWithResult();
    }
}
