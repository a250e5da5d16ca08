/*
 * Runnable started by CallViewHandler on its own thread; it reloads the call view's data and binds
 * its listeners.
 */
package unnamed;

import com.tencent.qqpimsecure.view.CallView;

final class CallViewLoadTask implements Runnable {
    private CallViewHandler handler;
    CallViewLoadTask(CallViewHandler callViewHandler) {
        this.handler=callViewHandler;
    }
    @Override
    public final void run(){
        CallView.reloadAndBindListeners(this.handler.view);
    }
}
