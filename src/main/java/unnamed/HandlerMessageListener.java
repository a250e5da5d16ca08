/*
 * Result callback that ignores its argument and posts an empty message with what value 0 to the
 * MessageView's handler.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MessageView;

public final class HandlerMessageListener implements ResultCallback {
	private MessageView messageView;

	public HandlerMessageListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onResult(Object arg) {
		messageView.handler.sendEmptyMessage(0);
	}
}
