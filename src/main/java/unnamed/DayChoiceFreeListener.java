/*
 * Handles the free-app list response. A non-zero response type sends message 1 to the view's UI
 * handler. Otherwise the received items are converted to SoftwareEntity objects and given list
 * type 2. They are then passed through the view's reorderForDisplay, appended to its data list,
 * and message 2 is sent.
 */
package unnamed;

import com.tencent.qqpimsecure.view.DayChoiceListView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DayChoiceFreeListener implements IMarketManagerListener {
    private DayChoiceListView view;

    public DayChoiceFreeListener(DayChoiceListView dayChoiceListView) {
        this.view = dayChoiceListView;
    }

    public final void onReceive(Object responseInfoObj, ArrayList revList) {
        ResponseInfo responseInfo = (ResponseInfo) responseInfoObj;
        if (responseInfo.type != 0) {
            view.uiHandler.sendEmptyMessage(1);
        } else {
            List entityList = AppInfoConverter.convertList(revList);
            Iterator iterator = entityList.iterator();
            while (iterator.hasNext()) {
                SoftwareEntity entity = (SoftwareEntity) iterator.next();
                // Type 2 sets these apart from the market entries of type 1 that share the same
                // data list.
                entity.setListType(2);
            }
            List newList = view.reorderForDisplay(entityList);
            DayChoiceListView.dataListOf(view).addAll(newList);
            view.uiHandler.sendEmptyMessage(2);
        }
    }
}
