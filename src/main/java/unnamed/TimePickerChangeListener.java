/*
 * Copies each time change from the picker into the edit view's hour and minute fields for the
 * later save. The view is not refreshed.
 */
package unnamed;

import android.widget.TimePicker;

import com.tencent.qqpimsecure.view.TimedTaskEditView;

public final class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {
    private TimedTaskEditView view;

    public TimePickerChangeListener(TimedTaskEditView view) {
        this.view = view;
    }

    @Override
    public final void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        view.hour = hourOfDay;
        view.minute = minute;
    }
}
