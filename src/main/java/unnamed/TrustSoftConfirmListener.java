/*
 * On confirm, removes the trusted app at the view's selected position by its uid, updates the info
 * bar and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.TrustSoftwareView;

/**
 * 删除受信软件时，单击“确定”的单击事件
 */
public final class TrustSoftConfirmListener implements View.OnClickListener
{
    private TrustSoftwareView trustSoftwareView;

    public TrustSoftConfirmListener(TrustSoftwareView trustsoftwareview)
    {
        trustSoftwareView = trustsoftwareview;
    }

    @Override
    public final void onClick(View view)
    {
        // The uid is read before removal, while the selected position still points at that entry.
        int i = ((InstalledAppInfo)trustSoftwareView.getDataList().get(TrustSoftwareView.getSelectedPosition(trustSoftwareView))).uid;
        trustSoftwareView.setMonitorStates(i);
        trustSoftwareView.removeAppById(i, true);
        trustSoftwareView.setInfoBarText();
        TrustSoftwareView.getDialog(trustSoftwareView).dismiss();
    }
}
