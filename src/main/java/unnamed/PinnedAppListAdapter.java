/*
 * App list adapter for a pinned-header list, with SD card management turned on. The list view is
 * held here because the parent gets null, so icon results go through PinnedIconLoadListener, which
 * searches this view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.PinnedHeaderListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class PinnedAppListAdapter extends AppListAdapter {

	PinnedHeaderListView listView2;
	
	public PinnedAppListAdapter(Context context, PinnedHeaderListView listView,
			List<ListModel<SoftwareEntity>> dataList, int groudAction) {
		// Passing null means the parent's listView is null, so IconLoadListener could not be used
		// here.
		super(context, null, dataList, true, 0);
		this.listView2 = listView;
	
	}
	
	@Override
	public final void bindExtra(ViewHolder holder, SoftwareEntity entity) {
		super.bindExtra(holder, entity);
		
		// Status indices 2 and 3 show label 2 in the title colour; other statuses hide the label.
		if ((entity.getStatusIndex() != 2) && (entity.getStatusIndex() != 3)) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.rightState.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.rightState.setVisibility(View.VISIBLE);
			holder.rightState.setText(SoftwareEntity.statusLabels[2]);
			holder.rightState.setTextColor(this.mContext.getResources().getColor(R.color.list_item_title_text_color));
		}
		
		holder.checkBox.setVisibility(View.GONE);
		
	}
	
	 @Override
	 public final void loadIcon(SoftwareEntity entity)
	  {
	    try
	    {
	    	// Failures are printed and dropped, and the row keeps the default icon.
	    	imageLoader.enqueueIcon(entity,this.mode,
					new PinnedIconLoadListener(this));
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
}
