/*
 * Base adapter for software rows that binds one shared row layout and picks its look from each
 * entity's flag. Flag 2 shows download progress read from the temporary download file, 1 shows the
 * installed-row fields, and any other value shows the update-row fields. A style-based label is
 * then applied, and subclasses finish the row in bindExtra, so they can override any visibility
 * set here. updateState sets an entity's status from SoftwareManager's view of installed packages,
 * using the mode given at construction. A RefreshHandler built with the adapter redraws the list
 * on message 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.ProgressBarView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.File;
import java.util.List;

public abstract class SoftwareListAdapter extends BaseUIAdapter<SoftwareEntity>
{
  /**
   * Loaded in the constructor from the platform's default app icon.
   */
  protected Drawable defaultIcon;
  /**
   * Kept for subclasses' click handlers, which may cast it to a concrete list view.
   */
  protected BaseUIListView<SoftwareEntity> listView;
  /**
   * Chooses the updateState rule: 0 compares version codes, and any other value uses the entity's
   * category.
   */
  protected int mode = -1;
  protected SoftwareManager softwareManager = ManagerCreator.getManager(SoftwareManager.class);
  /**
   * Created together with the adapter, so the adapter must be built on a thread that has a Looper.
   */
  protected Handler refreshHandler = new RefreshHandler(this);

  public SoftwareListAdapter(Context paramContext, List<ListModel<SoftwareEntity>> paramList, BaseUIListView<SoftwareEntity> paramBaseUIListView, int paramInt)
  {
    super(paramContext, paramList);
    this.defaultIcon = mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    this.listView = paramBaseUIListView;
    this.mode = paramInt;
  }

  public final String formatSize(int paramInt)
  {
    // -1 is treated as no size and shown as 0KB; every other value, including 0, goes through the
    // platform Formatter.
    if (paramInt == -1)
      return "0KB";
    return Formatter.formatFileSize(this.mContext, paramInt);
  }

  public abstract void bindExtra(ViewHolder paramViewHolder, SoftwareEntity paramSoftwareEntity);

  /**
   * Installed rows show version, formatted size, and rating. The action button is
   * hidden.
   */
  public void bindInstalledItem(ViewHolder paramViewHolder, SoftwareEntity paramSoftwareEntity)
  {
    paramViewHolder.starCheckLayout.setVisibility(View.VISIBLE);
    paramViewHolder.leftContent.setVisibility(View.VISIBLE);
    paramViewHolder.rightContent.setVisibility(View.VISIBLE);
    paramViewHolder.actionButton.setVisibility(View.GONE);
    paramViewHolder.progressBar.setVisibility(View.GONE);
    paramViewHolder.sizeText.setVisibility(View.GONE);
    paramViewHolder.bottomState.setVisibility(View.GONE);
    paramViewHolder.leftContent.setText(paramSoftwareEntity.getVersion());
    paramViewHolder.rightContent.setText(formatSize((int)paramSoftwareEntity.getSize()));
    paramViewHolder.ratingBar.setRating(paramSoftwareEntity.getRating());
  }

  /**
   * Update rows show version and size with the action button visible. Like bindInstalledItem, this
   * sets every control's visibility, so a recycled row with another flag carries nothing over.
   */
  public void bindUpdateItem(ViewHolder paramViewHolder, SoftwareEntity paramSoftwareEntity)
  {
    paramViewHolder.starCheckLayout.setVisibility(View.GONE);
    paramViewHolder.progressBar.setVisibility(View.GONE);
    paramViewHolder.sizeText.setVisibility(View.GONE);
    paramViewHolder.bottomState.setVisibility(View.GONE);
    paramViewHolder.leftContent.setVisibility(View.VISIBLE);
    paramViewHolder.rightContent.setVisibility(View.VISIBLE);
    paramViewHolder.actionButton.setVisibility(View.VISIBLE);
    paramViewHolder.leftContent.setText(paramSoftwareEntity.getVersion());
    paramViewHolder.rightContent.setText(formatSize((int)paramSoftwareEntity.getSize()));
  }

  @Override
  public List<SoftwareEntity> getDataList()
  {
    return super.getDataList();
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // Each new row inflates the layout once and caches its children in the holder tag. Recycled
    // rows reuse that holder, so the branches below must reset every visibility they depend on.
    if (paramView == null)
    {
      paramView = createItemView(paramInt, R.layout.list_item_software);
      localViewHolder = new ViewHolder();
      localViewHolder.title = ((TextView)paramView.findViewById(R.id.item_title));
      localViewHolder.icon = ((ImageView)paramView.findViewById(R.id.item_icon));
      localViewHolder.leftContent = ((TextView)paramView.findViewById(R.id.item_left_content));
      localViewHolder.rightContent = ((TextView)paramView.findViewById(R.id.item_right_content));
      localViewHolder.rightLayout = ((LinearLayout)paramView.findViewById(R.id.item_right_layout));
      localViewHolder.starCheckLayout = ((LinearLayout)paramView.findViewById(R.id.item_star_check_layout));
      localViewHolder.sizeText = ((TextView)paramView.findViewById(R.id.item_size));
      localViewHolder.progressBar = ((ProgressBarView)paramView.findViewById(R.id.item_progress));
      localViewHolder.actionButton = ((Button)paramView.findViewById(R.id.item_button));
      localViewHolder.rightState = ((TextView)paramView.findViewById(R.id.item_state_right));
      localViewHolder.bottomState = ((TextView)paramView.findViewById(R.id.item_state_bottom));
      localViewHolder.ratingBar = ((RatingBar)paramView.findViewById(R.id.item_star));
      localViewHolder.checkBox = ((CheckBoxView)paramView.findViewById(R.id.item_check));
      localViewHolder.recommendIcon = ((ImageView)paramView.findViewById(R.id.item_recommend));
      localViewHolder.leftTopIcon = ((ImageView)paramView.findViewById(R.id.item_left_top));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    SoftwareEntity localSoftwareEntity = this.mDataList.get(paramInt);
    localViewHolder.title.setText(localSoftwareEntity.getAppName());
    localViewHolder.icon.setImageDrawable(localSoftwareEntity.getAppIcon());
    if (localSoftwareEntity.getFlag() == 2)
    {
      // downloading: show progress and downloaded/total size
      localViewHolder.starCheckLayout.setVisibility(View.GONE);
      localViewHolder.bottomState.setVisibility(View.GONE);
      localViewHolder.leftContent.setVisibility(View.GONE);
      localViewHolder.rightContent.setVisibility(View.GONE);
      localViewHolder.actionButton.setVisibility(View.VISIBLE);
      localViewHolder.progressBar.setVisibility(View.VISIBLE);
      localViewHolder.sizeText.setVisibility(View.VISIBLE);
      // Progress comes from the length of the partly written temporary file for the package, not
      // from a stored counter.
      File localFile = DownloadService.tmpFile(localSoftwareEntity.getPkgName());
      // The zero check avoids dividing by a zero total size. For example, 512000 bytes written of
      // 1024000 gives 0.5 × 100 = 50, and the float result is truncated toward zero.
      if (localSoftwareEntity.getSize() != 0L)
        localViewHolder.progressBar.setProgress((int)((float)localFile.length() / (float)localSoftwareEntity.getSize() * 100.0F));
      else
        localViewHolder.progressBar.setProgress(0);
      TextView localTextView = localViewHolder.sizeText;
      StringBuilder localStringBuilder1 = new StringBuilder();
      // Shown as downloaded/total, each part formatted by formatSize.
      String str1 = formatSize((int)localFile.length());
      StringBuilder localStringBuilder2 = localStringBuilder1.append(str1).append("/");
      String str2 = formatSize((int)localSoftwareEntity.getSize());
      localTextView.setText(localStringBuilder2.append(str2).toString());
    }
    else if (localSoftwareEntity.getFlag() == 1)
    {
      bindInstalledItem(localViewHolder, localSoftwareEntity);
    }
    else
    {
      bindUpdateItem(localViewHolder, localSoftwareEntity);
    }
    ItemModel localItemModel = this.mItemModelList.get(paramInt);
    // Only item styles 0 and 1 get a label; other styles leave the view unchanged here.
    if ((localItemModel.getItemStyle() == 0) || (localItemModel.getItemStyle() == 1))
      setLabel(paramView, localItemModel);
    // Called last so that a subclass can change text or visibility after the common binding, as
    // the running-task and APK batch adapters do.
    bindExtra(localViewHolder, localSoftwareEntity);
    return paramView;
  }

  @Override
  public boolean isNeedPadding()
  {
    return true;
  }

  public String updateState(SoftwareEntity paramSoftwareEntity)
  {
    try
    {
      // In mode 0, a package that is not installed gives status 1. An installed one whose version
      // code is lower than the entity's gives 3 and sets the update flag, and otherwise it gives
      // 2. For example, entity code 20 against installed 18 gives 3, and equal codes give 2.
      if (this.mode == 0)
      {
        if (!this.softwareManager.isPackageInstalled(paramSoftwareEntity.getPkgName()))
        {
          paramSoftwareEntity.setStatus(1);
        }
        else
        {
          PackageInfo localPackageInfo = this.softwareManager.getPackageInfo(paramSoftwareEntity.getPkgName());
          if (paramSoftwareEntity.getVersionCode() > localPackageInfo.versionCode)
          {
            paramSoftwareEntity.setStatus(3);
            paramSoftwareEntity.setUpdateFlag(1);
          }
          else
          {
            paramSoftwareEntity.setStatus(2);
          }
        }
      }
      else if (!this.softwareManager.isPackageInstalled(paramSoftwareEntity.getPkgName()))
        paramSoftwareEntity.setStatus(1);
      else if (paramSoftwareEntity.getCategory() == 1)
        paramSoftwareEntity.setStatus(3);
      else
        paramSoftwareEntity.setStatus(2);
    }
    catch (Exception localException)
    {
      // Any exception from the package lookups leaves status 0. If getPackageInfo returns null,
      // reading versionCode throws and also ends up here.
      paramSoftwareEntity.setStatus(0);
    }
    // The text is read after the status is set, so it reflects the result just chosen.
    return paramSoftwareEntity.getStatusText();
  }

  /**
   * Holds the row's child views so that recycled rows skip the lookups. The fields are public so a
   * subclass's bindExtra can change them.
   */
  public static final class ViewHolder
  {
    public Button actionButton;
    public TextView bottomState;
    public CheckBoxView checkBox;
    public ImageView icon;
    public TextView leftContent;
    public ImageView leftTopIcon;
    public TextView title;
    public LinearLayout rightLayout;
    public TextView rightState;
    public ImageView recommendIcon;
    public TextView rightContent;
    public RatingBar ratingBar;
    public TextView sizeText;
    public ProgressBarView progressBar;
    public LinearLayout starCheckLayout;
  }
}
