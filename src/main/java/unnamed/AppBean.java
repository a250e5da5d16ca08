/*
 * Plain public holder for one app's id, names, icon, path, version, flags and size.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class AppBean
{
	public int id;
	public String name;
	public String pkgName;
	public Drawable icon;
	public String path;
	public String version;
	public int flags;
	public long size;
}
