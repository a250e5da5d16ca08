/*
 * Receives the market query result for the necessary-apps list. A non-zero response type forwards
 * the response code as message 14 to the base handler and sends 1 to the UI handler. Otherwise the
 * raw list is converted into the view's data list, cached when it is non-empty, and 2 is sent to
 * the UI handler.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.NecessaryInstalledListView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;
import java.util.List;

public final class NecessaryInstalledMarketListener implements IMarketManagerListener {

    private NecessaryInstalledListView necessaryInstalledListView;

    public NecessaryInstalledMarketListener(NecessaryInstalledListView necessaryListView) {
        this.necessaryInstalledListView = necessaryListView;
    }

    @Override
    public final void onReceive(Object obj, ArrayList arrayList) {
        List<SoftwareEntity> cacheList = null;
        ResponseInfo responseInfo = (ResponseInfo) obj;
        if (responseInfo.type != 0) {
            Message msg = new Message();
            msg.obj = responseInfo.code;
            msg.what = 14;
            NecessaryInstalledListView.getBaseHandler(this.necessaryInstalledListView).sendMessage(msg);
            this.necessaryInstalledListView.uiHandler.sendEmptyMessage(1);
            return;
        }
        NecessaryInstalledListView.setDataListOf(this.necessaryInstalledListView, AppInfoConverter.convert(arrayList));
        long currentTimeMillis = System.currentTimeMillis();
        if (NecessaryInstalledListView.getDataListRef(this.necessaryInstalledListView).size() > 0) {
            ApkDataStore store = NecessaryInstalledListView.getSoftwareCache(this.necessaryInstalledListView);
            cacheList = NecessaryInstalledListView.getDataListAlt(this.necessaryInstalledListView);
            // The old cache entry under the store's config is removed before a FeaturedAppSaver
            // with the new list is submitted. The cache time is stamped with the time read before
            // caching began.
            store.store.remove(store.config);
            store.store.submit(new FeaturedAppSaver(store, cacheList));
            NecessaryInstalledListView.getSettings(this.necessaryInstalledListView).setCacheNecessaryTime(currentTimeMillis);
        }
        this.necessaryInstalledListView.uiHandler.sendEmptyMessage(2);
    }
}
