/*
 * Shows a single-choice dialog of the edit view's mode names, each row tagged with the matching
 * mode code. ModeItemClickListener writes the pick back into the edit view.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

/**
 * 点击提醒模式时，触发的事件
 */
public final class ModeClickListener implements View.OnClickListener
{
    /**
     * Shared with ModeItemClickListener through its owner reference.
     */
    final TimedTaskEditView editView;

    public ModeClickListener(TimedTaskEditView timedtaskeditview)
    {
        editView = timedtaskeditview;
    }

    @Override
    public final void onClick(View view)
    {
        ArrayList<RadioButtonMode> arraylist = new ArrayList<RadioButtonMode>();
        // Names and codes are read at the same index, so the codes array must be at least as long
        // as the names array.
        for(int i = 0; i < TimedTaskEditView.getModeNames(editView).length; i++)
        {
            RadioButtonMode radiobuttonmode = new RadioButtonMode();
            radiobuttonmode.setRadioButtonName(TimedTaskEditView.getModeNames(editView)[i]);
            radiobuttonmode.setRadioEventCode(TimedTaskEditView.getModeCodes(editView)[i]);
            arraylist.add(radiobuttonmode);
        }

        RadioButtonDialog radiobuttondialog = new RadioButtonDialog(TimedTaskEditView.getOwnerContext(editView));
        // The first row is preselected on every click, not the row matching the current modeValue.
        int i = 0;
        radiobuttondialog.setDataAdapter(arraylist, i);
        radiobuttondialog.setTitle(editView.getResources().getString(R.string.LAN_JIE_MO_SHI));
        radiobuttondialog.setOnItemClickListener(new ModeItemClickListener(this, radiobuttondialog));
        radiobuttondialog.show();
    }
}
