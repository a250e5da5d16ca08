/*
 * Per-app record built from a PackageInfo. create marks system and trusted apps, turns the
 * requested permissions into a byte array via PermissionUtil, and zeroes every non-empty entry for
 * trusted apps. Only after that does it load the label and icon.
 */
package unnamed;

import BELNONOR.TrustSoftType;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppInfo
{
	public boolean isSystem;
	public boolean isTrusted;
	public String packageName;
	public String appName;
	public int uid;
	public byte[] permissionBits;
	public Drawable icon;
	public String extra;

	public InstalledAppInfo()
	{
		permissionBits = new byte[12];
		this.extra = null;
	}
	
	/**
	 * Returns null when the app requests no permissions or PermissionUtil yields no array, so
	 * callers must check before use.
	 */
	public static InstalledAppInfo create(PackageManager packageManager, PackageInfo packageInfo)
	{
		InstalledAppInfo wrapper = new InstalledAppInfo();
		wrapper.uid = packageInfo.applicationInfo.uid;
		wrapper.packageName = packageInfo.packageName;
		// FLAG_SYSTEM is a single bit, so the masked value equals it exactly when that bit is set.
		wrapper.isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
		// System apps count as trusted without consulting the trust list.
		wrapper.isTrusted = wrapper.isSystem || TrustSoftChecker.getInstance().isTrusted(wrapper.packageName, TrustSoftType.TS_BOOT);
		String[] permissions = packageInfo.requestedPermissions;
		boolean isTrusted = wrapper.isTrusted;
		byte[] permissioBytes;
		if(permissions == null)
		{
			permissioBytes = null;
		}
		else
		{
			List<String> permList = new ArrayList<String>();
			for(String perm : permissions)
			{
				permList.add(perm);
			}
			permissioBytes = PermissionUtil.permissionsToRids(permList);
			if(permissioBytes == null)
			{
				permissioBytes = null;
			}
			else
			{
				int i = 0;
				// Assumes the array from permissionsToRids has at least 12 entries. For a trusted
				// app, entries [x, empty, y] become [0, empty, 0]; untrusted apps keep their
				// values.
				while(i < 12)
				{
					if(permissioBytes[i] != PermissionUtil.emptyRid)
					{
						if(isTrusted)
						{
							permissioBytes[i] = 0;
						}
					}
					i++;
				}
			}
		}
		wrapper.permissionBits = permissioBytes;
		if(wrapper.permissionBits == null)
		{
			wrapper = null;
		}
		else
		{
			// Label and icon are loaded only for records that are actually returned.
			wrapper.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
			wrapper.icon = icon;
		}
		return wrapper;
	}
}
