/*
 * Sets the edit view's repeat mode to the clicked row position, refreshes the view through
 * onResume, then closes the dialog. It changes no row visibility and leaves repeatValue as it is.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.TimedTaskEditView;

public final class RepeatPlanItemClickListener implements AdapterView.OnItemClickListener {
    private RadioButtonDialog dialog;
    private TimedTaskEditView view;

    public RepeatPlanItemClickListener(TimedTaskEditView view, RadioButtonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int postion, long id) {
        view.repeatMode = postion;
        view.onResume();
        dialog.dismiss();
    }
}
