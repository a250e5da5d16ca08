/*
 * Closes the permission warning dialog on a click, leaving the trust box, the list and the stored
 * trust unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.PermissionSetView;

/**
 * 权限设置项总开关提示对话框的取消按钮监听器
 * 
 * 
 */
public final class PermissionDismissListener implements View.OnClickListener
{

	private PermissionSetView permissionView;

	/**
	 * 构造器
	 * 
	 * @param permissionView
	 */
	public PermissionDismissListener(final PermissionSetView permissionView)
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
		// The dialog is fetched from the view on each click rather than held here.
		PermissionSetView.getWarningDialog(this.permissionView).dismiss();
	}

}
