/*
 * On click, resolves the SmsItem at the position held in the MessageView's list-view tag and
 * passes it to MessageView.restoreMessages.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MessageView;

public final class MessageItemDetailClickListener implements View.OnClickListener {
	private MessageView messageView;

	public MessageItemDetailClickListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be an Integer that is a valid index into the data list.
		int position = (Integer) MessageView.listViewOf(messageView).getTag();
		SmsItem si = (SmsItem) MessageView.dataListOf(messageView).get(position);
		messageView.restoreMessages(si);
	}
}
