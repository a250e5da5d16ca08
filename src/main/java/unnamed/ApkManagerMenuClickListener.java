/*
 * Acts on a context-menu choice for one APK entry by the chosen row's eventCode. Code 2 installs,
 * 1 re-reads the package and opens its details or drops it, 5 launches the app by package name,
 * and 3 asks to confirm deletion. Other codes do nothing, and the menu is dismissed in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.ApkManagerListView;

public final class ApkManagerMenuClickListener implements AdapterView.OnItemClickListener
{
    private ApkManagerListView listView;
    private ContextMenuDialog menuDialog;
    private SoftwareEntity apkItem;

    public ApkManagerMenuClickListener(ApkManagerListView listView, ContextMenuDialog menuDialog, SoftwareEntity apkItem)
    {
        this.listView = listView;
        this.menuDialog = menuDialog;
        this.apkItem = apkItem;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The code comes from the menu model at the clicked position, not from the position
        // itself.
        int eventCode = menuDialog.getItem(position).eventCode;
        
        switch (eventCode)
        {
        case 2:
            listView.installApk(apkItem);
            break;

        case 1:
            // A package that can no longer be parsed is dropped from the list
            if (AppInfoConverter.convert(listView.softwareManager.getBasicApkInfo(apkItem.getAppPath()), false) == null)
            {
                listView.showMissingDialog(apkItem);
                ApkManagerListView.dataListOf(listView).remove(apkItem);
                // Message 2 goes to the list's UI handler only after the entry has left the data
                // list.
                listView.uiHandler.sendEmptyMessage(2);
            }
            else
            {
                // The package still parses, so the item gets status 2 and its detail opens with
                // category 2000005.
                apkItem.setStatus(2);
                listView.showSoftwareDetail(apkItem, 2000005);
            }
            
            break;

        case 5:
            listView.launchApp(apkItem.getPkgName());
            break;

        case 3:
            listView.confirmDeleteApk(apkItem);
            break;
        }
        menuDialog.dismiss();
    }

}
