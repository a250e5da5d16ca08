/*
 * Stores the date picked in the dialog as the timed task's repeat value and refreshes the edit
 * view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.tencent.qqpimsecure.view.TimedTaskEditView;

public final class DatePickerChangeListener implements DatePickerDialog.OnDateSetListener {
    private TimedTaskEditView view;

    public DatePickerChangeListener(TimedTaskEditView view) {
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added: month index 0 and day 5 give
        // year-1-5. No field is zero-padded.
        view.repeatValue = Integer.toString(year) + "-" + Integer.toString(monthOfYear + 1) + "-" + Integer.toString(dayOfMonth);
        view.onResume();
    }
}
