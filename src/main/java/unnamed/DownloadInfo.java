/*
 * A plain mutable holder with public fields and no logic. Each field keeps its Java default (0, 0f
 * or null) until something fills it.
 */
package unnamed;

/**
 * Stored record of one download (tb_download_info_v2), named as DownloadItem names the same
 * values; state as DownloadService sets it.
 */
public final class DownloadInfo {
    public int id;
    public String pkgName;
    public String appLabel;
    public String appName;
    public int versionCode;
    public String certMd5;
    public int state;
    public long size;
    public String url;
    public String logoUrl;
    public String tag;
    public float ratio;
    public long lastUpdate;
    public String appPath;
}
