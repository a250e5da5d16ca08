package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.ui.activity.LowSDKwarningActivity;

/**
 * Opens the ROM recommendation URL and finishes the activity.
 */
public final class LowSdkWarningOpenRomListener implements DialogInterface.OnClickListener {

    /** The hosting activity. */
    private LowSDKwarningActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public LowSdkWarningOpenRomListener(LowSDKwarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page is opened first. The dialog is then dismissed and the host activity finished,
        // so the warning always exits after this choice.
        NetUtils.openUrl("http://misc.vendor.example/g/s?aid=template&tid=getByRom&rom=3", activity);
        dialog.dismiss();
        // Finishes the activity from getHostActivity rather than the stored field itself.
        LowSDKwarningActivity.getHostActivity(activity).finish();
    }
}
