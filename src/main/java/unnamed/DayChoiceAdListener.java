/*
 * Handles the advert response for the day-choice list. A non-zero response type sends message 1 to
 * the UI handler and calls disableAdvertise with false. Otherwise each advert becomes a
 * SoftwareEntity of list type 3, the entities are appended to the promoted list, and an icon load
 * is queued for each advert with an AdImageLoadListener. That listener later hands the finished
 * images to the advert view. When the data list is non-empty, its entries and the promoted ones
 * are saved through the view's ApkDataStore.
 */
package unnamed;

import BELNONOR.ADInfo;

import com.tencent.qqpimsecure.view.DayChoiceListView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DayChoiceAdListener implements IMarketManagerListener {
    /**
     * AdImageLoadListener instances created here reach the view's caches through this field.
     */
    final DayChoiceListView view;

    public DayChoiceAdListener(DayChoiceListView dayChoiceListView) {
        this.view = dayChoiceListView;
    }

    public final void onReceive(Object responseInfoObj, ArrayList dataList) {
        ArrayList adInfoList = dataList;
        ResponseInfo responseInfo = (ResponseInfo) responseInfoObj;
        if (responseInfo.type != 0) {
            view.uiHandler.sendEmptyMessage(1);

            DayChoiceListView.disableAdvertise(view, false);
        } else {
            // remove(null) returns true while a null remains, so the loop strips every null. For
            // example, [a, null, b, null] becomes [a, b].
            while (adInfoList.remove(null)) {
            }
            List entityList = new ArrayList();
            Iterator adIterator = adInfoList.iterator();
            while (adIterator.hasNext()) {
                ADInfo info = (ADInfo) adIterator.next();
                SoftwareEntity entity = null;
                // Null entries were dropped above, so entity positions stay aligned with
                // adInfoList.
                if (info != null) {
                    entity = new SoftwareEntity();
                    entity.setPkgName(info.getSoftkey().softname);
                    entity.setAppName(info.getSoftkey().name);
                    entity.setVersion(info.getSoftkey().version);
                    entity.setVersionCode(info.getSoftkey().versioncode);
                    entity.setCertMD5(info.getSoftkey().uid);
                    entity.setDescription(info.description);
                }
                entityList.add(entity);
            }
            int entityCount = entityList.size();
            // An empty entity list disables the advert and sends message 2, then the method
            // carries on through loops that do nothing.
            if (entityCount == 0) {
                DayChoiceListView.disableAdvertise(view, false);

                view.uiHandler.sendEmptyMessage(2);
            }
            Iterator entityIterator = entityList.iterator();
            while (entityIterator.hasNext()) {
                SoftwareEntity entity = (SoftwareEntity) entityIterator.next();
                entity.setListType(3);
            }
            List promotedList = DayChoiceListView.getPromotedList(view);
            promotedList.addAll(entityList);
            // Advert i is paired with promoted entry i. This relies on the promoted list holding
            // only this response's entries.
            int index = 0;
            while (index < adInfoList.size()) {
                ADInfo adInfo = (ADInfo) adInfoList.get(index);
                // A MalformedURLException thrown while setting the URL or queueing the load is
                // printed, and the loop moves on to the next advert.
                try {
                    SoftwareEntity entity = (SoftwareEntity) promotedList.get(index);
                    entity.setPicUrl(adInfo.getPicurl());
                    view.getActivity().getImageLoaderService().enqueueIcon(entity, 0, new AdImageLoadListener(this));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                index++;
            }
            // Saving runs only when data list 3 is non-empty. Data list 4 and the promoted entries
            // go to the store's loader, the category list to the store's category cache, and the
            // last advert time is stamped.
            if (DayChoiceListView.dataListOf(view).size() > 0) {
                List allList = new ArrayList();
                allList.addAll(DayChoiceListView.dataListOf(view));
                allList.addAll(promotedList);
                ApkDataStore database = DayChoiceListView.getDatabase(view);
                // The loader is bound to the store's key before start receives the saver with the
                // combined list.
                database.loader.bind(database.key);
                database.loader.start(new ContactSelectorSaver(database, allList));
                database.load(DayChoiceListView.categoryListOf(view));
                DayChoiceListView.getLoadConfig(view).setCacheDayChoiceTime(System.currentTimeMillis());
            }
        }

    }

}
