/*
 * Keeps one process-wide pair of flags that decide whether interception and private-space notices
 * may show. Turning a flag off with refresh also cancels the notice already posted under that id.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

/**
 * Whether the interception and private-space notices may show: each is hidden while its own
 * screen is in front. Posting code asks isShowNotification / isShowSecureNotification.
 */
public final class NotificationController {
    /** Notification ids of a blocked message or call and of a private-space message or call. */
    public static final int ID_INTERCEPT = 11;
    public static final int ID_SECURE = 12;

    /**
     * Built lazily by getInstance from the application context.
     */
    private static NotificationController instance;

    private final NotificationManager manager;
    /**
     * Volatile, so a choice written on one thread is seen by posting code on another.
     */
    private volatile boolean showNotification = true;
    private volatile boolean showSecureNotification = true;

    private NotificationController(Context context) {
        // The manager may be null, so every use checks it first.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationController getInstance() {
        if (instance == null) {
            instance = new NotificationController(BelnoNorApplication.getAppContext());
        }
        return instance;
    }

    public void dismiss(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /** The interception center's notices; refresh false only records the choice. */
    public void setShowNotification(boolean show, boolean refresh) {
        showNotification = show;
        // Only hiding cancels a posted notice. Showing again does not repost one.
        if (refresh && !show && manager != null) {
            manager.cancel(ID_INTERCEPT);
        }
    }

    /** The private space's notices; refresh false only records the choice. */
    public void refresh(boolean refresh, boolean show) {
        showSecureNotification = show;
        if (refresh && !show && manager != null) {
            manager.cancel(ID_SECURE);
        }
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowSecureNotification() {
        return showSecureNotification;
    }
}
