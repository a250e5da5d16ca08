/*
 * Result callback that ignores its argument and asks the view's handler for message 0.
 */
package unnamed;

import com.tencent.qqpimsecure.view.CallView;

public final class CallViewCallback implements ResultCallback {
    private CallView view;
    public CallViewCallback(CallView callView) {
        this.view = callView;
    }
    @Override
    public final void onResult(Object obj){
        // The result object is never read; any outcome triggers the same message.
        this.view.handler.sendEmptyMessage(0);
    }
}
