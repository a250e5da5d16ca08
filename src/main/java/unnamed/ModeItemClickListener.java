/*
 * Stores the chosen mode row on the edit view. modeValue gets the row index as a string and
 * modeText gets that row's name, then onResume runs and the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;

/**
 * 选择提醒模式选项时，触发的事件
 */
final class ModeItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private ModeClickListener owner;
    private RadioButtonDialog dialog;

    ModeItemClickListener(ModeClickListener modeclicklistener, RadioButtonDialog radiobuttondialog)
    {
        owner = modeclicklistener;
        dialog = radiobuttondialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Index 2 becomes "2", the form SceneModeClickListener parses back with Integer.valueOf.
        owner.editView.modeValue = String.valueOf(i);
        owner.editView.modeText = TimedTaskEditView.getModeNames(owner.editView)[i];
        owner.editView.onResume();
        dialog.dismiss();
    }
}
