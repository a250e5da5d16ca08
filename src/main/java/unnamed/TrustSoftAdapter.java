/*
 * Builds list rows for installed apps. Row views are reused through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a new row is inflated. Each bind sets the icon and
 * name from the app at that position and reads the check state from the AddTrustSoftView's
 * selectedStates list. The adapter reads that list but never writes it. Label styling is applied
 * only to item styles 0 and 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.view.AddTrustSoftView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * Rows of the apps that can be added to the trusted list: icon, name and a check showing whether
 * the row is selected (the view's selectedStates; a tap on the row toggles it).
 */
public final class TrustSoftAdapter extends BaseUIAdapter<InstalledAppInfo> {
    private final AddTrustSoftView view;

    public TrustSoftAdapter(Context context, AddTrustSoftView view, List<ListModel<InstalledAppInfo>> list) {
        super(context, list);
        this.view = view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag, so a holder is created and stored
        // only once for each inflated row.
        if (convertView == null) {
            convertView = createItemView(position, R.layout.list_item_add_trust_software);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.check = (CheckBoxView) convertView.findViewById(R.id.item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InstalledAppInfo app = mDataList.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.title.setText(app.appName);
        // The row itself takes the tap, so the check only shows the state.
        holder.check.setClickable(false);
        // A null list, or a position past its end, shows as unchecked instead of throwing; for
        // example, with 3 states, position 5 is unchecked.
        holder.check.setChecked(this.view.selectedStates != null && position < this.view.selectedStates.size()
                && this.view.selectedStates.get(position).booleanValue());
        // The item model at the same position decides the label; rows of any other style get no
        // setLabel call.
        ItemModel itemModel = mItemModelList.get(position);
        if (itemModel.getItemStyle() == 0 || itemModel.getItemStyle() == 1) {
            setLabel(convertView, itemModel);
        }
        return convertView;
    }

    @Override
    public final boolean isNeedPadding() {
        return true;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView title;
        CheckBoxView check;
    }
}
