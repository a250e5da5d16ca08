/*
 * Writes a list of SoftwareEntity objects into one of two tables of an ApkDataStore, one row per
 * entity, when saveToDatabase is called. The constructor fixes the store, the list and a type code
 * that picks the table.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Iterator;
import java.util.List;

public class AppListSaver implements ResultCallback {
    private ApkDataStore config;
    private List apps;
    private int type;

    public AppListSaver(){

    }

    AppListSaver(ApkDataStore config, int type, List apps) {
        this.config = config;
        this.type = type;
        this.apps = apps;
    }

    @Override
    public final void saveToDatabase(Object data) {
        String table = "";

        // Type 0 targets primaryListTable and type 1 targets secondaryListTable; no other value is
        // mapped to a table.
        if(this.type == 0) {
            table = this.config.primaryListTable;
        } else if(this.type == 1) {
            table = this.config.secondaryListTable;
        }

        for(Iterator iterator = this.apps.iterator(); iterator.hasNext();) {
            // Each element is cast to SoftwareEntity, so the list must hold nothing else.
            SoftwareEntity item = (SoftwareEntity) iterator.next();
            ContentValues values = new ContentValues();
            values.put("pkgName", item.getPkgName());
            values.put("appName", item.getAppName());
            values.put("version", item.getVersion());
            // Numeric and boolean fields are stored as text, e.g. version code 12 becomes "12" and
            // an isApk of true becomes "true".
            values.put("versionCode", "" + item.getVersionCode());
            values.put("appPath", item.getAppPath());
            values.put("size", "" + item.getSize());
            values.put("isApk", "" + item.isApk());
            values.put("certMD5", item.getCertMD5());
            values.put("isSysApp", "" + item.isSysApp());
            values.put("versionLabel", item.getStatusText());
            values.put("versionType", "" + item.getStatusIndex());
            this.config.database.insert(table, "id", values);
        }
    }
}
