/*
 * Carries out the action picked from a process row's context menu. The row comes from the menu
 * dialog's stored position and the action from the tapped entry's event code: 2 closes the app, 3
 * calls RootHelper.killAsRoot when root is available and uninstallApp otherwise, and 1 starts the
 * app. The menu is dismissed on every path.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.view.RunningProcessesView;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.utils.ScriptHelper;

/**
 * 进程管理的特定进程右键菜单点击事件监听器
 * 
 * 
 */
public final class RunningProcessMenuListener implements AdapterView.OnItemClickListener
{
    private RunningProcessesView runningView;

    /**
     * 构造器
     * 
     * @param runningView
     */
    public RunningProcessMenuListener(final RunningProcessesView runningView)
    {
        this.runningView = runningView;
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The row the menu was opened for; the tapped menu entry is position instead.
        int itemPosition = RunningProcessesView.getContextMenuDialog(this.runningView).getContextItemPosition();
        // A stale position outside the adapter's count closes the menu with no action.
        if (itemPosition < 0 || itemPosition >= this.runningView.getAdapter().getCount())
        {
            RunningProcessesView.getContextMenuDialog(this.runningView).dismiss();
            return;
        }
        SoftwareEntity info = (SoftwareEntity) this.runningView.getAdapter().getDataList().get(itemPosition);
        if (null == info)
        {
            RunningProcessesView.getContextMenuDialog(this.runningView).dismiss();
            return;
        }

        ContextMenuModel selectedMenu = RunningProcessesView.getContextMenuDialog(this.runningView).getItem(position);
        SoftwareManager softwareManager = ManagerCreator.getManager(SoftwareManager.class);
        switch (selectedMenu.eventCode)
        {
            case 2:// 结束进程
                RunningProcessesView.getOptimizeManager(this.runningView).closeApp(info.getPkgName());
                // Build.VERSION.SDK is a string and is parsed here; only below 8 does the view get
                // an extra onResume call.
                if (new Integer(Build.VERSION.SDK).intValue() < 8)
                {
                    this.runningView.onResume();
                }
                break;
            case 3:// 卸载
                // 可以root运行时交由root处理
                if (ScriptHelper.canRuningInRoot())
                {
                    RootHelper.killAsRoot(info.getPkgName());
                    // After the root call the view is resumed whatever the SDK level.
                    this.runningView.onResume();
                } else
                {
                    softwareManager.uninstallApp(info.getPkgName(), (Activity) RunningProcessesView.getRunningContext(this.runningView), false);
                    if (new Integer(Build.VERSION.SDK).intValue() < 8)
                    {
                        this.runningView.onResume();
                    }
                }
                break;
            case 1:// 启动程序
                softwareManager.startUpApp(info.getPkgName());
                break;
            // Unknown codes do nothing beyond closing the menu.
            default:
                break;
        }
        RunningProcessesView.getContextMenuDialog(this.runningView).dismiss();
    }
}
