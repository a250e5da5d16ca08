/*
 * Applies a chosen repeat type to the timed-task edit view. Position 1 shows the week row,
 * position 2 shows the date row, and position 0 shows neither. It then stores the mode, refreshes
 * the view and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;

final class RepeatTypeItemClickListener implements AdapterView.OnItemClickListener {
    private RepeatPlanClickListener owner;
    private RadioButtonDialog dialog;

    RepeatTypeItemClickListener(RepeatPlanClickListener owner, RadioButtonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            TimedTaskEditView.getWeekItemView(owner.view).setVisibility(View.GONE);
            TimedTaskEditView.getDateItemView(owner.view).setVisibility(View.GONE);
            // With no repeat chosen, the stored value is dropped.
            owner.view.repeatValue = null;
        } else if (position == 1) {
            TimedTaskEditView.getWeekItemView(owner.view).setVisibility(View.VISIBLE);
            // The old value survives only if the mode was already this one, so switching in from
            // another mode clears that mode's value.
            if (owner.view.repeatMode != 1) {
                owner.view.repeatValue = null;
            }
            TimedTaskEditView.getDateItemView(owner.view).setVisibility(View.GONE);
        } else if (position == 2) {
            TimedTaskEditView.getWeekItemView(owner.view).setVisibility(View.GONE);
            if (owner.view.repeatMode != 2) {
                owner.view.repeatValue = null;
            }
            TimedTaskEditView.getDateItemView(owner.view).setVisibility(View.VISIBLE);
        }
        // Positions outside 0 to 2 skip every visibility change but are still stored as the mode.
        owner.view.repeatMode = position;
        owner.view.onResume();
        dialog.dismiss();
    }
}
