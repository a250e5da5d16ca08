package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per conversation, showing name or address, the date, the body, and unread/total counts.
 */
public final class DialogueAdapter extends BaseUIAdapter<SmsItem> {

	private MmsQuery partStore;
	
	public DialogueAdapter(Context context, List<ListModel<SmsItem>> dataList) {
		super(context, dataList);
		new ArrayList<SmsItem>();
		ManagerCreator.getManager(LocationManager.class);
		ServiceFacade.getSettings().isSmslogShowDetail();
	}
	
	@Override
	public Object getItem(int position) {
		return this.mDataList.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogueHolder holder = null;
		Log.i("SmsFilterDialogueModeAdapter", "SmsFilterDialogueModeAdapter  getview");
		if (convertView == null) {
			convertView = createItemView(position, R.layout.list_item_filter_sms_dialogue);

			holder = new DialogueHolder();
			holder.addressView = (TextView) convertView.findViewById(R.id.item_address);
			holder.dateView = (TextView) convertView.findViewById(R.id.item_date);
			holder.countView = (TextView)convertView.findViewById(R.id.item_info_num);
			holder.bodyView = (TextView) convertView.findViewById(R.id.item_body);
			convertView.findViewById(R.id.item_state);
			convertView.setTag(holder);
		} else {
			holder = (DialogueHolder) convertView.getTag();
		}

		SmsItem item = this.mDataList.get(position);
		
		// A null name throws here and the catch shows the address instead. An empty name sets no
		// text at all.
		try {
			
			String nameOrAddress;
			if (item.name.length() > 0){
				nameOrAddress = item.name;
				holder.addressView.setText(nameOrAddress);
				
			}
		}

		catch (NullPointerException e) {

			String nameOrAddress = item.getAddress();
			
			holder.addressView.setText(nameOrAddress);
		}

		// A new query object is built on every bind. The counts cover all stored messages for this
		// address.
		this.partStore = new MmsQuery("securesmslog", "secure_mms_part");
		List items = this.partStore.queryByAddress(item.getAddress());
		int inboxNum = 0;
		// Counts messages with readState 0 that are not type 2.
		for (int i = 0; i < items.size(); i++) {
			if ((((SmsItem) items.get(i)).readState == 0) && (((SmsItem) items.get(i)).type != 2))
				inboxNum++;
		}
		// For example, 3 unread out of 10 gives "(3/10)".
		String info = "(" + String.valueOf(inboxNum) + "/"
				+ String.valueOf(items.size()) + ")";

		SpannableStringBuilder builder = new SpannableStringBuilder(info);
	    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
	    // The span starts after "(" at index 1 and covers only the unread digits. For "(3/10)"
	    // that is index 1 to 2, which is "3".
	    builder.setSpan(colorSpan, 1, String.valueOf(inboxNum).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		holder.countView.setText(builder);
		holder.dateView.setText(DateFormatter.format(item.date));
		holder.bodyView.setText(item.getBody());
		
		return convertView;
	}
	public static final class DialogueHolder {
		public TextView addressView;
		public TextView dateView;
		public TextView countView;
		public TextView bodyView;
	}
	
	@Override
	public boolean isNeedPadding() {
		return true;
	}
}
