/*
 * Closes untrusted apps from the process list and reports the memory freed. Free memory is read,
 * apps are closed, and memory is read again; the progress dialog is then closed through message 0
 * to the view's handler, and a toast shows both readings. Finally it either records stats and
 * finishes the host activity, or reloads the list.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecure.view.RunningProcessesView;

/**
 * 进程管理内部清理任务线程
 * 
 * 
 */
public final class RunningProcessCleanTask implements Runnable
{
    private RunningProcessesView runningView;

    /**
     * 构造器
     * 
     * @param runningView
     */
    public RunningProcessCleanTask(final RunningProcessesView runningView)
    {
        this.runningView = runningView;
    }

    public void run()
    {

        // Free memory is read before and after closing apps. Both readings are passed to
        // showReleasedMemoryToast.
        long lastAvailableMemory = RunningProcessesView.getOptimizeManager(this.runningView).getFreeMemery();
        
        AppTrustManager.getInstance();
        int numOfClosed = AppTrustManager.closeUntrustedApps(RunningProcessesView.getDataList12(this.runningView));
        try
        {
            // A 20 ms pause between closing and the second reading; an interrupt only ends it
            // early.
            Thread.sleep(20);
        } catch (InterruptedException ex)
        {
            /* ignore */
        }
        long currentAvailableMemory = RunningProcessesView.getOptimizeManager(this.runningView).getFreeMemery();

        // 关闭进度框
        this.runningView.handler.sendEmptyMessage(0);

        RunningProcessesView.showReleasedMemoryToast(this.runningView, numOfClosed, lastAvailableMemory, currentAvailableMemory);
        //充电优化进来的就直接退出
        if(MainView.chargeFlag){
            OptimizeStats.Stats.killedCount = numOfClosed;
            // Shifting by 10 multiplies by 1024, so a gain of 2048 becomes 2097152.
            OptimizeStats.Stats.freedBytes = (currentAvailableMemory - lastAvailableMemory) << 10;
            ((Activity)RunningProcessesView.getHostContext(this.runningView)).finish();
        }else{
            this.runningView.loadDataList();
        }
    }

}
