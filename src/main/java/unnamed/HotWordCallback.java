/*
 * A market-manager listener for a hot-word query. A bad or empty reply is logged and dropped; a
 * good one is handed to the view's UI thread, which refills the view's pending list and has the
 * search center lay the words out again.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SoftwareSearchView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

/**
 * Receives one page of hot words. On success they replace the pending words and the search
 * center lays them out on the UI thread; on failure the words already shown stay.
 */
public final class HotWordCallback implements IMarketManagerListener<ResponseInfo, String> {
    private final SoftwareSearchView view;

    public HotWordCallback(SoftwareSearchView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(ResponseInfo info, ArrayList<String> words) {
        // Null info, a nonzero code, or a null or empty list all count as failure, so such a reply
        // never clears the words already shown.
        if (info == null || info.code != 0 || words == null || words.isEmpty()) {
            Logger.debug("HotWordCallback", "no hot words, code " + (info == null ? "none" : info.code));
            return;
        }
        final ArrayList<String> pending = SoftwareSearchView.getPendingWords(view);
        // The list is changed inside the posted runnable, so clear, addAll and layoutWords run
        // together on the UI thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                pending.clear();
                pending.addAll(words);
                SoftwareSearchView.getSearchCenter(view).layoutWords();
            }
        });
    }
}
