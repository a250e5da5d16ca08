/*
 * Watches the system mobile-data setting and the preferred APN row. When either changes, it tells
 * the NetSettingView its data changed and then refreshes its preference rows.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.qqpimsecure.view.NetSettingView;

/**
 * Watches the mobile data switch and the preferred APN from the moment it is built, and redraws
 * the network settings rows when either changes.
 */
public final class NetSettingObserver extends ContentObserver {
    private final NetSettingView view;

    public NetSettingObserver(NetSettingView view) {
        // The main-looper handler delivers onChange on the main thread, where the view may be
        // touched.
        super(new Handler(Looper.getMainLooper()));
        this.view = view;
        try {
            // The false argument means changes under descendant URIs do not notify.
            view.getContext().getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("mobile_data"), false, this);
            view.getContext().getContentResolver().registerContentObserver(NetSetDelegate.PREFERRED_APN_URI, false, this);
        } catch (SecurityException e) {
            Logger.error("NetSettingObserver", "cannot watch network settings: " + e);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The data-changed notice comes before the refresh of the preference rows.
        NetSettingView.notifyDataChanged(view);
        NetSettingView.refreshPreferences(view);
    }
}
