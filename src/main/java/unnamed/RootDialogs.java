/*
 * Two roles share this class. As a ResultCallback it writes an app list into a database table, and
 * its static methods build the no-root and no-authorization dialogs. The no-authorization dialog
 * calls findSuperUserIntent to decide whether to offer a grant button. The know-more button of the
 * no-root dialog opens the root help screen through showRootPermissionHelp.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.Iterator;
import java.util.List;

/**
 * Writes one row per SoftwareEntity in apps into config.updateTable. It also holds static helpers
 * for the no-root dialogs. The data argument is not read.
 */
public class RootDialogs implements ResultCallback {
	/**
	 * Source of the database handle and the table name used by every insert.
	 */
	private ApkDataStore config;
	/**
	 * Raw list expected to hold only SoftwareEntity items; any other element fails the cast in
	 * saveToDatabase.
	 */
	private List apps;

	/**
	 * With this constructor config and apps stay null, so only the static helpers can be used;
	 * saveToDatabase would throw on apps.iterator().
	 */
	public RootDialogs() {
		
	}

	public RootDialogs(ApkDataStore config, List apps) {
		this.config = config;
		this.apps = apps;
	}

	@Override
	public final void saveToDatabase(Object data) {
		// Each entity gets its own insert, so an empty list writes nothing. Numbers and booleans
		// are stored as their String.valueOf text, e.g. "true".
		for (final Iterator iterator = apps.iterator(); iterator.hasNext();) {
			final SoftwareEntity item = (SoftwareEntity) iterator.next();

			final ContentValues values = new ContentValues();
			values.put("pkgName", item.getPkgName());
			values.put("appName", item.getAppName());
			values.put("version", item.getVersion());
			values.put("versionCode",
					String.valueOf(item.getVersionCode()));
			values.put("versionType",
					String.valueOf(item.getStatusIndex()));
			values.put("versionLabel", item.getStatusText());
			// Column and getter names differ here and below: needUpdate comes from getCategory,
			// softwareStyle from getFlag and newVersion from getAppPath2.
			values.put("needUpdate", item.getCategory());
			values.put("fileUrl", item.getDownloadUrl());
			values.put("appPath", item.getAppPath());
			values.put("size", String.valueOf(item.getSize()));
			values.put("softwareStyle",
					String.valueOf(item.getFlag()));
			values.put("certMD5", item.getCertMD5());
			values.put("isSysApp", String.valueOf(item.isSysApp()));
			values.put("newVersion",
					String.valueOf(item.getAppPath2()));
			// The nullColumnHack "id" only matters for empty values, which cannot occur here
			// because every key is put on each pass.
			this.config.database.insert(this.config.updateTable, "id", values);
		}
	}

	/**
	 * 弹出无root权限对话框
	 */
	public static void showNoRootDialog(final Context context,
			final int flagType, final PermissionHandler permissionHandler) {
		// flagType selects the message: 0 autoboot, 1 permission monitor, 2 system uninstall, 3
		// screenshot. Any other value passes -1 to setMessage.
		int text = -1;
		switch (flagType) {
		case 0:
			text = R.string.autoboot_no_root;
			break;
		case 1:
			text = R.string.permission_monitor_no_root;
			break;
		case 2:
			text = R.string.system_software_uninstall_no_root;
			break;
		case 3:
			text = R.string.screenshot_no_root;
			break;
		}

		final Dialog dialog = new Dialog(context);
		dialog.setTitle(R.string.WEN_XIN_TI_SHI);
		dialog.setMessage(text);
		// The dialog buttons use id 1 for positive and 2 for negative. The same ids are used in
		// showNoRootAuthorDialog.
		dialog.setPositiveButton(R.string.know_more,
				new RootKnowMoreClickListener(context, dialog, null),
				1);
		// The know-more button gets a null PermissionHandler and the return button a null
		// callback, so neither button reports back through a handler.
		dialog.setNegativeButton(R.string.return_back, new CancelCallbackListener(dialog, null),
				2);
		dialog.show();
	}

	/**
	 * 弹出无Root授权对话框
	 */
	public static void showNoRootAuthorDialog(final Context context,
			final int flagType, final PermissionHandler permissionHandler) {
		// Same flagType mapping as showNoRootDialog, using the no-authorization strings; values
		// outside 0 to 3 again leave -1.
		int text = -1;
		switch (flagType) {
		case 0:
			text = R.string.autoboot_no_author;
			break;
		case 1:
			text = R.string.permission_monitor_no_author;
			break;
		case 2:
			text = R.string.system_software_uninstall_no_author;
			break;
		case 3:
			text = R.string.screenshot_no_author;
			break;
		}

		// The grant-root button is added only when a superuser launcher activity is found.
		// Otherwise the dialog offers only the return button.
		final Intent superUserIntent = findSuperUserIntent(context);
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(R.string.WEN_XIN_TI_SHI);
		dialog.setMessage(text);
		if (superUserIntent != null) {
			dialog.setPositiveButton(
					R.string.grant_root,
					new ActivityLaunchClickListener(context, superUserIntent,
							dialog, permissionHandler),
					1);
		}
		// Unlike showNoRootDialog, the return button here gets the caller's permissionHandler
		// through NoRootAuthorReturnListener.
		dialog.setNegativeButton(R.string.return_back,
				new NoRootAuthorReturnListener(dialog, permissionHandler),
				2);
		dialog.show();
	}

	public static void showRootPermissionHelp(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		// Both extras are int resource ids, not resolved text.
		intent.putExtra("title", R.string.root_permission);
		intent.putExtra("info", R.string.root_knowledge);
		context.startActivity(intent);
	}

	/**
	 * Scans launcher activities for a class name ending in ".Su" or ".su". It returns the first
	 * match as an explicit intent, or null if none matches. No other letter case is matched.
	 */
	public static Intent findSuperUserIntent(Context context) {
		// One intent object serves twice: first as the launcher query, then, once a match is
		// found, as the explicit result after setClassName.
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Flags 0 asks for all launcher activities; the loop below takes the first match in the
		// order the package manager returns them.
		final List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (final ResolveInfo info : list) {
			// The check uses only the class name suffix, so any launcher activity ending this way
			// is taken, whatever package it belongs to.
			if (info.activityInfo.name.endsWith(".Su")
					|| info.activityInfo.name.endsWith(".su")) {
				intent.setClassName(info.activityInfo.packageName,
						info.activityInfo.name);
				// setFlags replaces all flags on the intent. The intent had none before this call.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				return intent;
			}
		}
		// A null return makes showNoRootAuthorDialog leave out the grant-root button.
		return null;
	}
}
