/*
 * App entry built on the library's AppEntity and used by software lists, downloads and the detail
 * screen. Several setters write the same field: category is set by setCategory, setEntryType,
 * setSourceType, setUpdateFlag, setUpgradeFlag and setActionType; size by setSize2, setItemType
 * and setListType; appPath by setAppPath2 and setNewestVersion; downloadUrl by setDownloadUrl and
 * setFileUrl; rating by setRating and setScore. A status index picks one of nine shared labels
 * loaded from resources when the class loads. startDetailActivity packs the entity into an Intent
 * for SoftwareDetailActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;

public final class SoftwareEntity extends AppEntity implements Cloneable
{
	/**
	 * Indexed by statusIndex from 0 to 8; entry 0 is empty text.
	 */
	public static String[] statusLabels;
	
	/**
	 * Runs on first use of the class and reads resources through the application context, so that
	 * context must exist before any SoftwareEntity is touched.
	 */
	static
	{
		String[] labels = new String[9];
		labels[0] = "";
		labels[1] = BelnoNorApplication.getAppContext().getResources().getString(R.string.WEI_AN_ZHUANG);
		labels[2] = BelnoNorApplication.getAppContext().getResources().getString(R.string.YI_AN_ZHUANG);
		labels[3] = BelnoNorApplication.getAppContext().getResources().getString(R.string.KE_GENG_XIN);
		labels[4] = BelnoNorApplication.getAppContext().getResources().getString(R.string.ZHENG_ZAI_XIA_ZAI);
		labels[5] = BelnoNorApplication.getAppContext().getResources().getString(R.string.XIA_ZAI_ZHONG_DUAN);
		labels[6] = BelnoNorApplication.getAppContext().getResources().getString(R.string.PO_SUN);
		labels[7] = BelnoNorApplication.getAppContext().getResources().getString(R.string.XIA_ZAI_ZAN_TING);
		labels[8] = BelnoNorApplication.getAppContext().getResources().getString(R.string.XIA_ZAI_WAN_CHENG);
		statusLabels = labels;
		
		int[] colors = {R.color.white,
				R.color.white,
				R.color.white,
				R.color.color_update,
				R.color.white,
				R.color.white,
				R.color.white,
				R.color.white
		};
	}
	
	/**
	 * -1 means no label is chosen, and getStatusText then returns statusText as set.
	 */
	private int statusIndex = -1;
	private String statusText = "";
	private boolean isSystem;
	private float rating = 0.0F;
	private String downloadUrl = "";
	private int category = 0;
	
	private String logoUrl = "";
	private String appPath;
	
	private boolean isInstalled;
	private boolean checked = false;
	private int versionCode;
	private int flag = 1;
	private int priority = 0;
	
	private int size;
	private String pkgName;
	private String certMd5;
	
	/**
	 * Uses request code 1 for the result. Package name, version code, MD5, app name, version, size
	 * and path come from the inherited AppEntity getters, not from this class's pkgName,
	 * versionCode, certMd5, size and appPath fields. extra_type carries the category and
	 * extra_category_id the third argument.
	 */
	public static void startDetailActivity(Activity activity, SoftwareEntity paramsw, int videoType)
	{
		Intent intent = new Intent();
		intent.setClass(BelnoNorApplication.getAppContext(), SoftwareDetailActivity.class);			
		intent.putExtra("extra_type", paramsw.category);
		intent.putExtra("extra_pkg_name", paramsw.getPkgName());
		intent.putExtra("extra_version_code", paramsw.getVersionCode());
		intent.putExtra("extra_cert_md5",paramsw.getCertMD5());
		intent.putExtra("extra_logo_url", paramsw.logoUrl);
		intent.putExtra("extra_app_name", paramsw.getAppName());
		intent.putExtra("extra_version", paramsw.getVersion());
		intent.putExtra("extra_size", paramsw.getSize());
		intent.putExtra("extra_path", paramsw.getAppPath());
		intent.putExtra("extra_category_id", videoType);
		activity.startActivityForResult(intent, 1);
	}
	
	/**
	 * Reads this class's appPath field, which setNewestVersion also writes; the inherited
	 * getAppPath is separate.
	 */
	public final String getAppPath2()
	{
		return this.appPath;
	}
	
	public final void setRating(float r)
	{
		this.rating = r;
	}

	public final void setVersionCode2(int code)
	{
		this.versionCode = code;
	}

	public final void setTimestamp(long time) {
	}
	
	public final void setSummary(String summary) {
	}
	
	public final void setInstalled(boolean isInstalled)
	{
		this.isInstalled = isInstalled;
	}

	public final int getVersionCode2()
	{
		return this.versionCode;
	}

	public final void setFlag(int flag)
	{
		this.flag = flag;
	}

	public final void setDetail(String detail) {
	}
	
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public final int getFlag()
	{
		return this.flag;
	}

	public final void setCount(int count) {
	}

	public final void setDescription(String desc) {
	}
	
	public final void setSystem(boolean isSystem)
	{
		this.isSystem = isSystem;
	}
	
	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public final String getLogoUrl()
	{
		return this.logoUrl;
	}
	
	/**
	 * Only this setter ties category to status: a category of 1 also selects label 3, while the
	 * other setters that write category leave statusIndex alone.
	 */
	public final void setCategory(int category)
	{
		this.category = category;
		if (category == 1)
			this.statusIndex = 3;
	}
	
	public final void setAppPath2(String path)
	{
		this.appPath = path;
	}

	public final int getCategory()
	{
		return this.category;
	}
	
	public final void setStatusIndex(int index)
	{
		this.statusIndex = index;
	}
    
	public final void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	/**
	 * An apk compares its lower-cased path with the other entry's, so paths differing only in
	 * letter case match. Any other entry needs the same package name and the same checked flag.
	 * Both comparisons go through the strings' hash codes.
	 */
	public final boolean equals(Object obj)
	{
		boolean equ = false;
		if(obj != null && obj instanceof SoftwareEntity)
		{
			SoftwareEntity sw = (SoftwareEntity)obj;
			if(this.isApk())
			{
				equ = (this.getAppPath().toLowerCase().hashCode() == sw.getAppPath().toLowerCase().hashCode());
			}
			else
			{
				equ = ((this.getPkgName() != null) && (this.getPkgName().hashCode() == sw.getPkgName().hashCode()) && this.checked == sw.checked);
			}
		}
		return equ;
	}

	/**
	 * When an index is set, its label overwrites statusText, so text given to setStatusText
	 * survives only while statusIndex is -1. Index 3 returns statusLabels[3], and any index
	 * outside 0 to 8 throws.
	 */
	public final String getStatusText()
	{
		if(this.statusIndex != -1)
		{
			this.statusText = statusLabels[this.statusIndex];
		}
		return this.statusText;
	}
	
	public final void setSize2(int size)
	{
		this.size = size;
	}

	public final void setStatusText(String statusText)
	{
		this.statusText = statusText;
	}

	public final String getDownloadUrl()
	{
		return this.downloadUrl;
	}
	
	/**
	 * Values outside 0 to 2 are ignored; setPriority(3) keeps the previous priority.
	 */
	public final void setPriority(int priority)
	{
		if(priority > 2 || priority < 0)
			return;
		this.priority = priority;
	}

	public final void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}
	
	public final float getRating()
	{
		return this.rating;
	}

	public final void setEntryType(int type)
	{
		this.category = type;
	}  
	
	public final void setPkgName2(String pkgName)
	{
		this.pkgName = pkgName;
	}

	public final String getPkgName2()
	{
		return this.pkgName;
	}
	
	public final void setCertMd5(String certMd5)
	{
		this.certMd5 = certMd5;
	}	

	public final void setNote(String summary) {
	}
	
	public final boolean isInstalled()
	{
		return this.isInstalled;
	}
	
	public final int getStatusIndex()
	{
		return this.statusIndex;
	}

	public final void setTag(String tag) {
	}

	public final int getSize2()
	{
		return this.size;
	}

	/**
	 * Returns empty text instead of null when no MD5 was set. This reads the certMd5 field, not
	 * the inherited getCertMD5.
	 */
	public final String getCertMd5()
	{
		return (this.certMd5 == null) ? "" : this.certMd5;
	}
	
	public final boolean isSystem()
	{
		return this.isSystem;
	}
	
	public final int getPriority()
	{
		return this.priority;
	}

	private int checkState;
	private String downloadTraffic = "";
	private String uploadTraffic = "";
	private String totalTraffic = "";

	public final void setCheckState(int state) { this.checkState = state; }
	public final void setDownloadTraffic(String text) { this.downloadTraffic = text; }
	public final String getDownloadTraffic() { return this.downloadTraffic; }
	public final void setUploadTraffic(String text) { this.uploadTraffic = text; }
	public final String getUploadTraffic() { return this.uploadTraffic; }
	public final void setTotalTraffic(String text) { this.totalTraffic = text; }
	public final String getTotalTraffic() { return this.totalTraffic; }

	private int style;
	private int sysAppType = -1;
	private boolean free;
	private String describe = "";
	private String picUrl;
	private long lastUpdate;
	private int operationType;
	private int openSource;
	private int downloadTimes;

	public static void openDetail(Activity activity, SoftwareEntity entity, int category)
	{
		startDetailActivity(activity, entity, category);
	}

	/**
	 * Prefers picUrl once it is set and falls back to logoUrl otherwise.
	 */
	public final String getLogoUrlText()
	{
		return (this.picUrl != null) ? this.picUrl : this.logoUrl;
	}

	public final void setPicUrl(String url)
	{
		this.picUrl = url;
	}

	public final void setFileUrl(String url)
	{
		this.downloadUrl = url;
	}

	/**
	 * Writes the same field as setStatusIndex.
	 */
	public final void setStatus(int index)
	{
		this.statusIndex = index;
	}

	public final void setStyle(int style)
	{
		this.style = style;
	}

	public final void setSourceType(int type)
	{
		this.category = type;
	}

	public final void setScore(float score)
	{
		this.rating = score;
	}

	// The update flag is the category too: the update list's apps are installed ones (1), what
	// its needUpdate column stores and updateSoftware checks.
	public final void setUpdateFlag(int state)
	{
		this.category = state;
	}

	public final void setUpgradeFlag(int state)
	{
		this.category = state;
	}

	/**
	 * Reads category, whichever setter last wrote it.
	 */
	public final int getUpdateState()
	{
		return this.category;
	}

	/**
	 * Stores the version text in appPath, so getAppPath2 returns it and any path set by
	 * setAppPath2 is replaced.
	 */
	public final void setNewestVersion(String version)
	{
		this.appPath = version;
	}

	public final int getSysAppType()
	{
		return this.sysAppType;
	}

	/** What the cloud says of a system app: 1 common, 0 special; -1 while unknown. */
	public final void setSysAppType(int type)
	{
		this.sysAppType = type;
	}

	// The item type (1 picks, 2 free, 3 ads) is the field setSize2/getSize2 hold, the one the
	// day-choice cache writes.
	public final void setItemType(int type)
	{
		this.size = type;
	}

	public final void setListType(int type)
	{
		this.size = type;
	}

	public final int getItemType()
	{
		return this.size;
	}

	public final void setFree(boolean free)
	{
		this.free = free;
	}

	/**
	 * 1 for a free entry, otherwise 0.
	 */
	public final int getTopIconFlag()
	{
		return this.free ? 1 : 0;
	}

	public final void setDescribe(String describe)
	{
		this.describe = describe;
	}

	/**
	 * Returns the text given to setDescribe.
	 */
	public final String getAdvertiseInfo()
	{
		return this.describe;
	}

	// The entry type the detail screen opens with is the category the lists set before opening it
	// (1 installed, 2 apk, 3 to 6 market entries; 5 a daily pick).
	public final void setActionType(int type)
	{
		this.category = type;
	}

	public final void setLastUpdate(long time)
	{
		this.lastUpdate = time;
	}

	public final void setOperationType(int type)
	{
		this.operationType = type;
	}

	public final void setOpenSource(int source)
	{
		this.openSource = source;
	}

	public final void setDownloadTimes(int times)
	{
		this.downloadTimes = times;
	}

}
