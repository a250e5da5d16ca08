/*
 * Shows useful numbers as rows with a name and a number, recycling views through a holder in the
 * tag. After binding text, it reads the ItemModel at the same position and calls setLabel when the
 * item style is 0 or 1. It reports unstable ids, so row ids are not treated as fixed across data
 * changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

import java.util.List;

public final class UsefulNumberAdapter extends BaseUIAdapter<UsefulNumberEntity> {
    public UsefulNumberAdapter(final Context context, final List<ListModel<UsefulNumberEntity>> dataList) {
        super(context, dataList);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        final View currentView;
        if (convertView == null) {
            currentView = this.createItemView(position, R.layout.list_item_dial_common);
            (holder = new ViewHolder()).nameText = (TextView) currentView.findViewById(R.id.name);
            holder.locationText = (TextView) currentView.findViewById(R.id.phonenum_location);
            currentView.setTag((Object) holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            currentView = convertView;
        }
        // The entity and its ItemModel are both read by position, so mDataList and mItemModelList
        // must line up index by index.
        final UsefulNumberEntity entity = (UsefulNumberEntity) this.mDataList.get(position);
        holder.nameText.setText((CharSequence) entity.getName());
        holder.locationText.setText((CharSequence) entity.getNumber());
        final ItemModel itemModel = (ItemModel) this.mItemModelList.get(position);
        // Rows with any other item style are returned without a setLabel call.
        if (itemModel.getItemStyle() == 0 || itemModel.getItemStyle() == 1) {
            this.setLabel(currentView, itemModel);
        }
        return currentView;
    }

    @Override
    public final boolean hasStableIds() {
        // Returning false tells the list that item ids cannot be relied on to identify the same
        // row after a data change.
        return false;
    }

    @Override
    public final boolean isNeedPadding() {
        return true;
    }

    /**
     * Caches the two text views so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView locationText;
        TextView nameText;
    }
}
