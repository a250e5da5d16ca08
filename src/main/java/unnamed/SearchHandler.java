/*
 * Handler bound to the Looper of the thread that constructs it, so the search thread can post here
 * to change views. Cases 3 and 4 both call endSearch first. That stops the progress timer and
 * closes the progress dialog before the results or an error are shown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qqpimsecure.view.SoftwareSearchView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search view's messages: 0 first show (hot words on the first load), 16 shows the center
 * view, 2 advances the progress text, 3 shows the found apps (obj), 4 ends a failed search.
 */
public final class SearchHandler extends Handler {
    private SoftwareSearchView view;

    public SearchHandler(SoftwareSearchView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                view.setFirstView(0);
                // The flag is cleared before the fetch, so hot words load only on the first show.
                if (SoftwareSearchView.isFirstLoad(view)) {
                    SoftwareSearchView.clearFirstLoad(view, false);
                    SoftwareSearchView.fetchHotWords(view);
                }
                break;
            case 16:
                SoftwareSearchView.showCenterView(view);
                break;
            case 2:
                SoftwareSearchView.advanceProgress(view);
                break;
            // Braces limit found to this case.
            case 3: {
                endSearch();
                List found = (List) msg.obj;
                SoftwareSearchView.setSearchResults(view,
                        found == null ? new ArrayList<SoftwareEntity>() : (List<SoftwareEntity>) found);
                view.refreshResults();
                view.hideHistoryList();
                // Hiding the center and footer layouts and showing index 1 leaves only the result
                // list on screen.
                SoftwareSearchView.getCenterLayout(view).setVisibility(View.GONE);
                SoftwareSearchView.getFooterLayout(view).setVisibility(View.GONE);
                view.setVisibility(1, View.VISIBLE);
                // The toast comes in addition to the emptied result list, not in place of it.
                if (found == null || found.size() == 0) {
                    ToastUtil.showResId(SoftwareSearchView.contextOf(view), R.string.no_available_soft);
                }
                break;
            }
            case 4:
                endSearch();
                ToastUtil.showResId(SoftwareSearchView.contextOf(view), R.string.hint_network_error);
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }

    private void endSearch() {
        if (SoftwareSearchView.getCollectTimer(view) != null) {
            SoftwareSearchView.getCollectTimer(view).cancel();
            // Setting null means the next search finds no timer to cancel.
            SoftwareSearchView.setCollectTimer(view, null);
        }
        // The isShowing check skips dismiss when the dialog is already closed.
        if (view.progressDialog != null && view.progressDialog.isShowing()) {
            view.progressDialog.dismiss();
        }
    }
}
