/*
 * Ignores the result value and posts empty message 0 to the view's handler for every callback.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MessageView;

public final class MessageRefreshCallback implements ResultCallback {
    private MessageView messageView;

    public MessageRefreshCallback(MessageView msgView) {
        this.messageView = msgView;
    }

    @Override
    public final void onResult(Object result) {
        this.messageView.handler.sendEmptyMessage(0);
    }
}
