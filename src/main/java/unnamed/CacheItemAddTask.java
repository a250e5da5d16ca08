/*
 * Runs on the UI thread for each scanned app that has cache. It adds the app to the view's cache
 * list with check state 0 unless an entry with the same package name is already there, then sends
 * message 2 to the UI handler.
 */
package unnamed;

import com.tencent.qqpimsecure.view.DataClearView;

final class CacheItemAddTask
        implements Runnable {
    private CacheScanListener listener;
    private SoftwareEntity item;

    CacheItemAddTask(CacheScanListener cacheScanListener, SoftwareEntity softwareEntity) {
        this.listener = cacheScanListener;
        this.item = softwareEntity;
    }

    public final void run() {
        // Stays 1 when no match is found, and becomes 0 on a duplicate package.
        int flag = 1;
        for (int i = 0; i < DataClearView.getCacheList(listener.view).size(); i++) {
            if (!((SoftwareEntity) DataClearView.getCacheList(listener.view).get(i)).getPkgName().equals(item.getPkgName())) continue;
            flag = 0;
            break;
        }

        if (flag != 0) {
            item.setCheckState(0);
            DataClearView.getCacheList(listener.view).add(item);
            listener.view.uiHandler.sendEmptyMessage(2);
        }
    }
}
