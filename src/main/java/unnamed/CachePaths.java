/*
 * Builds SD-card paths once at class load from the external storage directory. The icon names
 * refer to the cache folder itself, and apk, apk_recycle and screenshot are folders inside it.
 * Only strings are built here and no folder is created; because the fields are static final, a
 * later change of the storage path is not picked up.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the SD card. The icon caches live in the cache folder itself (as <pkg>.png and
 * <pkg>.png.temp); the apk folders are made inside it at start-up.
 */
public final class CachePaths {
    public static final String cacheDir = Environment.getExternalStorageDirectory() + File.separator + "QQSecure";
    public static final String iconDir = cacheDir;
    public static final String iconCacheDir = cacheDir;
    public static final String apkDir = cacheDir + File.separator + "apk";
    public static final String apkRecycleDir = cacheDir + File.separator + "apk_recycle";
    public static final String SCREENSHOT_DIR = cacheDir + File.separator + "screenshot";

    private CachePaths() {
    }
}
