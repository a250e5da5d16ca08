/*
 * Plain app list adapter with no footer and no check boxes. Its rows show a status label only for
 * status indices 2 and 3.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class DefaultAppListAdapter extends AppListAdapter {
	public DefaultAppListAdapter(Context context, BaseUIListView<SoftwareEntity> swListView, 
			List<ListModel<SoftwareEntity>> dataList, int groudAction) {
		super(context, swListView, dataList, false, 0);
	}
	
	@Override
	public final void refreshFooter() {
		// footerView is reset to null on each call, so updateSelectedCount and updateSdCardState
		// return without touching any view.
		footerView = null;
	}
	
	@Override
	public final void bindExtra(ViewHolder holder, SoftwareEntity entity) {
		 super.bindExtra(holder, entity);
		 // Hidden after the base bind because the base bind sets up the box for installed rows.
		 holder.checkBox.setVisibility(View.GONE);
		 
		 // Status 2 or 3 shows label 2 in the title colour. Other statuses use View.INVISIBLE,
		 // which keeps the label's space.
		 if ((entity.getStatusIndex() != 2) && (entity.getStatusIndex() != 3)) {
			 holder.rightState.setVisibility(View.INVISIBLE);
		 } else {
		     holder.rightState.setVisibility(View.VISIBLE);
		     holder.rightState.setText(SoftwareEntity.statusLabels[0x2]);
		     holder.rightState.setTextColor(this.mContext.getResources().getColor(R.color.list_item_title_text_color));
		 }
	}

}
