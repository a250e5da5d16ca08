/*
 * Reads the installed version code of one fixed package name through the application context. That
 * context is taken once, when the helper is constructed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

public final class VersionHelper{
    private Context context;

    public VersionHelper()
    {
        context = BelnoNorApplication.getAppContext();
    }

    public final int getVersionCode()
    {
        // -1 stays as the result when the lookup throws NameNotFoundException, so callers can tell
        // a missing package from a real version code.
        int code = -1;
        try
        {
            PackageInfo packages = context.getPackageManager().getPackageInfo("com.tencent.qqpimsecurepad", PackageManager.GET_CONFIGURATIONS);
            code = packages.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return code;
    }
}
