/*
 * Runs the action picked from a task's context menu on TimedTaskView. Event code 1 opens the
 * editor, 2 toggles the task's enabled state and 3 deletes the task. Each action works on the task
 * at the view's stored context position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.TimedTaskView;
import com.tencent.tmsecure.entity.TimedTaskEntity;

/**
 * 点击任务菜单中的选项（编辑、启用/停用、删除）时，触发的点击事件。
 */
public final class ContextMenuActionListener implements android.widget.AdapterView.OnItemClickListener
{
    private TimedTaskView timedTaskView;
    private ContextMenuDialog dialog;

    public ContextMenuActionListener(TimedTaskView timedtaskview, ContextMenuDialog contextmenudialog)
    {
        timedTaskView = timedtaskview;
        dialog = contextmenudialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The menu closes before the action runs; the item is still read from the same dialog
        // afterwards.
        dialog.dismiss();
        // Codes other than 1, 2 and 3 do nothing besides closing the menu.
        switch(dialog.getItem(i).eventCode)
        {
            case 1:
                TimedTaskView.editTask(timedTaskView, TimedTaskView.getContextPosition(timedTaskView));
                break;

            // Flips the row's checked flag first, then passes the new flag to setTaskStatus so the
            // stored status matches the row. notifyDataSetChanged then redraws the list.
            case 2:
                ((PreferenceAdapterModel)TimedTaskView.getModelList(timedTaskView).get(TimedTaskView.getContextPosition(timedTaskView))).setChecked(!((PreferenceAdapterModel)TimedTaskView.getModelList(timedTaskView).get(TimedTaskView.getContextPosition(timedTaskView))).isChecked());
                TimedTaskView.setTaskStatus(timedTaskView, TimedTaskView.getContextPosition(timedTaskView), ((PreferenceAdapterModel)TimedTaskView.getModelList(timedTaskView).get(TimedTaskView.getContextPosition(timedTaskView))).isChecked());
                timedTaskView.getAdapter().notifyDataSetChanged();
                break;

            // Deletes the task by the entity's mID narrowed to int, then reloads the view's tasks.
            case 3:
                TimedTaskView.getTaskStore(timedTaskView).deleteTask((int)((TimedTaskEntity)TimedTaskView.getTaskList(timedTaskView).get(TimedTaskView.getContextPosition(timedTaskView))).mID);
                TimedTaskView.reloadTasks(timedTaskView);
                break;
        }
    }
}
