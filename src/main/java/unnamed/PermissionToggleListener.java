/*
 * Toggles the trust switch of the permission settings view. Turning trust off happens at once: the
 * box is cleared, the list enabled, the view marked modified and the uid stored as untrusted.
 * Turning it on only opens the warning dialog, the one PermissionConfirmListener and
 * PermissionDismissListener close.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.PermissionSetView;

/**
 * 权限设置项总开关点击监听器
 * 
 * 
 */
public final class PermissionToggleListener implements View.OnClickListener
{

    private PermissionSetView permissionView;

    /**
     * 构造器
     * 
     * @param permissionView
     */
    public PermissionToggleListener(final PermissionSetView permissionView)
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
        if (PermissionSetView.getTrustCheckBox(this.permissionView).getChecked())
        {
            PermissionSetView.getTrustCheckBox(this.permissionView).setChecked(false);
            this.permissionView.setListEnable(true);
            PermissionSetView.markModified(this.permissionView, true);
            PermissionSetView.getPermissionStore(this.permissionView).setTrusted(
                    PermissionSetView.getAppInfo(this.permissionView).uid, false);
        } else
        {
            PermissionSetView.getWarningDialog(this.permissionView).show();
        }
    }

}
