/*
 * Binds each sync log record to a two-line list row. getView reuses a row view and its ViewHolder
 * when one is handed back. It writes the title from the job's direction and end time and the
 * content from the three counts. It then applies the base adapter's label to rows whose item model
 * style is 0 or 1.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.Date;
import java.util.List;

/**
 * Rows of the sync log: backup or restore with the time it ended, and the added, deleted and
 * modified counts.
 */
public final class SyncLogListAdapter extends BaseUIAdapter<SyncLogRecord> {

    public SyncLogListAdapter(Context context, List list) {
        // The list is passed to the base adapter as a list of ListModel items; this cast is not
        // checked at runtime.
        super(context, (List<ListModel<SyncLogRecord>>) list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. Its two TextViews are
        // looked up once and cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = createItemView(position, R.layout.list_item_sync_log);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mDataList and mItemModelList are read at the same position, so both must have an entry
        // for every row.
        SyncLogRecord record = mDataList.get(position);
        // endTime is taken as milliseconds since the epoch, which is what java.util.Date expects.
        String time = DateFormat.format("yyyy-MM-dd kk:mm", new Date(record.getEndTime())).toString();
        holder.title.setText(mContext.getString(record.isBackup() ? R.string.sync_backup_sucess : R.string.sync_restore_sucess)
                + "  " + time);
        // Each count is turned into a string and substituted into its own format resource; the
        // three parts are joined with two spaces.
        holder.content.setText(String.format(mContext.getString(R.string.sync_result_add), String.valueOf(record.getAddedCount()))
                + "  " + String.format(mContext.getString(R.string.sync_result_delete), String.valueOf(record.getDeletedCount()))
                + "  " + String.format(mContext.getString(R.string.sync_result_modify), String.valueOf(record.getModifiedCount())));
        ItemModel itemModel = mItemModelList.get(position);
        // Rows with any other item style get no label.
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
        TextView title;
        TextView content;
    }
}
