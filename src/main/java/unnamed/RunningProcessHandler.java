/*
 * Dismisses the running process view's progress dialog when a message with what 0 arrives, as
 * RunningProcessCleanTask sends after closing apps; all other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.RunningProcessesView;

/**
 * 
 * 进程管理关闭进度框的线程交互类
 * 
 * 
 */
public final class RunningProcessHandler extends Handler
{

    private RunningProcessesView runningView;

    /**
     * 构造器
     * 
     * @param runningView
     */
    public RunningProcessHandler(final RunningProcessesView runningView)
    {
        super();
        this.runningView = runningView;
    }

    /**
     * 消息处理
     * 
     * @param msg
     */
    public void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
        case 0:
            // The dialog is looked up on the view when the message is handled.
            RunningProcessesView.getProgressDialog(this.runningView).dismiss();
            break;
        default:
            break;
        }
    }
}
