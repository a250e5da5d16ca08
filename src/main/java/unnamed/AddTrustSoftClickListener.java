/*
 * Opens AddTrustSoftActivity for a result when the add button is clicked. The "ADD_OR_REMOVE"
 * extra is set to true to mark add mode, and the result comes back to the view's control activity
 * with request code 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.AddTrustSoftActivity;
import com.tencent.qqpimsecure.view.TrustSoftwareView;

/**
 * 点击添加按钮事件，打开选择加入受信软件的界面
 */
public final class AddTrustSoftClickListener implements View.OnClickListener
{
    private TrustSoftwareView trustSoftwareView;

    public AddTrustSoftClickListener(TrustSoftwareView trustsoftwareview)
    {
        trustSoftwareView = trustsoftwareview;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("ADD_OR_REMOVE", true);
        // The intent is built from the view's host context but launched from its control activity,
        // so onActivityResult is delivered to the control activity.
        intent.setClass(TrustSoftwareView.getHostContext(trustSoftwareView), AddTrustSoftActivity.class);
        TrustSoftwareView.getControlActivity(trustSoftwareView).startActivityForResult(intent, 1);
    }
}
