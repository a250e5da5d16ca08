/*
 * Writes the chosen scene row back to the edit view: the index as the string modeValue and its
 * scene name as modeText. It then calls onResume and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;

/**
 * 选择情景模式项时，触发的事件
 */
final class SceneModeItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private SceneModeClickListener owner;
    private RadioButtonDialog dialog;

    SceneModeItemClickListener(SceneModeClickListener scenemodeclicklistener, RadioButtonDialog radiobuttondialog)
    {
        owner = scenemodeclicklistener;
        dialog = radiobuttondialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // This string index is what SceneModeClickListener parses to preselect the row next time.
        owner.editView.modeValue = String.valueOf(i);
        owner.editView.modeText = TimedTaskEditView.getSceneNames(owner.editView)[i];
        owner.editView.onResume();
        dialog.dismiss();
    }
}
