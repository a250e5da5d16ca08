/*
 * Handles a pick in the app dialog built by AppSelectClickListener. It stores the chosen app's
 * package name on the shared edit view, runs the view's onResume, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;

/**
 * 选择软件选项时，触发的点击事件
 */
final class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    private AppSelectClickListener owner;
    private RadioButtonDialog dialog;

    AppItemClickListener(AppSelectClickListener appselectclicklistener, RadioButtonDialog radiobuttondialog)
    {
        owner = appselectclicklistener;
        dialog = radiobuttondialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position i can index items directly because the dialog rows were added in the same order
        // as items.
        owner.editView.modeValue = owner.editView.items.get(i).getPkgName();
        owner.editView.onResume();
        dialog.dismiss();
    }
}
