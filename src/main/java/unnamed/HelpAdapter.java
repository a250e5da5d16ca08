/*
 * Shows help entries as title and content rows. Each data item is a map whose "TITLE" and
 * "CONTENT" values fill the two text views. Row views are recycled through a holder stored in the
 * view's tag.
 */
package unnamed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;
import java.util.Map;

public final class HelpAdapter extends BaseUIAdapter<Map<String, Object>> {
    public HelpAdapter(final Context context, final List<ListModel<Map<String, Object>>> dataList) {
        super(context, dataList);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        HelpViewHolder holder;
        View currentView;
        if (convertView == null) {
            currentView = this.createItemView(position, R.layout.list_item_help);
            (holder = new HelpViewHolder()).titleText = (TextView) currentView.findViewById(R.id.item_title);
            holder.contentText = (TextView) currentView.findViewById(R.id.item_content);
            currentView.setTag((Object) holder);
        } else {
            holder = (HelpViewHolder) convertView.getTag();
            currentView = convertView;
        }
        // Both map values are cast to CharSequence, so each item must store text under these exact
        // keys.
        holder.titleText.setText((CharSequence)((Map) this.mDataList.get(position)).get("TITLE"));
        // LinkMovementMethod makes links in the content text respond to taps; it is set on every
        // bind, including recycled rows.
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentText.setText((CharSequence)((Map) this.mDataList.get(position)).get("CONTENT"));
        return currentView;
    }

    @Override
    public final boolean isNeedPadding() {
        return true;
    }

    public static final class HelpViewHolder {
        public TextView titleText;
        public TextView contentText;
    }
}
