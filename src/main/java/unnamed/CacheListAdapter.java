/*
 * Customizes the app list to show each app's cache size. A row's left text is the localized
 * cache-size label, a colon and the size formatted by CheckStore, and its action button shows the
 * clean background. Tapping the button asks SoftwareManager to open the installed-app details for
 * the package held in the button's tag, then passes code 22 to the StatReporter instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.List;

public final class CacheListAdapter extends AppListAdapter {
    public CacheListAdapter(final Context context, final BaseUIListView<SoftwareEntity> listView, final List<ListModel<SoftwareEntity>> list, final int itemView) {
        super(context, listView, list, false, 2);
    }

    @Override
    public final void onItemButtonClick(final View buttonView) {
        // The button's tag must hold this row's SoftwareEntity; any other tag fails the cast.
        final SoftwareEntity softwareEntity = (SoftwareEntity) buttonView.getTag();
        final SoftwareManager softwareManager = (SoftwareManager) ManagerCreator.getManager(SoftwareManager.class);
        softwareManager.goToInstalledAppDetails(this.mContext, softwareEntity.getPkgName());
        final Context context = this.mContext;
        StatReporter.getInstance().report(22);
    }

    @Override
    public final void bindExtra(final SoftwareListAdapter.ViewHolder holder, final SoftwareEntity entity) {
        super.bindExtra(holder, entity);
        // Right-hand content is hidden so the left text carries the cache size alone.
        holder.rightContent.setVisibility(View.GONE);
        final StringBuilder cacheText = new StringBuilder();
        cacheText.append(this.mContext.getString(R.string.cache_data_size)).append(":");
        cacheText.append(CheckStore.formatSize(entity.getCacheSize(), false));
        holder.leftContent.setText((CharSequence) cacheText.toString());
        holder.actionButton.setVisibility(View.VISIBLE);
        // The button is visible but set non-clickable during binding.
        holder.actionButton.setClickable(false);
        holder.actionButton.setBackgroundResource(R.drawable.list_button_clean);
    }
}
