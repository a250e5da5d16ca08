/*
 * Stores download records in table tb_download_info_v2 of the shared AppDatabase, using readRow
 * and toValues to convert between rows and DownloadInfo objects. Each query or write is followed
 * by database.release(). When external storage is mounted, both the constructor and
 * removeCompletedWithoutFile delete records whose file, at the path DownloadService gives, no
 * longer exists. All public methods except removeCompletedWithoutFile are synchronized on the
 * instance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import com.tencent.qqpimsecure.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class DownloadInfoDao
{
    private AppDatabase database;
    /**
     * The order of this column list fixes the indexes readRow uses, from 0 for _id through 9 for
     * tag.
     */
    private String columns;

    public DownloadInfoDao()
    {
        this.columns = String.format("%s, %s, %s, %s, %s, %s, %s, %s, %s, %s",
                new Object[] { "_id", "pkg", "name", "md5", "ver", "len",
                        "state", "url", "logo_url", "tag" });
        this.database = AppDatabase.getInstance();

        // Building the DAO already reads the table, checks files and may delete rows.
        this.removeStaleFiles();
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String quote(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads columns by position, so it only works with a cursor selected with the columns list.
     */
    private static DownloadInfo readRow(Cursor cursor)
    {
        DownloadInfo download = new DownloadInfo();
        download.id = cursor.getInt(0);
        download.pkgName = cursor.getString(1);
        download.appLabel = cursor.getString(2);
        download.certMd5 = cursor.getString(3);
        download.versionCode = cursor.getInt(4);
        download.size = cursor.getLong(5);
        download.state = cursor.getInt(6);
        download.url = cursor.getString(7);
        download.logoUrl = cursor.getString(8);
        download.tag = cursor.getString(9);
        return download;
    }

    /**
     * Builds an IN list such as 'a','b' and drops the trailing comma; an empty list runs no delete
     * and no release.
     */
    private synchronized void deleteByPackages(List<DownloadInfo> downloads)
    {
        StringBuffer sb = new StringBuffer();
        Iterator<DownloadInfo> iterator = downloads.iterator();

        while (true)
        {
            if (!iterator.hasNext())
            {
                break;
            }

            DownloadInfo download = iterator.next();
            sb.append("'" + quote(download.pkgName) + "',");
        }
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
            String whereClause = String.format("%s IN (%s)",
                    new Object[] { "pkg", sb.toString() });

            this.database.delete("tb_download_info_v2", whereClause,
                    (String[]) null);
            this.database.release();
        }
    }

    private synchronized List<DownloadInfo> loadAll()
    {
        ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor c = this.database.query("SELECT " + columns
                + " FROM tb_download_info_v2");

        // moveToFirst returns false on an empty table, which leaves the list empty.
        if (c.moveToFirst())
        {
            while (!c.isAfterLast())
            {
                DownloadInfo download = readRow(c);
                list.add(download);
                c.moveToNext();
            }
        }
        c.close();
        this.database.release();

        return list;
    }

    private static ContentValues toValues(DownloadInfo download)
    {
        ContentValues values = new ContentValues();
        values.put("pkg", download.pkgName);
        values.put("name", download.appLabel);
        values.put("md5", download.certMd5);
        values.put("ver", Integer.valueOf(download.versionCode));
        values.put("len", Long.valueOf(download.size));
        values.put("state", Integer.valueOf(download.state));
        values.put("url", download.url);
        values.put("logo_url", download.logoUrl);
        values.put("tag", download.tag);
        return values;
    }

    private void removeStaleFiles()
    {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            List<DownloadInfo> downloads = this.loadAll();
            ArrayList<DownloadInfo> staleList = new ArrayList<DownloadInfo>(
                    downloads.size());

            for (DownloadInfo download : downloads)
            {
                // A record in state 3 needs its apk file, and a record in any other state needs
                // its tmp file. If the needed file is missing, the log file is deleted as well and
                // the record is marked for removal.
                if (download.state != 3 && !DownloadService.tmpFile(download.pkgName).exists()
                        || download.state == 3 && !DownloadService.apkFile(download.pkgName).exists())
                {
                    File logFile = DownloadService
                            .logFile(download.pkgName);
                    if (logFile.exists())
                    {
                        logFile.delete();
                    }
                    staleList.add(download);
                }
            }

            // Rows are deleted in one statement after the loop, not one at a time while iterating.
            this.deleteByPackages(staleList);
        }
    }

    /**
     * Removes rows in state 3 from table tb_download_info_v2 whose
     * package file no longer exists.
     */
    public final void removeCompletedWithoutFile()
    {
        // When storage is not mounted, nothing is checked or deleted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            List<DownloadInfo> downloads = this.loadAll();
            ArrayList<DownloadInfo> staleList = new ArrayList<DownloadInfo>(
                    downloads.size());

            for (DownloadInfo download : downloads)
            {
                // Unlike the constructor's cleanup, records in other states are kept here even
                // when their files are missing.
                if (download.state == 3)
                {
                    if (!DownloadService.apkFile(download.pkgName)
                            .exists())
                    {
                        staleList.add(download);
                    }
                }
            }

            this.deleteByPackages(staleList);
        }
    }

    public final synchronized void insert(DownloadInfo download)
    {
        // toValues has no _id, so the database assigns it, and the id field of the passed object
        // is not updated.
        this.database.insert("tb_download_info_v2", null,
                toValues(download));
        this.database.release();
    }

    public final synchronized void deleteByPackage(String packageName)
    {
        // quote doubles single quotes, so a package named O'x is matched as the literal 'O''x'.
        this.database.delete("tb_download_info_v2", "pkg='" + quote(packageName)
                + "'", (String[]) null);
        this.database.release();
    }

    public final synchronized void updateStates(Collection<DownloadItem> items, int state)
    {
        StringBuffer sb = new StringBuffer();
        Iterator<DownloadItem> iterator = items.iterator();

        while (true)
        {
            if (!iterator.hasNext())
            {
                break;
            }

            DownloadItem downloadItem = iterator.next();
            sb.append(",'" + quote(downloadItem.pkgName) + "'");
        }
        if (sb.length() > 0)
        {
            sb.deleteCharAt(0);
            ContentValues values = new ContentValues();
            values.put("state", Integer.valueOf(state));
            String whereClause = String.format("%s IN (%s)",
                    new Object[] { "pkg", sb.toString() });

            this.database.update("tb_download_info_v2", values, whereClause,
                    null);
            this.database.release();
        }
    }

    public final synchronized DownloadInfo findByPackage(String packageName)
    {
        // Only the first matching row is returned, and null is returned when there is none.
        Cursor c = this.database.query("SELECT " + columns
                + " FROM tb_download_info_v2 WHERE pkg='" + quote(packageName)
                + "'");
        DownloadInfo info = null;

        if (c.moveToFirst())
        {
            info = readRow(c);
        }

        c.close();
        this.database.release();
        return info;
    }

    public final synchronized void update(DownloadInfo download)
    {
        this.database.update("tb_download_info_v2",
                toValues(download),
                "_id=" + download.id, null);
        this.database.release();
    }

    /**
     * The expression is put into the SQL text as it is after WHERE, so the caller must quote any
     * values in it.
     */
    public final synchronized List<DownloadInfo> queryWhere(String expression)
    {
        ArrayList<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
        Cursor c = this.database.query("SELECT " + columns
                + " FROM tb_download_info_v2 WHERE " + expression);

        if (c.moveToFirst())
        {
            while (!c.isAfterLast())
            {
                DownloadInfo info = readRow(c);
                downloadList.add(info);
                c.moveToNext();
            }
        }

        c.close();
        this.database.release();
        return downloadList;
    }
}
