/*
 * Binds software entries to list rows and tracks the checked packages in a list that
 * AppCheckListener edits and callers read. Binding sets the text and picks an icon from the
 * entity, a cached file or the activity's icon loader, then wires the action button. The footer
 * view is fetched lazily through refreshFooter, which subclasses override, before the count or the
 * SD card state is shown on it. The loader is taken from the activity on the first
 * notifyDataSetChanged, and icons are not loaded before that.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.uilib.common.ButtonUtil;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecurepad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends SoftwareListAdapter {

	/**
	 * Holds package names, not entities, so the checked state survives rows being recycled or
	 * rebound.
	 */
	protected List<String> selectedPkgs = new ArrayList<String>();
	
	protected boolean manageSdCard;
	protected InfoBarView infoBar = null;
	protected View footerView = null;
	
	protected IconLoader imageLoader;
	
	public AppListAdapter(Context context, BaseUIListView<SoftwareEntity> swListView, List<ListModel<SoftwareEntity>> dataList, boolean sdCard, int groupAction) {
		super(context, dataList, swListView, groupAction);
		new AppListRefreshHandler(this);
		
		this.manageSdCard = sdCard;
		// The context must be a BaseUIActivity or this cast throws ClassCastException.
		infoBar = ((BaseUIActivity) mContext).getInfoBarView();
	}
	
	public void refreshFooter() {
		if(footerView == null) {
			// Only the first non-null result is kept and later calls reuse it; the context must be
			// a SoftwareCenterActivity.
			footerView = ((SoftwareCenterActivity)mContext).getCurrentTabView();
		}
	}
	
	public void onItemButtonClick(View view) {
		/* does nothing */
	}

	/**
	 * Stores the caller's list by reference, so later check clicks edit that same list.
	 */
	public final void setSelectedPkgs(List<String> list) {
		this.selectedPkgs = list;
	}

	@Override
	public void bindExtra(ViewHolder holder, SoftwareEntity entity) {
		holder.title.setText(entity.getAppName());

		holder.leftContent.setText(entity.getVersion()
				+ mContext.getString(R.string.version_word));
		holder.rightContent.setText(formatSize((int) entity.getSize()));

		holder.recommendIcon.setVisibility(View.GONE);
		
		// The status is recomputed only while the index is -1.
		if (entity.getStatusIndex() == -1)
			updateState(entity);
		

		// The default icon is set first so a recycled row does not keep the previous app's icon;
		// the icon listeners later find this view by its tag.
		holder.icon.setImageDrawable(defaultIcon);
		holder.icon.setTag(entity.getLogoUrlText());

		if (entity.getPkgName() != null) {
			if ((entity.getAppIcon() != null)
					&& (!entity.getAppIcon().equals(defaultIcon))) {
				holder.icon.setImageDrawable(entity.getAppIcon());				
			} else {
				if (this.imageLoader != null) {
					Drawable icon = null;
					// The cache file is the package name plus ".png.temp" under the icon cache
					// dir, e.g. package a.b gives <iconCacheDir>/a.b.png.temp.
					String shortPath = entity.getPkgName() != null ? entity.getPkgName() : "";
					if (!shortPath.equals("") &&
						(icon = ApkIconLoader.loadDrawable(CachePaths.iconCacheDir + File.separator + shortPath + ".png.temp")) != null) {
					}
					// A cached file hit is stored on the entity, so later binds take the
					// getAppIcon branch; otherwise the loader is queued.
					if (icon != null) {
						holder.icon.setImageDrawable(icon);
						entity.setAppIcon(icon);
					}else {
						loadIcon(entity);
					}
				}
			}
		}
		// Only flags 0 and 2 get the styled action button; its tag carries the entity so
		// onItemButtonClick can read it.
		if (entity.getFlag() == 0 || entity.getFlag() == 2) {
			ButtonUtil.setButtonStyle(holder.actionButton,
					104);
			holder.actionButton.setTag(entity);
			holder.actionButton.setOnClickListener(new ItemButtonListener(this));
		}
	}
	
	public void updateSelectedCount() {
		refreshFooter();

		if (footerView == null) {
			return;
		}

		TextView txtNum = (TextView) footerView.findViewById(R.id.item_message);
		// Shows the count in brackets, e.g. three checked packages give "(3)".
		if (txtNum != null)
			txtNum.setText("(" + this.selectedPkgs.size() + ")");
	}
	
	public void loadIcon(SoftwareEntity entity) {
		try {
			// Queueing failures are printed and dropped, and the row keeps the default icon.
			imageLoader.enqueueIcon(entity,this.mode,
								new IconLoadListener(this));			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void bindInstalledItem(ViewHolder holder, SoftwareEntity entity) {
		super.bindInstalledItem(holder, entity);
		holder.ratingBar.setRating(entity.getRating());
		if(entity.getStatusIndex() != -1)
			holder.rightState.setText(SoftwareEntity.statusLabels[entity.getStatusIndex()]);
		
		// The old listener is detached before the stored state is restored and a new one bound to
		// this entity is attached, so a recycled row's box never edits the previous entity's
		// package.
		holder.checkBox.setClickListener(null);
		holder.checkBox.setChecked(this.selectedPkgs.contains(entity.getPkgName()));
		holder.checkBox.setClickListener(new AppCheckListener(this, entity));
	}
	
	public final void updateSdCardState() {
		refreshFooter();
		
		if (this.footerView == null) {
			return;
		}

		// The footer is disabled while the info bar reports too little SD card memory.
		if (this.infoBar.isOutOfSDCardMemory()) {
			this.footerView.setEnabled(false);
		} else {
			this.footerView.setEnabled(true);
		}
	}
	
	public final List<String> getSelectedPkgs() {
		return this.selectedPkgs;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The loader is fetched once; until then bindExtra skips icon loading.
		if(imageLoader == null)
			imageLoader = ((BaseUIActivity)mContext).getImageLoaderService();
		
		super.notifyDataSetChanged();	
	}
}
