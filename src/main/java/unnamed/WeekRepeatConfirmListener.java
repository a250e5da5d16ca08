/*
 * Turns the dialog's checked rows into repeatValue, a comma-separated string of 1 and 0 in the
 * form WeekRepeatClickListener reads back. It then calls onResume on the edit view.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.MultiSelectDialog;

/**
 * 选择循环星期的日期，在确认按钮上，触发的事件
 */
final class WeekRepeatConfirmListener implements View.OnClickListener
{
    private WeekRepeatClickListener owner;
    private MultiSelectDialog dialog;

    WeekRepeatConfirmListener(WeekRepeatClickListener weekrepeatclicklistener, MultiSelectDialog multiselectdialog)
    {
        owner = weekrepeatclicklistener;
        dialog = multiselectdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // The check array is read from the dialog after it has been dismissed.
        boolean aflag[] = dialog.getCheckStationArray();
        String s = "";
        // Commas go only between flags, so [true, false, true] gives "1,0,1" and an empty array
        // gives an empty string.
        for(int i = 0; i < aflag.length; i++)
            if(i == aflag.length - 1)
            {
                if(aflag[i])
                    s = s + "1";
                else
                    s = s + "0";
            } else
            {
                if(aflag[i])
                    s = s + "1";
                else
                    s = s + "0";
                s = s + ",";
            }

        owner.editView.repeatValue = s;
        owner.editView.onResume();
        dialog.dismiss();
    }
}
