/*
 * Mutable state of one download, seeded from a SoftwareEntity and then updated with progress,
 * speed and timing values.
 */
package unnamed;

public final class DownloadItem
{
	public long lastUpdate;
	public long elapsed;
	public int errorCode;
	public float progress;
	public float ratio;
	public int state;
	public float speed;
	public long size;
	public String appPathText;
	public SoftwareEntity entity;
	public String url;
	public int pid;
	public long lastLength;
	public float remainTime;
	public String pkgName;
	public String certMd5;
	public String appLabel;
	public int versionCode;
	
	/**
	 * Numeric fields start at -1 to mark them as not yet known, while ratio and speed start at 0;
	 * versionCode is set to -1 and then replaced by the entity's value.
	 */
	public DownloadItem(SoftwareEntity softwareEntity)
	{
		this.lastUpdate = -1L;
		this.versionCode = -1;
		this.elapsed = -1L;
		this.errorCode = -1;
		this.ratio = 0.0F;
		this.state = -1;
		this.speed = 0.0F;
		this.size = -1;
		this.lastLength = -1L;
		this.url = softwareEntity.getDownloadUrl();
		// appPathText receives the entity's logo URL, not a file path.
		this.appPathText = softwareEntity.getLogoUrl();
		this.certMd5 = softwareEntity.getCertMD5();
		this.pkgName = softwareEntity.getPkgName();
		this.appLabel = softwareEntity.getAppName();
		this.versionCode = softwareEntity.getVersionCode();
		this.entity = softwareEntity;
	}
}
