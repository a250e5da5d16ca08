/*
 * Shows a multi-select dialog of weekdays, with check marks taken from repeatValue, a
 * comma-separated string of 1 and 0 flags. Confirm goes to WeekRepeatConfirmListener, which writes
 * the new string back; cancel goes to WeekRepeatCancelListener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.MultiSelectDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

/**
 * 单击循环提醒星期时，触发的事件
 */
public final class WeekRepeatClickListener implements View.OnClickListener
{
    /**
     * Shared with both button listeners through their owner reference.
     */
    final TimedTaskEditView editView;

    public WeekRepeatClickListener(TimedTaskEditView timedtaskeditview)
    {
        editView = timedtaskeditview;
    }

    @Override
    public final void onClick(View view)
    {
        MultiSelectDialog multiselectdialog = new MultiSelectDialog(TimedTaskEditView.getOwnerContext(editView));

        ArrayList<RadioButtonMode> arraylist = new ArrayList<RadioButtonMode>();
        for(int i = 0; i < TimedTaskEditView.getWeekdayNames(editView).length; i++)
        {
            RadioButtonMode radiobuttonmode = new RadioButtonMode();
            radiobuttonmode.setRadioButtonName(TimedTaskEditView.getWeekdayNames(editView)[i]);
            radiobuttonmode.setRadioEventCode(TimedTaskEditView.getWeekdayCodes(editView)[i]);
            arraylist.add(radiobuttonmode);
        }

        // Seven flags, one per weekday row, in row order.
        boolean aflag[] = new boolean[7];
        if(editView.repeatValue != null)
        {
            // Flag j is checked only when part j equals 1, so "1,0,0,0,0,0,1" checks the first and
            // last rows. With fewer than seven parts, the remaining rows stay unchecked.
            int ai[] = TimedTaskEditView.getTaskManager(editView).string2Int(editView.repeatValue, ",");
            for(int j = 0; j < ai.length; j++)
            {
                if(ai[j] == 1)
                    aflag[j] = true;
                else
                    aflag[j] = false;
            }

        } else
        {
            // With no stored value, only the sixth row starts checked.
            aflag[0] = false;
            aflag[1] = false;
            aflag[2] = false;
            aflag[3] = false;
            aflag[4] = false;
            aflag[5] = true;
            aflag[6] = false;
        }
        multiselectdialog.setDataAdapter(arraylist, aflag);
        multiselectdialog.setTitle(editView.getResources().getString(R.string.XING_QI));

        multiselectdialog.setPositiveButton(R.string.QUE_DING, new WeekRepeatConfirmListener(this, multiselectdialog), 2);
        multiselectdialog.setNegativeButton(R.string.QU_XIAO, new WeekRepeatCancelListener(this, multiselectdialog), 2);
        multiselectdialog.show();
    }
}
