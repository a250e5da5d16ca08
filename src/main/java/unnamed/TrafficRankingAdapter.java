/*
 * Reuses the software list's rows for traffic ranking. It overrides bindExtra to hide the controls
 * those rows otherwise carry and to show only the traffic text.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.view.TrafficRankingView;

import java.util.List;

/**
 * The traffic ranking rows: each app with its total traffic, and the traffic it received and
 * sent. The rows have no action.
 */
public final class TrafficRankingAdapter extends SoftwareListAdapter {

    public TrafficRankingAdapter(Context context, TrafficRankingView view, List<ListModel<SoftwareEntity>> dataList,
            int mode) {
        super(context, dataList, view, mode);
    }

    @Override
    public final void bindExtra(ViewHolder holder, SoftwareEntity entity) {
        // Every element is set to GONE or VISIBLE explicitly, so the row's look does not depend on
        // what the holder showed before.
        holder.actionButton.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.ratingBar.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.sizeText.setVisibility(View.GONE);
        holder.bottomState.setVisibility(View.GONE);
        holder.leftContent.setVisibility(View.VISIBLE);
        // Download traffic follows a down arrow and upload traffic an up arrow, two spaces apart.
        holder.leftContent.setText("\u2193" + entity.getDownloadTraffic() + "  \u2191" + entity.getUploadTraffic());
        holder.rightState.setVisibility(View.VISIBLE);
        holder.rightState.setText(entity.getTotalTraffic());
    }
}
