/*
 * Batch variant of the app list adapter. Its footer is the batch activity's button, so the count
 * and SD card updates land there, and its rows hide the rating bar.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareBatchActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;

import java.util.List;

public final class BatchAppListAdapter extends AppListAdapter {

	public BatchAppListAdapter(Context context,
			BaseUIListView<SoftwareEntity> swListView,
			List<ListModel<SoftwareEntity>> dataList, int groudAction,
			boolean sdCard) {
		super(context, swListView, dataList, false, 2);
	}
	
	@Override
	public final void refreshFooter() {
		if(footerView == null) {
			// The context must be a SoftwareBatchActivity.
			footerView = ((SoftwareBatchActivity)mContext).getBatchButton();
		}
	}
	
	@Override
	public final void bindExtra(ViewHolder holder, SoftwareEntity entity) {
		 super.bindExtra(holder, entity);
		 holder.ratingBar.setVisibility(View.GONE);
	}

}
