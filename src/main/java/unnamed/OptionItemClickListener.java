/*
 * Saves the chosen action row position as the edit view's taskAction, runs its onResume and closes
 * the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;

/**
 * 选择任务动作选项时，触发的点击事件。
 */
final class OptionItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private OptionClickListener owner;
    private RadioButtonDialog dialog;

    OptionItemClickListener(OptionClickListener optionclicklistener, RadioButtonDialog radiobuttondialog)
    {
        owner = optionclicklistener;
        dialog = radiobuttondialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The row position is stored as-is, matching how OptionClickListener uses taskAction to
        // preselect a row.
        owner.editView.taskAction = i;
        owner.editView.onResume();
        dialog.dismiss();
    }
}
