/*
 * Rebuilds the system and user task lists of the running process view from the processes in
 * OptimizeStats.Stats. Each entry is converted to a SoftwareEntity, put in one list according to
 * isSysApp, and flagged 1; message 2 then goes to the view's ui handler.
 */
package unnamed;

import com.tencent.qqpimsecure.view.RunningProcessesView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * App分类数据加载线程
 * 
 * 
 */
public final class RunningProcessLoader implements Runnable
{
    private RunningProcessesView runningView;

    /**
     * 构造器
     * 
     * @param runningView
     */
    public RunningProcessLoader(final RunningProcessesView runningView)
    {
        this.runningView = runningView;
    }

    public void run()
    {
        // Fresh lists replace any old ones, so entries never pile up across loads.
        RunningProcessesView.setSystemTaskList(this.runningView, new ArrayList<SoftwareEntity>());
        RunningProcessesView.setCustomTaskList(this.runningView, new ArrayList<SoftwareEntity>());
        ArrayList<SoftwareEntity> tempList = new ArrayList<SoftwareEntity>();
        for (int i = 0; i < OptimizeStats.Stats.processes.size(); i++)
        {
            tempList.add(AppInfoConverter.fromAppEntity(OptimizeStats.Stats.processes.get(i)));
        }
        SoftwareEntity appInfo;
        for (Iterator<SoftwareEntity> it = tempList.iterator(); it.hasNext();)
        {
            appInfo = it.next();
            if (appInfo.isSysApp())
            {
                RunningProcessesView.getSystemTaskList(this.runningView).add(appInfo);
            } else
            {
                RunningProcessesView.getCustomTaskList(this.runningView).add(appInfo);
            }
            appInfo.setFlag(1);
        }
        // Sent even when no processes were found, with both lists empty.
        this.runningView.uiHandler.sendEmptyMessage(2);
    }
}
