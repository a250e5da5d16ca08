/*
 * Handles a choice in the new-task menu by launching TimedTaskEditActivity for a result with
 * request code 0. It passes ID -1 and the menu position as "type".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.TimedTaskEditActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.TimedTaskView;

/**
 * 点击新建任务菜单中的选项时，打开新任务的编辑界面。
 */
public final class ContextMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private TimedTaskView timedTaskView;
    private ContextMenuDialog dialog;

    public ContextMenuItemClickListener(TimedTaskView timedtaskview, ContextMenuDialog contextmenudialog)
    {
        timedTaskView = timedtaskview;
        dialog = contextmenudialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ContextMenuModel contextmenumodel = dialog.getItem(i);
        dialog.dismiss();
        // A null item only closes the menu.
        if(contextmenumodel != null)
        {
            Intent intent = new Intent(TimedTaskView.getViewContext(timedTaskView), TimedTaskEditActivity.class);
            // ID -1 is stored as a long, so it must be read back with a long getter; the clicked
            // position i becomes the type.
            intent.putExtra("ID", -1L);
            intent.putExtra("type", i);
            // Launched from the host activity, so the result comes back there with request code 0.
            TimedTaskView.getHostActivity(timedTaskView).startActivityForResult(intent, 0);
        }
    }
}
