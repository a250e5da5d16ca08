/*
 * Writes each SoftwareEntity in its list as a row of the store's featuredTable when saveToDatabase
 * runs, with one insert per entity.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Iterator;
import java.util.List;

public class FeaturedAppSaver implements ResultCallback {
    private ApkDataStore config;
    private List apps;

    public FeaturedAppSaver(){

    }

    public FeaturedAppSaver(ApkDataStore config, List apps) {
        this.config = config;
        this.apps = apps;
    }

    @Override
    public final void saveToDatabase(Object data) {
        for(Iterator iterator = this.apps.iterator(); iterator.hasNext();) {
            // The cast means the list must hold only SoftwareEntity objects.
            SoftwareEntity item = (SoftwareEntity) iterator.next();
            ContentValues values = new ContentValues();
            values.put("pkgName", item.getPkgName());
            values.put("appName", item.getAppName());
            values.put("version", item.getVersion());
            values.put("versionCode", "" + item.getVersionCode());
            values.put("appPath", item.getAppPath());
            values.put("size", "" + item.getSize());
            values.put("certMD5", item.getCertMD5());
            // logoUrl takes getLogoUrlText while fileUrl takes getLogoUrl; versionCode, size and
            // score are stored as decimal text.
            values.put("logoUrl", item.getLogoUrlText());
            values.put("fileUrl", item.getLogoUrl());
            values.put("score", "" + item.getRating());
            this.config.database.insert(this.config.featuredTable, "id", values);
        }
    }
}
