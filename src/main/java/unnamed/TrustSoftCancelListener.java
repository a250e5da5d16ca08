/*
 * Closes the view's remove-trusted-app dialog on cancel, leaving the trusted list unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.TrustSoftwareView;

/**
 * 取消删除受信软件，单击“取消”按钮的单击事件
 */
public final class TrustSoftCancelListener implements View.OnClickListener
{
    private TrustSoftwareView trustSoftwareView;

    public TrustSoftCancelListener(TrustSoftwareView trustsoftwareview)
    {
        trustSoftwareView = trustsoftwareview;
    }

    @Override
    public final void onClick(View view)
    {
        TrustSoftwareView.getDialog(trustSoftwareView).dismiss();
    }
}
