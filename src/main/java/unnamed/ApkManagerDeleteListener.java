/*
 * Confirms deletion of one APK entry: on click the entry goes to the list view's deleteApk, and
 * only then is the dialog dismissed.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ApkManagerListView;

/**
 * Deletes the APK and closes the dialog.
 */
public final class ApkManagerDeleteListener implements android.view.View.OnClickListener
{
    private ApkManagerListView listView;
    private SoftwareEntity apkItem;
    private Dialog dialog;

    public ApkManagerDeleteListener(ApkManagerListView listView, SoftwareEntity apkItem, Dialog dialog)
    {
        this.listView = listView;
        this.apkItem = apkItem;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        // deleteApk runs first, so the dialog is still open while this item is being deleted.
        listView.deleteApk(apkItem);
        dialog.dismiss();
    }
}
