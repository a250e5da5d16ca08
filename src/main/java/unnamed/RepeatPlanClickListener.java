/*
 * Opens a single-choice dialog of repeat plans for a timed task. Each repeat name is paired with
 * the code at the same index, and the current repeat mode is preselected. Item clicks go to
 * RepeatTypeItemClickListener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

public final class RepeatPlanClickListener implements View.OnClickListener {
    /**
     * Package-visible so the item listener can reach the edit view through this owner.
     */
    final TimedTaskEditView view;

    public RepeatPlanClickListener(TimedTaskEditView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int i = 0;
        ArrayList<RadioButtonMode> modeList = new ArrayList<>();
        while (true) {
            int index = i;
            // The names array drives the loop, so the codes array must be at least as long or the
            // lookup throws.
            if (index < TimedTaskEditView.getRepeatNames(view).length) {
                RadioButtonMode mode = new RadioButtonMode();
                mode.setRadioButtonName(TimedTaskEditView.getRepeatNames(view)[index]);
                mode.setRadioEventCode(TimedTaskEditView.getRepeatCodes(view)[index]);
                modeList.add(mode);
                i = index + 1;
            } else {
                // Once every name is added, the dialog is built and shown and the method returns,
                // which is the only way out of the loop.
                RadioButtonDialog dialog = new RadioButtonDialog(TimedTaskEditView.getOwnerContext(view));
                dialog.setDataAdapter(modeList, view.repeatMode);
                dialog.setTitle(view.getResources().getString(R.string.CHONG_FU_CE_LUE));
                dialog.setOnItemClickListener(new RepeatTypeItemClickListener(this, dialog));
                dialog.show();
                return;
            }
        }
    }
}
