/*
 * Builds the view list for a contact selector screen, and writes SoftwareEntity items as rows of
 * the store's recommendTable when saveToDatabase runs.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.ContactSelectorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactSelectorSaver implements ResultCallback {
	private ApkDataStore config;
	private List apps;

	public ContactSelectorSaver() {
	}

	public ContactSelectorSaver(ApkDataStore config, List apps) {
		this.config = config;
		this.apps = apps;
	}

	/**
	 * Returns a one-element list holding a ContactSelectorView bound to the activity. initView
	 * runs after the view is added, so the list already holds it while it initialises.
	 */
	public static List<BaseView> createContactSelectors(
			BaseNavigationActivity activity) {
		final List<BaseView> viewList = new ArrayList<BaseView>();
		ContactSelectorView selectorView = new ContactSelectorView(activity);
		viewList.add(selectorView);
		selectorView.initView();
		return viewList;
	}

	@Override
	public final void saveToDatabase(Object data) {
		for (final Iterator iterator = apps.iterator(); iterator.hasNext();) {
			// Each element is cast to SoftwareEntity, so the list must hold nothing else.
			final SoftwareEntity item = (SoftwareEntity) iterator.next();

			final ContentValues values = new ContentValues();
			values.put("pkgName", item.getPkgName());
			values.put("appName", item.getAppName());
			values.put("version", item.getVersion());
			values.put("versionCode",
					String.valueOf(item.getVersionCode()));
			values.put("appPath", item.getAppPath());
			values.put("size", String.valueOf(item.getSize()));
			values.put("certMD5", item.getCertMD5());
			values.put("logoUrl", item.getLogoUrlText());
			// Column names differ from the getters: itemType takes getSize2, isFree takes
			// isSystem, and describe takes getCertMd5, a separate getter from the getCertMD5 used
			// for certMD5. Numbers and booleans go in as text through String.valueOf.
			values.put("itemType", String.valueOf(item.getSize2()));
			values.put("isFree", String.valueOf(item.isSystem()));
			values.put("describe", item.getCertMd5());
			values.put("score", String.valueOf(item.getRating()));
			this.config.database.insert(this.config.recommendTable, "id", values);
		}
	}
}
