/*
 * Closes the weekday dialog on cancel, leaving repeatValue untouched; the owning listener is
 * accepted but not kept.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.MultiSelectDialog;

/**
 * 选择循环星期的日期，在取消按钮上，触发的事件
 */
final class WeekRepeatCancelListener implements View.OnClickListener
{
    private MultiSelectDialog dialog;

    WeekRepeatCancelListener(WeekRepeatClickListener weekrepeatclicklistener, MultiSelectDialog multiselectdialog)
    {
        dialog = multiselectdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
