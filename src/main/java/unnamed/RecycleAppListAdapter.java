/*
 * App list adapter for the recycle screen. Its footer is the recycle activity's button, whose
 * count text is always cleared. Action buttons use the reduce background, and clicks hand the
 * row's entity to the SoftwareRecycleListView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.SoftwareRecycleActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.view.SoftwareRecycleListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class RecycleAppListAdapter extends AppListAdapter {

	public RecycleAppListAdapter(Context context, BaseUIListView<SoftwareEntity> listView, 
			List<ListModel<SoftwareEntity>> dataList, int groupAction) {
		super(context, listView, dataList, false, 2);
	
	}
	
	private int extraCount = 0;
	
	@Override
	public final void refreshFooter() {
		if(footerView == null) {
			// The context must be a SoftwareRecycleActivity.
			footerView = ((SoftwareRecycleActivity)mContext).getRecycleButton();
		}
	}
	
	@Override
	public final void onItemButtonClick(View view) {
		// The entity comes from the button tag set in bindExtra, and the list view must be a
		// SoftwareRecycleListView or the cast throws.
		SoftwareEntity entity = (SoftwareEntity) view.getTag();
		((SoftwareRecycleListView)listView).onActionButtonClick(entity);
	}
	
	@Override
	public final void bindExtra(ViewHolder holder, SoftwareEntity entity) {
		super.bindExtra(holder, entity);
	
		// Set after the base bind so it replaces the style that bindExtra applies.
		holder.actionButton.setBackgroundResource(R.drawable.list_button_reduce);
	
	}
	
	@Override
	public final void updateSelectedCount() {
		// Unlike the base version, the footer text is cleared rather than showing a count.
		if(footerView == null) {
			footerView = ((SoftwareRecycleActivity)mContext).getRecycleButton();
		}
		
		if (footerView != null) {
			TextView txtNum = (TextView) footerView
					.findViewById(R.id.item_message);
			if (txtNum != null) {
				txtNum.setText("");
			}

		}
	}
	
	@Override
	public final void bindUpdateItem(ViewHolder holder, SoftwareEntity entity) {
		super.bindUpdateItem(holder, entity);
		
		// Update rows show the action button and no check box.
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.checkBox.setVisibility(View.GONE);
	}

}
