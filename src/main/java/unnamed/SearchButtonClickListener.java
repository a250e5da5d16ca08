/*
 * On a click it validates the trimmed search word and records it. It shows a shared progress
 * dialog whose percent text a repeating timer refreshes, then starts a background thread running
 * SoftwareSearchView.searchSoftware. The timer and thread are stored back on the view so later
 * code can stop them. SearchHandler stops the timer and closes the dialog when results or a
 * failure arrive.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SoftwareSearchView;
import com.tencent.qqpimsecurepad.R;

import java.util.Timer;

/**
 * Searches for the typed word: stores it in the history, shows the progress dialog with its
 * timer, and runs the search on its own thread.
 */
public final class SearchButtonClickListener implements View.OnClickListener {
    private SoftwareSearchView view;

    public SearchButtonClickListener(SoftwareSearchView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        final String word = SoftwareSearchView.getSearchInput(view).getText().toString().trim();
        // Empty or whitespace-only input shows a toast and starts nothing.
        if (word.length() == 0) {
            ToastUtil.showResId(SoftwareSearchView.contextOf(view), R.string.edit_not_null);
            return;
        }
        view.saveSearchWord(word);
        view.hideHistoryList();
        // The dialog is built once per view and reused by later searches, together with its cancel
        // listener.
        if (view.progressDialog == null) {
            view.progressDialog = new Dialog(SoftwareSearchView.contextOf(view));
            view.progressDialog.setTitle(R.string.search_result);
            view.progressDialog.addProgressDialog();
            view.progressDialog.setOnCancelListener(SoftwareSearchView.getCancelListener(view));
        }
        view.progressDialog.setMessage(view.getResources().getString(R.string.msg_collecting_software_msg)
                + SoftwareSearchView.getProgress(view) + "%");
        view.progressDialog.show();
        // Cancelling any earlier timer first keeps two timers from posting progress at the same
        // time.
        if (SoftwareSearchView.getCollectTimer(view) != null) {
            SoftwareSearchView.getCollectTimer(view).cancel();
        }
        Timer timer = new Timer();
        // First tick after 500 ms, then one every 500 ms until the timer is cancelled.
        timer.schedule(view.new SearchTimerTask(), 500L, 500L);
        SoftwareSearchView.setCollectTimer(view, timer);
        // The search runs off the UI thread; word is final so that the anonymous Runnable can
        // capture it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SoftwareSearchView.searchSoftware(view, word);
            }
        });
        SoftwareSearchView.setSearchThread(view, thread);
        thread.start();
    }
}
