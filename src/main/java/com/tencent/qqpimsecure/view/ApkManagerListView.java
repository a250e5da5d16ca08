/*
 * Shows APK files in a pinned-header list with two sections: packages loaded from data-store
 * category 0 and "others" from category 1, each falling back to a file scan when the store returns
 * nothing. loadDataList fills both lists and posts message 2 to the handler, then buildModels
 * wraps them in two ListModels and rebuilds mDataList as pending followed by others, which is the
 * list that clicks and context menus index by position. When loading of others is not enabled, a
 * named placeholder stands in for that section, and clicking an entry with isApk false sets
 * loadingEnabled and posts message 0. Delete, install and menu actions open dialogs whose buttons
 * are handled by separate listener classes that receive this view. Batch deletion hands clones of
 * the APK entries to another activity through the static SoftwareCenterActivity.items and removes
 * those entries from both sections when that activity returns.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.ApkBatchActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoConverter;
import unnamed.ApkDataStore;
import unnamed.ApkIconLoader;
import unnamed.ApkListAdapter;
import unnamed.ApkManagerCancelListener;
import unnamed.ApkManagerCloseListener;
import unnamed.ApkManagerDeleteListener;
import unnamed.ApkManagerMenuClickListener;
import unnamed.ApkManagerObserver;
import unnamed.ApkManagerOpenListener;
import unnamed.CachePaths;
import unnamed.SoftwareEntity;
import unnamed.ToastUtil;

public class ApkManagerListView extends BaseApkListView
{
  /**
   * Created in initView; loadDataList and loadOthersList read from it, so initView must run before
   * any load.
   */
  private ApkDataStore dataStore;
  /**
   * True while the others section holds only a name-only placeholder entry; buildModels passes its
   * negation as the fourth ListModel argument.
   */
  private boolean showingPlaceholder = false;

  public ApkManagerListView(Context paramContext)
  {
    super(paramContext);
    new ApkManagerObserver(this);
  }

  public ApkManagerListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    new ApkManagerObserver(this);
  }

  // Gives the dialog and menu listeners access to the list data.
  public static List dataListOf(ApkManagerListView paramApkManagerListView)
  {
    // Returns the field itself, so changes made through it change the list this view indexes.
    return paramApkManagerListView.mDataList;
  }

  /**
   * Fills otherApks from store category 1, falling back to an SD card scan, and ends by clearing
   * the reload flag so onResume does not post another load.
   */
  private void loadOthersList()
  {
    this.otherApks = this.dataStore.loadCachedApks(1);
    if ((this.otherApks != null) && (this.otherApks.size() > 0))
    {
      for (int j = 0; j < this.otherApks.size(); j++)
      {
        // Icons come from the cache folder by package name; for package com.example.app the file
        // read is <iconCacheDir>/com.example.app.png.temp.
        Drawable localDrawable = ApkIconLoader.loadIcon(CachePaths.iconCacheDir + File.separator + this.otherApks.get(j).getPkgName() + ".png.temp");
        this.otherApks.get(j).setAppIcon(localDrawable);
      }
    }
    else
    {
      try
      {
        // If the scan throws, the trace is printed and otherApks keeps what the store returned,
        // possibly null, which the check below handles.
        this.otherApks = loadSdCardApks();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    if ((this.otherApks == null) || (this.otherApks.size() == 0))
    {
      // Null only remains when the store returned null and the scan failed, so a new list is
      // needed before the placeholder can be added.
      if (this.otherApks == null)
        this.otherApks = new ArrayList<SoftwareEntity>();
      // Placeholder entry shown when no other packages were found.
      SoftwareEntity localSoftwareEntity = new SoftwareEntity();
      localSoftwareEntity.setAppName(BelnoNorApplication.getAppContext().getString(R.string.apk_manager_no_others));
      this.otherApks.add(localSoftwareEntity);
      this.showingPlaceholder = true;
    }
    setReloadData(false);
  }

  /**
   * Collects clones of the isApk entries in mDataList for the batch screen; the entries in this
   * view are not passed.
   */
  private List<SoftwareEntity> getApkItems()
  {
    List<SoftwareEntity> localList = new ArrayList<SoftwareEntity>();
    for (SoftwareEntity localSoftwareEntity : this.mDataList)
    {
      if (localSoftwareEntity.isApk())
      {
        try
        {
          localList.add((SoftwareEntity)localSoftwareEntity.clone());
        }
        catch (Exception localException)
        {
          // Items that cannot be cloned are skipped.
        }
      }
    }
    return localList;
  }

  @Override
  public final void startCollecting()
  {
  }

  /**
   * Nothing is shown unless the path names an existing regular file; for name Foo and file foo.apk
   * the message ends with "Foo(foo.apk)?".
   */
  public final void confirmDeleteApk(SoftwareEntity paramSoftwareEntity)
  {
    Dialog localDialog = new Dialog(this.mContext);
    localDialog.setTitle(getResources().getString(R.string.SHAN_CHU));
    File localFile = new File(paramSoftwareEntity.getAppPath());
    if (localFile.isFile())
    {
      localDialog.setMessage(getResources().getString(R.string.NIN_SHI_FOU_YAO_SHAN_CHU_WEN_JIAN) + paramSoftwareEntity.getAppName() + "(" + localFile.getName() + ")?");
      localDialog.setPositiveButton(R.string.ok, new ApkManagerDeleteListener(this, paramSoftwareEntity, localDialog), 2);
      localDialog.setNegativeButton(R.string.cancel, new ApkManagerCloseListener(this, localDialog), 2);
      localDialog.show();
    }
  }

  @Override
  public final List<ListModel<SoftwareEntity>> buildModels()
  {
    // Pending packages form the first section and others the second; mDataList is rebuilt in that
    // same order, and onItemClick and onCreateContextMenu look entries up in it by position.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new ListModel(this.pendingApks, this.mContext.getString(R.string.had_download), 0));
    localArrayList.add(new ListModel(this.otherApks, this.mContext.getString(R.string.others), 0, !this.showingPlaceholder));
    this.mDataList.clear();
    this.mDataList.addAll(this.pendingApks);
    this.mDataList.addAll(this.otherApks);
    return localArrayList;
  }

  /**
   * Only status 2 compares against the installed package: no installed package or an installed
   * versionCode not above the file's installs at once, while a file at versionCode 5 against an
   * installed 7 asks for confirmation first. Any exception is printed and the call ends without
   * installing.
   */
  public final void installApk(SoftwareEntity paramSoftwareEntity)
  {
    try
    {
      if (paramSoftwareEntity.getStatusIndex() == 2)
      {
        PackageInfo localPackageInfo = this.softwareManager.getPackageInfo(paramSoftwareEntity.getPkgName());
        if (localPackageInfo == null)
        {
          installApkFile(paramSoftwareEntity.getAppPath());
          return;
        }
        if (paramSoftwareEntity.getVersionCode() < localPackageInfo.versionCode)
        {
          Dialog localDialog = new Dialog(this.mContext);
          localDialog.setTitle(getResources().getString(R.string.AN_QUAN_ZHU_SHOU_TI_XING_NIN));
          localDialog.setMessage(getResources().getString(R.string.YI_AN_ZHUANG_JIAO_XIN_BAN_BEN_SHI_FOU_JI_XU_BEN_CI_AN_ZHUANG));
          localDialog.setPositiveButton(R.string.ok, new ApkManagerOpenListener(this, paramSoftwareEntity, localDialog), 2);
          localDialog.setNegativeButton(R.string.cancel, new ApkManagerCancelListener(this, localDialog), 2);
          localDialog.show();
        }
        else
        {
          installApkFile(paramSoftwareEntity.getAppPath());
        }
      }
      else
      {
        installApkFile(paramSoftwareEntity.getAppPath());
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public BaseUIAdapter createAdapter()
  {
    Context localContext = this.mContext;
    // buildModels also refills mDataList, so creating the adapter brings the position lookup up to
    // date.
    List localList = buildModels();
    return new ApkListAdapter(localContext, this, localList, true, 1);
  }

  @Override
  public int getAddItemButtonType()
  {
    return 0;
  }

  @Override
  public void initView()
  {
    super.initView();
    // Runs after the base setup so the store exists before any load that reads it.
    this.dataStore = new ApkDataStore();
  }

  @Override
  public boolean isPinnedHeaderListView()
  {
    return true;
  }

  /**
   * Loads the pending section from store category 0, falling back to loadApkFiles when the cache
   * is empty or null.
   */
  @Override
  public void loadDataList()
  {
    this.pendingApks = this.dataStore.loadCachedApks(0);
    if ((this.pendingApks != null) && (this.pendingApks.size() > 0))
    {
      for (int j = 0; j < this.pendingApks.size(); j++)
      {
        Drawable localDrawable = ApkIconLoader.loadIcon(CachePaths.iconCacheDir + File.separator + this.pendingApks.get(j).getPkgName() + ".png.temp");
        this.pendingApks.get(j).setAppIcon(localDrawable);
      }
    }
    else
    {
      try
      {
        this.pendingApks = loadApkFiles();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    // Reset before the others section is filled so only the branch taken below can set it.
    this.showingPlaceholder = false;
    if (this.loadingEnabled)
    {
      loadOthersList();
    }
    else
    {
      // Placeholder entry that starts loading the other packages when clicked.
      SoftwareEntity localSoftwareEntity = new SoftwareEntity();
      localSoftwareEntity.setAppName(BelnoNorApplication.getAppContext().getString(R.string.apk_manager_add_others));
      this.otherApks.add(localSoftwareEntity);
      this.showingPlaceholder = true;
    }
    // Posted only after both lists are filled.
    this.uiHandler.sendEmptyMessage(2);
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Handles request code 1, the batch screen started from menu item 9, and only when it returns
    // RESULT_FIRST_USER.
    if ((paramInt1 == 1) && (paramInt2 == Activity.RESULT_FIRST_USER))
    {
      // Drops the entries that were handed to the batch screen from both sections before the
      // refresh message and the cache broadcast.
      this.pendingApks.removeAll(SoftwareCenterActivity.items);
      this.otherApks.removeAll(SoftwareCenterActivity.items);
      this.uiHandler.sendEmptyMessage(2);
      this.mContext.sendBroadcast(new Intent("com.tencent.qqpimsecure.CACHE_APKMANAGER"));
    }
  }

  @Override
  public void onAddItemClicked()
  {
  }

  @Override
  public boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    return true;
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    // A custom ContextMenuDialog is shown instead of filling the platform menu, and only entries
    // whose isApk is true get one.
    AdapterView.AdapterContextMenuInfo localAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)paramContextMenuInfo;
    SoftwareEntity localSoftwareEntity = this.mDataList.get(localAdapterContextMenuInfo.position);
    if (localSoftwareEntity.isApk())
    {
      int i = localSoftwareEntity.getStatusIndex();
      // A negative status is refreshed through the adapter before it decides which actions are
      // offered.
      if (i < 0)
      {
        getAdapter().refreshStatus(localSoftwareEntity);
        i = localSoftwareEntity.getStatusIndex();
      }
      ContextMenuDialog localContextMenuDialog = new ContextMenuDialog(this.mContext);
      ArrayList<ContextMenuModel> localArrayList = new ArrayList<ContextMenuModel>();
      ContextMenuModel localContextMenuModel3 = new ContextMenuModel();
      // Open, event code 5, is offered only for statuses 2 and 3; the list then always has install
      // (2), details (1) and delete (3), so status 3 gives four entries and status 0 gives three.
      if ((i == 2) || (i == 3))
      {
        localContextMenuModel3.name = getResources().getString(R.string.DA_KAI);
        localContextMenuModel3.eventCode = 5;
        localArrayList.add(localContextMenuModel3);
      }
      ContextMenuModel localContextMenuModel2 = new ContextMenuModel();
      localContextMenuModel2.name = getResources().getString(R.string.AN_ZHUANG);
      localContextMenuModel2.eventCode = 2;
      localArrayList.add(localContextMenuModel2);
      ContextMenuModel localContextMenuModel4 = new ContextMenuModel();
      localContextMenuModel4.name = getResources().getString(R.string.XIANG_QING);
      localContextMenuModel4.eventCode = 1;
      localArrayList.add(localContextMenuModel4);
      ContextMenuModel localContextMenuModel1 = new ContextMenuModel();
      localContextMenuModel1.name = getResources().getString(R.string.SHAN_CHU);
      localContextMenuModel1.eventCode = 3;
      localArrayList.add(localContextMenuModel1);
      if (localSoftwareEntity.getPkgName() == null)
      {
        // Unparseable package: only deletion is offered.
        localArrayList.clear();
        ContextMenuModel localContextMenuModel5 = new ContextMenuModel();
        localContextMenuModel5.name = getResources().getString(R.string.SHAN_CHU);
        localContextMenuModel5.eventCode = 3;
        localArrayList.add(localContextMenuModel5);
      }
      localContextMenuDialog.setTitle(localSoftwareEntity.getAppName());
      localContextMenuDialog.setDataAdapter(localArrayList);
      // The listener receives the chosen event code's entry together with the dialog and the
      // entity it acts on.
      localContextMenuDialog.setOnItemClickListener(new ApkManagerMenuClickListener(this, localContextMenuDialog, localSoftwareEntity));
      localContextMenuDialog.show();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    return false;
  }

  @Override
  public void onDestroy()
  {
    Log.e("ApkManagerListView:", "onDestroy");
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    SoftwareEntity localSoftwareEntity = this.mDataList.get(paramInt);
    // An entry whose isApk is false enables loading of the others section and posts message 0 to
    // reload.
    if (!localSoftwareEntity.isApk())
    {
      this.loadingEnabled = true;
      this.uiHandler.sendEmptyMessage(0);
    }
    else if (localSoftwareEntity.getPkgName() == null)
    {
      showCorruptDialog(localSoftwareEntity);
    }
    else if (AppInfoConverter.convert(this.softwareManager.getBasicApkInfo(localSoftwareEntity.getAppPath()), false) == null)
    {
      showMissingDialog(localSoftwareEntity);
      this.mDataList.remove(localSoftwareEntity);
      this.uiHandler.sendEmptyMessage(2);
    }
    else
    {
      // Open source 2 and detail code 2000005 are passed unchanged to the details screen.
      localSoftwareEntity.setOpenSource(2);
      showSoftwareDetail(localSoftwareEntity, 2000005);
    }
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    switch (paramMenuModel.getId())
    {
    case 9:
    {
      // Static hand-off read by the batch screen; request code 1 is what onActivityResult waits
      // for.
      SoftwareCenterActivity.items = getApkItems();
      Intent localIntent = new Intent(this.mContext, ApkBatchActivity.class);
      ((Activity)this.mContext).startActivityForResult(localIntent, 1);
      break;
    }
    case 44:
    {
      // Sets the reload flag so the following load refetches instead of only redrawing.
      setReloadData(true);
      this.uiHandler.sendEmptyMessage(0);
      break;
    }
    case 99:
      HelpActivity.onHelpMenuSelectedWithType(paramMenuModel, (Activity)this.mContext, 0);
      break;
    default:
      break;
    }
    // True for every id, including ones not handled.
    return true;
  }

  @Override
  public void onPause()
  {
    ((SoftwareCenterActivity)this.mContext).getBubbleTipsManager().dismissPOPWithoutAnimation();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    // Clearing first means neither findItem check finds an item, so both entries are added on
    // every call.
    paramMenu.clear();
    if (this.mDataList != null)
    {
      if (paramMenu.findItem(9) == null)
      {
        MenuItem localMenuItem1 = paramMenu.add(0, 9, 3, BelnoNorApplication.getAppContext().getResources().getString(R.string.PI_LIANG_SHAN_CHU));
        localMenuItem1.setIcon(R.drawable.menu_icon_delete_all);
      }
      if (paramMenu.findItem(44) == null)
      {
        MenuItem localMenuItem2 = paramMenu.add(0, 44, 4, BelnoNorApplication.getAppContext().getResources().getString(R.string.SHUA_XIN));
        localMenuItem2.setIcon(R.drawable.menu_icon_refresh);
      }
      HelpActivity.addHelpMenuItem(paramMenu);
      // With an empty list the batch delete entry is shown but disabled; findItem(9) is non-null
      // here because it was added just above.
      if (this.mDataList.size() == 0)
        paramMenu.findItem(9).setEnabled(false);
    }
    return true;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Posts message 0 only when a refresh was requested and not yet completed by loadOthersList.
    if (isReloadData())
      this.uiHandler.sendEmptyMessage(0);
    for (SoftwareEntity localSoftwareEntity : this.mDataList)
    {
      getAdapter().refreshStatus(localSoftwareEntity);
      // Entries now at status 2 are dropped from the batch selection so they are not sent to the
      // batch install.
      if (localSoftwareEntity.getStatusIndex() == 2)
        getAdapter().getSelectedPaths().remove(localSoftwareEntity.getAppPath());
    }
    getAdapter().notifyDataSetChanged();
    // Runs after statuses and the selection have been updated so the selection state matches them.
    getAdapter().updateSelectionState();
  }

  @Override
  public void onTitleButtonClick(View paramView)
  {
    // With nothing selected only a hint is shown; otherwise every selected path goes to
    // installBatch.
    if (getAdapter().getSelectedPaths().size() == 0)
      ToastUtil.showLongResId(this.mContext, R.string.hint_batch_install_not_select);
    else
      installBatch(getAdapter().getSelectedPaths());
  }

  @Override
  public void refreshListData()
  {
    super.refreshListData();
    // The info bar is refreshed after the base class has refreshed the list data.
    getActivity().getInfoBarView().doRefresh(this.mContext);
  }
}
