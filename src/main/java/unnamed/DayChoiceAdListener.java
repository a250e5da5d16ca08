package unnamed;

import BELNONOR.ADInfo;

import com.tencent.qqpimsecure.view.DayChoiceListView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns advert results into promoted entries, starts loading their images, and saves the combined
 * list when data list 3 is non-empty.
 */
public final class DayChoiceAdListener implements IMarketManagerListener {
    final DayChoiceListView view;

    public DayChoiceAdListener(DayChoiceListView dayChoiceListView) {
        this.view = dayChoiceListView;
    }

    public final void onReceive(Object responseInfoObj, ArrayList dataList) {
        ArrayList adInfoList = dataList;
        ResponseInfo responseInfo = (ResponseInfo) responseInfoObj;
        // Failure sends message 1 and clears the has-advertise flag.
        if (responseInfo.type != 0) {
            DayChoiceListView dayChoiceListView = view;
            dayChoiceListView.uiHandler.sendEmptyMessage(1);

            DayChoiceListView.disableAdvertise(view, false);
        } else {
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
            // An empty result clears the flag and requests a redraw. Execution continues, but the
            // loops below then do nothing.
            if (entityCount == 0) {
                DayChoiceListView.disableAdvertise(view, false);

                DayChoiceListView dayChoiceListView5 = view;
                dayChoiceListView5.uiHandler.sendEmptyMessage(2);
            }
            Iterator entityIterator = entityList.iterator();
            while (entityIterator.hasNext()) {
                SoftwareEntity entity = (SoftwareEntity) entityIterator.next();
                entity.setListType(3);
            }
            List promotedList = DayChoiceListView.getPromotedList(view);
            promotedList.addAll(entityList);
            // Promoted-list position i is taken as the entry for adInfoList position i. This holds
            // only if the promoted list was empty before the addAll above.
            int index = 0;
            while (index < adInfoList.size()) {
                ADInfo adInfo = (ADInfo) adInfoList.get(index);
                try {
                    List promotedList5 = DayChoiceListView.getPromotedList(view);
                    SoftwareEntity entity4 = (SoftwareEntity) promotedList5.get(index);
                    String picUrl = adInfo.getPicurl();
                    entity4.setPicUrl(picUrl);
                    List promotedList6 = DayChoiceListView.getPromotedList(view);
                    SoftwareEntity entity5 = (SoftwareEntity) promotedList6.get(index);
                    // Each image load reports to an AdImageLoadListener, which counts completions
                    // for this owner.
                    view.getActivity().getImageLoaderService().enqueueIcon(entity5, 0, new AdImageLoadListener(this));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                index++;
            }
            // Saving runs only when data list 3 is non-empty. Data list 4 and the promoted entries
            // go to the store's loader, the category list to the store's category cache, and the
            // last advert time is stamped.
            int dayChoiceListSize = DayChoiceListView.dataListOf(view).size();
            if (dayChoiceListSize > 0) {
                List allList = new ArrayList();
                DayChoiceListView dayChoiceListView4 = view;
                List dataList4 = DayChoiceListView.dataListOf(dayChoiceListView4);
                allList.addAll(dataList4);
                DayChoiceListView dayChoiceListView5 = view;
                List promotedList2 = DayChoiceListView.getPromotedList(dayChoiceListView5);
                allList.addAll(promotedList2);
                DayChoiceListView dayChoiceListView6 = view;
                ApkDataStore databaseOf = DayChoiceListView.getDatabase(dayChoiceListView6);
                // The loader is bound to the store's key before start is called.
                databaseOf.loader.bind(databaseOf.key);
                databaseOf.loader.start(new ContactSelectorSaver(databaseOf, allList));
                DayChoiceListView dayChoiceListView7 = view;
                ApkDataStore databaseOf2 = DayChoiceListView.getDatabase(dayChoiceListView7);
                DayChoiceListView dayChoiceListView8 = view;
                List dataList7 = DayChoiceListView.categoryListOf(dayChoiceListView8);
                databaseOf2.load(dataList7);
                DayChoiceListView dayChoiceListView10 = view;
                long currentTime = System.currentTimeMillis();
                DayChoiceListView.getLoadConfig(dayChoiceListView10).setCacheDayChoiceTime(currentTime);
            }
        }

    }

}
