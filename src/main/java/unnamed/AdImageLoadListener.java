/*
 * Handles each advert icon that finishes loading. It stores the bitmap in the view's bitmap cache
 * under the key from nextLoadedIndex, and writes the drawable as a PNG named by package under the
 * cache directory. When the loaded count matches the promoted list size, it gathers the cached
 * bitmaps with their entities' cert MD5 values and hands both to the advert view, which then
 * starts scrolling. A null bitmap only calls nextLoadedIndex and returns, so that image is
 * skipped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qqpimsecure.view.DayChoiceListView;

import java.io.File;

final class AdImageLoadListener implements IconLoader.OnIconLoadedListener {
    /**
     * The view of this owner holds the bitmap cache, counters and promoted list that are read
     * below.
     */
    private DayChoiceAdListener owner;

    AdImageLoadListener(DayChoiceAdListener dayChoiceAdListener) {
        this.owner = dayChoiceAdListener;
    }

    public final void onIconLoaded(SoftwareEntity softwareEntity,
                                    String str, Drawable drawable) {
        // The cast assumes the loader delivers a BitmapDrawable, and any other Drawable type
        // throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            DayChoiceListView.nextLoadedIndex(owner.view);
            return;
        }
        DayChoiceListView.getBitmapCache(owner.view).put(
                DayChoiceListView.nextLoadedIndex(owner.view), bitmap);
        // For example, package com.example.app gives cacheDir/com.example.app.png, and any old
        // copy is deleted so saveDrawable writes a fresh one.
        String filePath = CachePaths.cacheDir + File.separator + softwareEntity.getPkgName() + ".png";
        File file = new File(filePath);
        if (file.exists())
            file.delete();
        ApkIconLoader.saveDrawable(drawable, filePath);

        // Once every advert image has been handled, hand the loaded ones to the advert view
        int loadedIndex = DayChoiceListView.getLoadedCount(owner.view);
        int promotedListSize = DayChoiceListView.getPromotedList(owner.view).size();
        // With three promoted entries, only the callback that brings the loaded count to 3 goes
        // on.
        if (loadedIndex != promotedListSize) return;
        int loadCount = DayChoiceListView.getBitmapCache(owner.view).size();
        if (loadCount <= 0) return;
        Bitmap[] bitmapArray = new Bitmap[loadCount];
        String[] cacheKeyArray = new String[loadCount];
        int cachedCount = 0;
        int totalCount = DayChoiceListView.getLoadedCount(owner.view);
        // Cache key i pairs with promoted entry i, and gaps are skipped. If keys 0 and 2 are
        // cached, both arrays get two slots holding bitmaps 0 and 2 and their MD5 values.
        for (int i = 0; i < totalCount; i++) {
            Bitmap cacheBp = (Bitmap) DayChoiceListView.getBitmapCache(owner.view).get(i);
            if (cacheBp == null) continue;
            bitmapArray[cachedCount] = cacheBp;
            SoftwareEntity entity = (SoftwareEntity) DayChoiceListView.getPromotedList(owner.view).get(i);
            cacheKeyArray[cachedCount] = entity.getCertMd5();
            cachedCount++;
        }

        DayChoiceListView.getBitmapCache(owner.view).clear();

        DayChoiceListView.getAdvertiseView(owner.view).setAdvertiseBimtaps(bitmapArray, cacheKeyArray);
        DayChoiceListView.getAdvertiseView(owner.view).startScroll();
    }

}
