/*
 * On click, reads the current index from the MessageView's list-view tag, looks up that SmsItem
 * and places a call to its address.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MessageView;

public final class CallAddressClickListener implements View.OnClickListener {
	private MessageView messageView;

	public CallAddressClickListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onClick(View view) {
		// The tag must hold an Integer that is a valid index into the data list; a null tag or an
		// out-of-range index throws.
		int index = (Integer) MessageView.listViewOf(messageView).getTag();
		SmsItem item = (SmsItem) MessageView.dataListOf(messageView).get(index);
		NetworkUtil.call(item.getAddress());
	}
}
