/*
 * Confirms closing processes: the optimise-tips dialog is closed and the view's clean task is
 * started.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.RunningProcessesView;

/**
 * 
 * 程序管理确认关闭按钮监听器
 * 
 * 
 */
public final class RunningProcessConfirmListener implements View.OnClickListener
{
    private RunningProcessesView runningView;

    /**
     * 构造器
     * 
     * @param runningView
     */
    public RunningProcessConfirmListener(final RunningProcessesView runningView)
    {
        this.runningView = runningView;
    }

    public void onClick(final View v)
    {
        // Dismissed first, so the tips dialog is gone before the clean begins.
        RunningProcessesView.getOptimizeTipsDialog(this.runningView).dismiss();
        RunningProcessesView.startCleanTask(this.runningView);
    }
}
