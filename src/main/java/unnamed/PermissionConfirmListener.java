/*
 * Confirms trusting an app from the permission warning dialog: the trust box is checked, the
 * per-permission list disabled, the app's uid stored as trusted, and the warning dialog closed.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.PermissionSetView;

/**
 * 权限设置项总开关提示对话框的确定按钮监听器
 * 
 * 
 */
public final class PermissionConfirmListener implements View.OnClickListener
{

    private PermissionSetView permissionView;

    /**
     * 构造器
     * 
     * @param permissionView
     */
    public PermissionConfirmListener(final PermissionSetView permissionView)
    {
        super();
        this.permissionView = permissionView;
    }

    /**
     * 点击事件实现
     * 
     * @param view
     */
    public void onClick(final View view)
    {
        PermissionSetView.getTrustCheckBox(this.permissionView).setChecked(true);
        this.permissionView.setListEnable(false);
        // Keyed by the uid from the view's app info, the same key PermissionToggleListener sets
        // back to false.
        PermissionSetView.getPermissionStore(this.permissionView).setTrusted(
                PermissionSetView.getAppInfo(this.permissionView).uid, true);
        PermissionSetView.getWarningDialog(this.permissionView).dismiss();
    }
}
