/*
 * Installs one APK from disk: on click the entry's file path goes to the list view's
 * installApkFile, then the dialog closes.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ApkManagerListView;

/**
 * Installs the APK file and closes the dialog.
 */
public final class ApkManagerOpenListener implements View.OnClickListener
{
    private ApkManagerListView listView;
    private SoftwareEntity apkItem;
    private Dialog dialog;

    public ApkManagerOpenListener(ApkManagerListView listView, SoftwareEntity apkItem, Dialog dialog)
    {
        this.listView = listView;
        this.apkItem = apkItem;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        // Only the stored path is passed, unlike code 2 in ApkManagerMenuClickListener, which
        // hands the whole entry to installApk.
        listView.installApkFile(apkItem.getAppPath());
        dialog.dismiss();
    }
}
