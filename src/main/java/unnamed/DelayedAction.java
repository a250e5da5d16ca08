/*
 * Wraps a Handler and a Runnable so that one deferred task can be posted after a delay and
 * withdrawn again. The handler and the runnable are both built around this object, and the
 * listener passed in is kept in host.
 */
package unnamed;

import android.os.Handler;

public class DelayedAction {
    
    public int gravity;
    
    public Handler handler;
    
    public Runnable task;
    
    public CountdownListener host;
    
    public DelayedAction(CountdownListener paramCountdownListener) {
        this.gravity = 81;
        this.handler = new MessageHandler(this);
        this.task = new DeferredCallbackRunnable(this);
        this.host = paramCountdownListener;
    }
    
    /**
     * Leaves handler and task null, so cancel and scheduleAfter do nothing and return false.
     */
    public DelayedAction() {
        
    }
    
    /**
     * Returns true whenever both parts exist, even if nothing was pending.
     */
    public boolean cancel() {
        boolean success = false;
        if (this.handler != null && this.task != null) {
            this.handler.removeCallbacks(this.task);
            success = true;
        }
        return success;
    }
    
    public boolean scheduleAfter(int paramInt) {
        boolean success = false;
        if (this.handler != null && this.task != null) {
            this.handler.postDelayed(this.task, paramInt);
            success = true;
        }
        return success;
    }
    
}
