/*
 * Drives the download-manager list. updateState assigns a category to entities with a negative
 * status index and returns their status text. bindExtra picks the action button background and
 * progress animation by status index. onItemButtonClick sends taps to the download binder of the
 * owning DownloadManagerListView, or to APK install. The adapter's context must be a
 * MarketActivity and its listView a DownloadManagerListView, since both are cast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.view.DownloadManagerListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class DownloadAdapter extends AppListAdapter {
    public DownloadAdapter(final Context context, final BaseUIListView<SoftwareEntity> listView, final List<ListModel<SoftwareEntity>> itemModels, final int headerId) {
        super(context, listView, itemModels, false, 2);
    }

    @Override
    public final String updateState(final SoftwareEntity entity) {
        assignCategory: {
            if (entity.getStatusIndex() < 0) {
                if (entity.getCategory() == 1) {
                    entity.setCategory(3);
                    break assignCategory;
                }
                if (!entity.isApk()) {
                    entity.setCategory(2);
                    break assignCategory;
                }
                entity.setCategory(4);
            }
        }
        return entity.getStatusText();
    }

    @Override
    public final void refreshFooter() {
        // The footer is fetched once from the activity's current title button and reused
        // afterwards.
        if (this.footerView == null) {
            this.footerView = ((MarketActivity) this.mContext).getCurrentTitleButton();
        }
    }

    @Override
    public final void onItemButtonClick(final View buttonView) {
        final Button clickedButton = (Button) buttonView;
        final SoftwareEntity softwareEntity = (SoftwareEntity) buttonView.getTag();
        final DownloadManagerListView downloadManagerListView = (DownloadManagerListView) this.listView;
        final DownloadService.DownloadBinder downloadBinder = downloadManagerListView.getDownloadService();
        // Statuses 5 and 7 hand the entity and its install-state check to handleAction and show
        // the continue background. Status 8 installs the APK at the entity's path, and status 4
        // cancels the task by package name and shows pause. Any other status does nothing.
        switch (softwareEntity.getStatusIndex()) {
            case 5: {
                downloadBinder.handleAction(softwareEntity, downloadBinder.checkInstallState(softwareEntity));
                clickedButton.setBackgroundResource(R.drawable.list_button_continue);
                break;
            }
            case 8: {
                downloadManagerListView.installApkFile(softwareEntity.getAppPath());
                break;
            }
            case 7: {
                downloadBinder.handleAction(softwareEntity, downloadBinder.checkInstallState(softwareEntity));
                clickedButton.setBackgroundResource(R.drawable.list_button_continue);
                break;
            }
            case 4: {
                downloadBinder.cancelTask(softwareEntity.getPkgName());
                clickedButton.setBackgroundResource(R.drawable.list_button_pause);
                break;
            }
        }
    }

    @Override
    public final void bindExtra(final SoftwareListAdapter.ViewHolder holder, final SoftwareEntity entity) {
        super.bindExtra(holder, entity);
        // Status 8 shows install; 5 and 7 show continue and stop the progress animation; 4 shows
        // pause and starts it; any other status hides the button.
        if (entity.getStatusIndex() == 8) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setBackgroundResource(R.drawable.list_button_install);
        }
        else if (entity.getStatusIndex() == 5 || entity.getStatusIndex() == 7) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setBackgroundResource(R.drawable.list_button_continue);
            holder.progressBar.stopAnimation();
        }
        else if (entity.getStatusIndex() == 4) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setBackgroundResource(R.drawable.list_button_pause);
            holder.progressBar.startAnimation();
        }
        else {
            holder.actionButton.setVisibility(View.GONE);
        }
        final StringBuilder leftContentText = new StringBuilder();
        // The left text is the version followed by the localized version word.
        leftContentText.append(entity.getVersion()).append(this.mContext.getString(R.string.version_word));
        holder.leftContent.setText((CharSequence) leftContentText.toString());
    }
}
