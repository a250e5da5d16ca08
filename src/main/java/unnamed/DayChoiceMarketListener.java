/*
 * Handles the recommended-app market response. On success the entries get list type 1, are
 * reordered by the view and appended to its data list, and message 2 goes to the UI handler. A
 * non-zero response type instead sends message 14, carrying the response code as obj, to the
 * view's base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.DayChoiceListView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DayChoiceMarketListener implements IMarketManagerListener {

    private DayChoiceListView view;

    public DayChoiceMarketListener(DayChoiceListView dayChoiceListView) {
        this.view = dayChoiceListView;
    }

    public final void onReceive(Object responseInfoObj, ArrayList recommendInfoList) {
        ResponseInfo responseInfo = (ResponseInfo) responseInfoObj;
        if (responseInfo.type != 0) {
            // The message is filled by hand, and whatever handles what 14 on the base handler
            // reads the code from obj.
            Message msg = new Message();
            msg.obj = responseInfo.code;
            msg.what = 14;
            Handler handler = DayChoiceListView.getBaseHandler(view);
            handler.sendMessage(msg);
        } else {
            List entityList = AppInfoConverter
                    .convertList(recommendInfoList);
            Iterator iterator = entityList.iterator();
            while (iterator.hasNext()) {
                SoftwareEntity entity = (SoftwareEntity) iterator.next();
                entity.setListType(1);
            }

            List dataList = view.reorderForDisplay(entityList);
            // Appending adds to entries already put in the data list by other responses, such as
            // the free-app list.
            List dataList2 = DayChoiceListView.dataListOf(view);
            dataList2.addAll(dataList);
            view.uiHandler.sendEmptyMessage(2);
        }
    }

}
