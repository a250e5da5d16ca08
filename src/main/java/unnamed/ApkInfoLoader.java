/*
 * Reads an apk file that is not installed and returns its label and icon through the
 * PackageManager's archive parser.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the label (index 0) and icon (index 1) of an apk file that is not installed. An empty
 * list means the file could not be parsed.
 */
public final class ApkInfoLoader {

    public static List<Object> load(Context context, String archiveFilePath) {
        List<Object> infos = new ArrayList<Object>();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, 0);
        // getPackageArchiveInfo gives null for a file it can't parse; the empty list is then
        // returned.
        if (info == null || info.applicationInfo == null) {
            return infos;
        }
        ApplicationInfo app = info.applicationInfo;
        // The resources of an uninstalled apk are found through its own path.
        app.sourceDir = archiveFilePath;
        app.publicSourceDir = archiveFilePath;
        // The label is always at index 0 and the icon at index 1.
        infos.add(app.loadLabel(pm));
        infos.add(app.loadIcon(pm));
        return infos;
    }
}
