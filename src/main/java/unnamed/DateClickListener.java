/*
 * Opens a date picker for the task's reminder date. It starts at today when repeatValue is null
 * and otherwise at the date parsed from repeatValue. The chosen date goes to the edit view's
 * date-set listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.qqpimsecurepad.R;

import java.util.Date;

/**
 * 单击提醒日期时，触发的事件
 */
public final class DateClickListener implements View.OnClickListener
{
    private TimedTaskEditView editView;

    public DateClickListener(TimedTaskEditView timedtaskeditview)
    {
        editView = timedtaskeditview;
    }

    @Override
    public final void onClick(View view)
    {
        DatePickerDialog datepickerdialog;
        if(editView.repeatValue == null) {
            Date date = new Date();
            // Date.getYear counts from 1900 and getMonth from 0, and the zero-based month is the
            // form DatePickerDialog takes.
            datepickerdialog = new DatePickerDialog(TimedTaskEditView.getOwnerContext(editView), TimedTaskEditView.getDateSetListener(editView), date.getYear() + 1900, date.getMonth(), date.getDate());
        }
        else {
            // repeatValue is split on "-" into year, month and day. The stored month is one-based,
            // so a stored 5 opens the picker at month index 4.
            int[] aint = TimedTaskEditView.getTaskManager(editView).string2Int(editView.repeatValue, "-");
            datepickerdialog = new DatePickerDialog(TimedTaskEditView.getOwnerContext(editView), TimedTaskEditView.getDateSetListener(editView), aint[0], aint[1] - 1, aint[2]);
        }
        datepickerdialog.setTitle(editView.getResources().getString(R.string.RI_QI));
        datepickerdialog.show();
    }
}
