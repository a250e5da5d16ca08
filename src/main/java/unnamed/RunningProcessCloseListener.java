/*
 * Closes the optimise-tips dialog of the running process view when its cancel button is clicked,
 * without starting a clean.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.RunningProcessesView;

/**
 * 
 * 程序管理取消关闭按钮监听器
 * 
 * 
 */
public final class RunningProcessCloseListener implements View.OnClickListener
{
    private RunningProcessesView runningView;

    /**
     * 构造器
     * 
     * @param runningView
     */
    public RunningProcessCloseListener(final RunningProcessesView runningView)
    {
        this.runningView = runningView;
    }

    public void onClick(final View v)
    {
        // The dialog is fetched from the view, not held by this listener.
        RunningProcessesView.getOptimizeTipsDialog(this.runningView).dismiss();
    }
}
