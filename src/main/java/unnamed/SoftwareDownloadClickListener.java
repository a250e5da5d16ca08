/*
 * Confirms a batch download. A new thread runs SoftwareDownloadTask, which reads this listener's
 * package-private list and view fields. Meanwhile the click clears the update list, sends 2 to the
 * UI handler, shows a downloading toast and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MySoftwareListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class SoftwareDownloadClickListener implements View.OnClickListener {

    final List list;
    final MySoftwareListView softwareListView;
    private Dialog dialog;

    public SoftwareDownloadClickListener(
            MySoftwareListView regSoftwareView, List lst, Dialog dlg) {
        this.softwareListView = regSoftwareView;
        this.list = lst;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        new Thread(new SoftwareDownloadTask(this)).start();
        // The update list is cleared right after the thread starts, without waiting for the
        // enqueueing to finish.
        MySoftwareListView.getUpdateList(this.softwareListView).clear();
        this.softwareListView.uiHandler.sendEmptyMessage(2);
        ToastUtil.showResId(MySoftwareListView.getMenuContext(this.softwareListView),
                R.string.hint_downloading_app);
        this.dialog.dismiss();
    }
}
