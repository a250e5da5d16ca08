/*
 * Customizes the app list for a status screen. Each row first gets the superclass binding, then
 * this class hides the check box and shows a black right-hand status label only for entities with
 * status index 2 or 3. The top-left icon is shown only when the entity's top-icon flag equals 1.
 * The check box and icon visibility are set on every bind, so recycled rows take the current
 * entity's values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;

import java.util.List;

public final class AppStatusAdapter extends AppListAdapter {
    public AppStatusAdapter(final Context context, final BaseUIListView<SoftwareEntity> listView, final List<ListModel<SoftwareEntity>> itemModels, final int headerId) {
        // headerId is not passed on; the superclass always receives false and 0 as its last two
        // arguments.
        super(context, listView, itemModels, false, 0);
    }

    @Override
    public final void bindExtra(final SoftwareListAdapter.ViewHolder holder, final SoftwareEntity entity) {
        super.bindExtra(holder, entity);
        holder.checkBox.setVisibility(View.GONE);
        holder.rightState.setVisibility(View.VISIBLE);
        holder.rightState.setTextColor(Color.BLACK);
        if (entity.getStatusIndex() == 2 || entity.getStatusIndex() == 3) {
            holder.rightState.setVisibility(View.VISIBLE);
            final TextView textView = holder.rightState;
            final String[] statusLabels = SoftwareEntity.statusLabels;
            // Status 2 and status 3 both display the label stored at index 2 of statusLabels.
            final int n = 2;
            textView.setText( statusLabels[n]);
        } else {
            holder.rightState.setVisibility(View.GONE);
        }
        if (entity.getTopIconFlag() == 1) {
            holder.leftTopIcon.setVisibility(View.VISIBLE);
        } else {
            holder.leftTopIcon.setVisibility(View.GONE);
        }
    }
}
