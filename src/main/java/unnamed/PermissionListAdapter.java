/*
 * List adapter with one row per permission item, inflated from item_permission and reused through
 * convertView. A single flag greys out the text and makes every row unclickable. Neither setter
 * refreshes the list, so after setItems or setEnabledState the caller must call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * The permissions of one app, a row each: the permission and the answer chosen for it. While
 * monitoring of the app is off the rows are shown disabled.
 */
public final class PermissionListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<PermissionItem> items;
    private boolean enabled = true;

    public PermissionListAdapter(Context context, List<PermissionItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<PermissionItem> items) {
        this.items = items;
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row takes the same value, so turning monitoring off disables all rows at once.
        return enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_permission, parent, false);
        PermissionItem item = items.get(position);
        TextView name = (TextView) row.findViewById(R.id.pm_group);
        TextView answer = (TextView) row.findViewById(R.id.pm_list);
        // Falls back to the raw permission name when there is no description.
        name.setText(item.description != null ? item.description : item.permission);
        // Without a label, the text comes from PermissionUtil for the stored value.
        answer.setText(item.label != null ? item.label : PermissionUtil.getRespondValueText(item.value));
        name.setEnabled(enabled);
        answer.setEnabled(enabled);
        return row;
    }
}
