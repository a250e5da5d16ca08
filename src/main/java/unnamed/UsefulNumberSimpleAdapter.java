/*
 * Shows useful numbers in the same list_item_dial_common row layout as the labeled variant,
 * binding only the name and the number. It never reads item models or calls setLabel. Views are
 * recycled through a holder stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

import java.util.List;

public final class UsefulNumberSimpleAdapter extends BaseUIAdapter<UsefulNumberEntity> {
    public UsefulNumberSimpleAdapter(final Context context, final List<ListModel<UsefulNumberEntity>> dataList) {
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
        final UsefulNumberEntity entity = (UsefulNumberEntity) this.mDataList.get(position);
        holder.nameText.setText((CharSequence) entity.getName());
        // The number is written into the view with id phonenum_location.
        holder.locationText.setText((CharSequence) entity.getNumber());
        return currentView;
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
