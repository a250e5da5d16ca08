/*
 * Shows button models as rows of icon, title and summary, reusing recycled rows through a view
 * holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonAdapterModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class ButtonListAdapter extends BaseUIAdapter<ButtonAdapterModel> { 

	public ButtonListAdapter(Context context, List<ListModel<ButtonAdapterModel>> dataList) { 
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ButtonHolder holder = null;
		// A new row is inflated and its child views are looked up once, then kept in the view's
		// tag so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = createItemView(position, R.layout.list_item_sync_business_card);
	    
			holder = new ButtonHolder();
			holder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
			holder.summaryView = (TextView)convertView.findViewById(R.id.item_summry);
	    
			convertView.setTag(holder);
		} else {
			holder = (ButtonHolder)convertView.getTag();
		}
		
		// Each bind overwrites all three views, so nothing from a recycled row's earlier item
		// remains.
		ButtonAdapterModel item = (ButtonAdapterModel)this.mDataList.get(position);
		holder.iconView.setImageResource(item.getIcon());
		holder.titleView.setText(item.getTitle());
		holder.summaryView.setText(item.getSummry());

		return convertView;
	}

	@Override
	public boolean isNeedPadding() {
		return true;
	}

	/**
	 * Caches a row's child views; getView stores it in the row's tag.
	 */
	public static final class ButtonHolder
	{
		public ImageView iconView;
		public TextView titleView;
		public TextView summaryView;
	}
	
}
