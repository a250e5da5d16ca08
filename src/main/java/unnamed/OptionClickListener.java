/*
 * Lists the task actions in a single-choice dialog with the current taskAction preselected.
 * OptionItemClickListener stores the new pick.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;

import java.util.ArrayList;

/**
 * 任务动作触发的单击事件，单击时要弹出一个列表做成的选项
 */
public final class OptionClickListener implements View.OnClickListener
{
    final TimedTaskEditView editView;

    public OptionClickListener(TimedTaskEditView timedtaskeditview)
    {
        editView = timedtaskeditview;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<RadioButtonMode> arraylist = new ArrayList<RadioButtonMode>();

        // Names and codes share the index, so the codes array must be at least as long as the
        // names array.
        for(int i = 0; i < TimedTaskEditView.getActionNames(editView).length; i++)
        {
            RadioButtonMode radiobuttonmode = new RadioButtonMode();
            radiobuttonmode.setRadioButtonName(TimedTaskEditView.getActionNames(editView)[i]);
            radiobuttonmode.setRadioEventCode(TimedTaskEditView.getActionCodes(editView)[i]);
            arraylist.add(radiobuttonmode);
        }

        RadioButtonDialog radiobuttondialog = new RadioButtonDialog(TimedTaskEditView.getOwnerContext(editView));
        // taskAction serves as the preselected row index, so it must lie within the action list.
        radiobuttondialog.setDataAdapter(arraylist, editView.taskAction);
        radiobuttondialog.setOnItemClickListener(new OptionItemClickListener(this, radiobuttondialog));
        radiobuttondialog.show();
    }
}
