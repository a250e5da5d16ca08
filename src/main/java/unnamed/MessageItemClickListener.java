/*
 * On click, finds the SmsItem at the index held in the MessageView's list-view tag and asks the
 * view's dialog helper to confirm deleting it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MessageView;

public final class MessageItemClickListener implements View.OnClickListener {
	private MessageView messageView;

	public MessageItemClickListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onClick(View view) {
		int index = (Integer) MessageView.listViewOf(messageView).getTag();
		SmsItem si = (SmsItem) MessageView.dataListOf(messageView).get(index);
		// The item's id and the MessageView's message listener are handed to the dialog helper
		// along with the leading 0.
		MessageView.dialogHelperOf(messageView).confirmDeleteLog(0, si.id, MessageView.messageListenerOf(messageView));
	}
}
