/*
 * On click, reads the index from the MessageView's list-view tag, fetches that SmsItem and passes
 * its address with the MessageView's context to SmsSender.send.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MessageView;

public final class SendAddressClickListener implements View.OnClickListener {
	private MessageView messageView;

	public SendAddressClickListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be an Integer within the data list's bounds.
		int item = (Integer) MessageView.listViewOf(messageView).getTag();
		SmsItem i = (SmsItem) MessageView.dataListOf(messageView).get(item);
		SmsSender.send(MessageView.contextOf(messageView), i.getAddress());
	}
}
