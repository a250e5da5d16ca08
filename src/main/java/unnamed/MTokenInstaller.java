/*
 * Holds the context, package manager and setting store used to check for the token app and to
 * install it. getTokenStatus combines the installed package's version with a stored flag into a
 * three-way status. installMToken unpacks the bundled package from assets and hands it to the
 * system installer, showing a toast when that fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.FileUtil;

import java.io.File;

public final class MTokenInstaller {
    
    public Context context;
    
    public ProductConfig config;
    
    public PackageManager packageManager;
    
    SettingStore settings;
    
    public MTokenInstaller(Context context) {
        super();
        this.context = context;
        this.config = ProductConfig.getInstance();
        this.packageManager = this.context.getPackageManager();
        this.settings = ServiceFacade.getSettings();
    }
    
    static void installMToken(MTokenInstaller installer) {
        File localFile = null;
        try {
            // The zip is taken from assets and its APK extracted; any Throwable here leads to the
            // toast branch.
            String str = FileUtil.getAssetFile(installer.context, "MToken.zip", null);
            localFile = ApkIconLoader.extractFile(installer.context, str, "MToken.apk");
        } catch (Throwable localThrowable) {
            // a failed extraction leaves localFile null and is reported below
        }
        if (localFile != null) {
            // An ACTION_VIEW intent with the package-archive MIME type opens the system's install
            // screen for the extracted file.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
            installer.context.startActivity(intent);
        } else {
            ToastUtil.showLongResId(installer.context, R.string.hint_memory_not_enough);
        }
    }
    
    /**
     * Returns 0 when the app is installed and needs nothing, 1 when its versionCode is below 7 and
     * the stored update flag is set, and 2 when the package is absent. For example, versionCode 5
     * with the flag cleared gives 0.
     */
    public int getTokenStatus() {
        int status = 0;
        try {
            PackageInfo tokenPackage = packageManager.getPackageInfo("com.tencent.token", PackageManager.GET_CONFIGURATIONS);
            if (tokenPackage == null) {
                status = 2;
            } else if (tokenPackage.versionCode < 7 && settings.isMobileTokenNeedUpdate()) {
                status = 1;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            status = 2;
        }
        return status;
    }
    
}
