/*
 * Main-thread handler for the boot optimization view. Message 0 starts BootToggleTask on a new
 * thread. Message 1 carries a text; it rebuilds the list and closes the progress dialog, and for a
 * non-empty text it also shows the text and updates the permit/forbid counts. When the view's flag
 * is set, message 1 also decides whether the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqpimsecure.view.BootOptimizeView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.Log;

import java.util.List;

public final class BootOptimizeHandler extends Handler {
    final BootOptimizeView bootOptimizeView;

    public BootOptimizeHandler(BootOptimizeView bootOptimizeView) {
        this.bootOptimizeView = bootOptimizeView;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                new Thread(new BootToggleTask(this)).start();
                return;
            case 1:
                // The object must be a non-null String. An empty string refreshes only the list
                // and the dialog, with no toast or count update.
                String str = (String) message.obj;
                if (str.equals("")) {
                    this.bootOptimizeView.getAdapter().setDataList(this.bootOptimizeView.buildListModels());
                    this.bootOptimizeView.getAdapter().notifyDataSetChanged();
                    BootOptimizeView.getProgressDialog(this.bootOptimizeView).dismiss();
                    return;
                }
                this.bootOptimizeView.getAdapter().setDataList(this.bootOptimizeView.buildListModels());
                this.bootOptimizeView.getAdapter().notifyDataSetChanged();
                BootOptimizeView.getProgressDialog(this.bootOptimizeView).dismiss();
                Toast.makeText(BootOptimizeView.getAdapterContext(this.bootOptimizeView), str, Toast.LENGTH_LONG).show();
                // The info bar shows both list sizes. For example, 5 permitted and 2 forbidden
                // entries fill the title string's two placeholders in that order.
                String format = String.format(BootOptimizeView.getItemContext(this.bootOptimizeView).getString(R.string.title_permit_forbid_num), Integer.valueOf(BootOptimizeView.getPermitList(this.bootOptimizeView).size()), Integer.valueOf(BootOptimizeView.getForbidList(this.bootOptimizeView).size()));
                this.bootOptimizeView.getInfoBarView().setCommonText(format);
                Log.i("BootOptimizeView", " BootOptimizeView mFinishActivity " + BootOptimizeView.isFlagSet(this.bootOptimizeView));
                if (BootOptimizeView.isFlagSet(this.bootOptimizeView)) {
                    // autoRunList is shared static state, rebuilt here from the permitted entries
                    // that are not trusted. For example, 3 permitted entries with 2 trusted leave
                    // 1, so the handler returns and the activity stays open; only an empty list
                    // finishes the activity.
                    OptimizeStats.stats.autoRunList.clear();
                    for (SoftwareEntity next : (List<SoftwareEntity>) BootOptimizeView.getPermitList(this.bootOptimizeView)) {
                        if (!this.bootOptimizeView.isTrusted(next)) {
                            OptimizeStats.stats.autoRunList.add(next);
                        }
                    }
                    Log.i("BootOptimizeView", " BootOptimizeView OptimizationUtil.ActivityResultModel.autoRunList.size() " + OptimizeStats.stats.autoRunList.size());
                    if (OptimizeStats.stats.autoRunList.size() > 0) {
                        return;
                    }
                    ((Activity) BootOptimizeView.getDialogContext(this.bootOptimizeView)).finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
