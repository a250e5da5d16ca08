/*
 * Shows a store tab of recommended apps, with a scrolling advertise banner as the list header.
 * loadDataList decides where the data comes from. If the saved data is still fresh, it rebuilds
 * the list from the local table. Otherwise startCollecting asks the market manager for two
 * software lists and the ad list, and hands each answer to a listener that gets this view. Both
 * paths fill mDataList and promotedList. Work then moves to the UI thread through uiHandler:
 * refreshListData redraws the adapter and shows or hides the banner, and loadAdBitmaps feeds the
 * banner its icons. loadedCount must be 0 before loadAdBitmaps runs, which is why onRetry and the
 * refresh menu reset it.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.DownloadManagerActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareSearchActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApkDataStore;
import unnamed.ApkIconLoader;
import unnamed.AppListAdapter;
import unnamed.AppStatusAdapter;
import unnamed.CachePaths;
import unnamed.DayChoiceAdListener;
import unnamed.DayChoiceFreeListener;
import unnamed.DayChoiceMarketListener;
import unnamed.MenuHelper;
import unnamed.RuleConfig;
import unnamed.SettingStore;
import unnamed.ServiceFacade;
import unnamed.SoftwareEntity;
import unnamed.StatReporter;

public class DayChoiceListView extends BaseSoftwareListView<SoftwareEntity>
{
  private AdvertiseView advertiseView;
  private boolean hasAdvertise = true;
  private int loadedCount = 0;

  /**
   * Maps a position in promotedList to its loaded icon. Positions without an icon have no key.
   * Filled and emptied by loadAdBitmaps.
   */
  private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
  private ApkDataStore database;

  private List<SoftwareEntity> promotedList = new ArrayList<>();

  /**
   * The category list the store caches when the ads arrive (dataListOf5 of the first commit's
   * DayChoiceAdListener). This tab fetches no categories, so it stays empty.
   */
  private List<RuleConfig> categoryList = new ArrayList<>();

  private SettingStore loadConfig;

  /**
   * Settings are read here because loadDataList uses the cache time and expiry from them. The data
   * store is the table that loadDataList reads.
   */
  public DayChoiceListView(Context context)
  {
    super(context);
    this.loadConfig = ServiceFacade.getSettings();
    this.database = new ApkDataStore();
  }

  /**
   * These static accessors let code that holds a view reach its private fields. Several of them
   * return the same mDataList.
   */
  static int access$2000(DayChoiceListView view, SoftwareEntity entity)
  {
    return getIconResId(entity);
  }

  public static Handler getBaseHandler(DayChoiceListView view)
  {
    return view.mBaseHandler;
  }

  // Always clears the flag, whatever value is passed in.
  public static boolean disableAdvertise(DayChoiceListView view, boolean hasAdvertise)
  {
    view.hasAdvertise = false;
    return false;
  }

  public static List dataListOf(DayChoiceListView view)
  {
    return view.mDataList;
  }

  public static List itemsOf(DayChoiceListView view)
  {
    return view.mDataList;
  }

  public static List categoryListOf(DayChoiceListView view)
  {
    return view.categoryList;
  }

  public static List getPromotedList(DayChoiceListView view)
  {
    return view.promotedList;
  }

  // Returns the current count and then advances it.
  public static int nextLoadedIndex(DayChoiceListView view)
  {
    return view.loadedCount++;
  }

  public static Map getBitmapCache(DayChoiceListView view)
  {
    return view.bitmapCache;
  }

  public static int getLoadedCount(DayChoiceListView view)
  {
    return view.loadedCount;
  }

  public static AdvertiseView getAdvertiseView(DayChoiceListView view)
  {
    return view.advertiseView;
  }

  public static List loadedItemsOf(DayChoiceListView view)
  {
    return view.mDataList;
  }

  public static List shownItemsOf(DayChoiceListView view)
  {
    return view.mDataList;
  }

  public static ApkDataStore getDatabase(DayChoiceListView view)
  {
    return view.database;
  }

  public static List listItemsOf(DayChoiceListView view)
  {
    return view.mDataList;
  }

  public static SettingStore getLoadConfig(DayChoiceListView view)
  {
    return view.loadConfig;
  }

  /**
   * Type 1 maps to 2000002 and type 3 to 2000003. Every other type, including 2, falls back to
   * 2000001.
   */
  private static int getIconResId(SoftwareEntity entity)
  {
    int resId = 2000001;
    if (entity.getItemType() == 1)
      resId = 2000002;
    else if (entity.getItemType() == 3)
      resId = 2000003;
    return resId;
  }

  /**
   * Builds a new list with the matching entities in their original order. An empty or unmatched
   * input gives an empty list.
   */
  private static List<SoftwareEntity> filterByType(List<SoftwareEntity> list, int itemType)
  {
    List<SoftwareEntity> filtered = new ArrayList<>();
    for (SoftwareEntity entity : list)
    {
      if (entity.getItemType() == itemType)
        filtered.add(entity);
    }
    return filtered;
  }

  /**
   * loadedCount is both the cache key and the progress counter, so keys 0 to size-1 line up with
   * promotedList positions only if it starts at 0. Example: with 3 promoted items and no icon file
   * for item 1, the keys are {0, 2}. The arrays get length 2, holding bitmaps b0 and b2 with the
   * ad info of items 0 and 2. If no icon loads at all, the banner is left untouched.
   */
  private void loadAdBitmaps()
  {
    if ((this.promotedList == null) || (this.promotedList.size() == 0))
      return;
    for (int i = 0; i < this.promotedList.size(); i++)
    {
      // The icon is looked up by package name as a .png file in the icon cache directory.
      String iconPath = CachePaths.iconDir + File.separator + this.promotedList.get(i).getPkgName() + ".png";
      Drawable drawable = ApkIconLoader.loadDrawable(iconPath);
      if (drawable == null)
      {
        this.loadedCount++;
      }
      else
        this.bitmapCache.put(this.loadedCount++, ((BitmapDrawable)drawable).getBitmap());
      // Once every promoted item has been visited, hand the collected icons to the banner.
      if ((this.loadedCount == this.promotedList.size()) && (this.bitmapCache.size() > 0))
      {
        Bitmap[] bitmaps = new Bitmap[this.bitmapCache.size()];
        String[] adInfos = new String[this.bitmapCache.size()];
        int count = 0;
        for (int index = 0; index < this.loadedCount; index++)
        {
          Bitmap bitmap = this.bitmapCache.get(index);
          if (bitmap != null)
          {
            bitmaps[count] = bitmap;
            adInfos[count] = this.promotedList.get(index).getAdvertiseInfo();
            count++;
          }
        }
        // Cleared after use so a later run starts with an empty cache.
        this.bitmapCache.clear();
        this.advertiseView.setAdvertiseBimtaps(bitmaps, adInfos);
        this.advertiseView.startScroll();
      }
    }
  }

  @Override
  public final void startCollecting()
  {
    // Nothing is returned here; results arrive later through the three listeners.
    MarketManager manager = ManagerCreator.getManager(MarketManager.class);
    RequestInfo info = new RequestInfo();
    // The first request asks for type 7 and the second for type 6, both from offset 0 with at most
    // 1024 entries.
    info.type = 7;
    info.fetchOffset = 0;
    info.fetchSize = 1024;
    manager.fetchSoftwareList(info, new DayChoiceMarketListener(this));
    info.type = 6;
    info.fetchOffset = 0;
    info.fetchSize = 1024;
    manager.fetchSoftwareList(info, new DayChoiceFreeListener(this));
    manager.fetchAdList(new DayChoiceAdListener(this));
  }

  @Override
  public BaseUIAdapter<SoftwareEntity> createAdapter()
  {
    // The adapter gets a single section built on mDataList, with no title.
    Context context = this.mContext;
    List modelList = new ArrayList<>();
    List dataList = this.mDataList;
    modelList.add(new ListModel(dataList, null, 1, false));
    return new AppStatusAdapter(context, this, modelList, 0);
  }

  @Override
  public BaseUIAdapter<SoftwareEntity> getAdapter()
  {
    // The cast requires the adapter in use to be an AppListAdapter, or it throws
    // ClassCastException.
    return (AppListAdapter)super.getAdapter();
  }

  @Override
  public int getAddItemButtonType()
  {
    return 0;
  }

  @Override
  public View getFooterView()
  {
    return null;
  }

  @Override
  public View getHeaderView()
  {
    // A new banner is built on every call and replaces the field that loadAdBitmaps and
    // refreshListData use. It starts GONE and is made VISIBLE only by refreshListData when
    // promoted items exist.
    this.advertiseView = new AdvertiseView(this.mContext);
    this.advertiseView.setVisibility(View.GONE);
    this.advertiseView.setCallback(new BaseAdvertiseView.ClickCallback(this));
    return this.advertiseView;
  }

  @Override
  public int getInfoBarType()
  {
    return 1;
  }

  @Override
  public void initView()
  {
    super.initView();
  }

  @Override
  public void loadDataList()
  {
    long cacheTime = this.loadConfig.getCacheDayChoiceTime();
    // The saved data is fresh while its age is below the expiry. Example: saved at 1000, expiry
    // 500, now 1400 gives an age of 400, below 500, so the table is read. At 1600 the age is 600
    // and the network is queried instead.
    if (System.currentTimeMillis() - cacheTime < this.loadConfig.getCacheExpirationDay())
    {
      ApkDataStore store = this.database;
      // Rows come back in ascending id order, and that order carries into the list.
      Cursor cursor = store.db.query(store.tableName, null, null, null, null, null, "id ASC");
      List<SoftwareEntity> list = new ArrayList<>();
      while ((cursor != null) && (cursor.moveToNext()))
      {
        SoftwareEntity entity = new SoftwareEntity();
        entity.setPkgName(cursor.getString(cursor.getColumnIndex("pkgName")));
        entity.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        entity.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        // versionCode and size are stored as text and parsed. Text that is not a number throws
        // NumberFormatException.
        entity.setVersionCode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("versionCode"))));
        entity.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("size"))));
        entity.setCertMD5(cursor.getString(cursor.getColumnIndex("certMD5")));
        entity.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        entity.setLogoUrl(cursor.getString(cursor.getColumnIndex("logoUrl")));
        entity.setItemType(cursor.getInt(cursor.getColumnIndex("itemType")));
        // Only the exact text "true" counts as free.
        entity.setFree(cursor.getString(cursor.getColumnIndex("isFree")).equals("true"));
        String describe = cursor.getString(cursor.getColumnIndex("describe"));
        if (describe == null)
          describe = "";
        entity.setDescribe(describe);
        entity.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
        list.add(entity);
      }
      if (cursor != null)
        cursor.close();
      // The store is released right after reading, before any UI work starts.
      store.db.release();
      if ((list != null) && (list.size() > 0))
      {
        // Types 1 and 2 are appended in that order to whatever mDataList already holds. Type 3
        // entries become promotedList instead. Rows of any other type are dropped.
        this.mDataList.addAll(filterByType(list, 1));
        this.mDataList.addAll(filterByType(list, 2));
        this.promotedList = filterByType(list, 3);
        this.hasAdvertise = this.promotedList.size() != 0;
        this.uiHandler.sendEmptyMessage(2);
        // The banner is a view, so its icons are handed over on the UI thread.
        this.uiHandler.post(new Runnable()
        {
          public void run()
          {
            loadAdBitmaps();
          }
        });
      }
      else
      {
        this.uiHandler.sendEmptyMessage(1);
        try
        {
          // When the table is empty or missing, the thread waits 300 ms between the two messages.
          // This blocks the thread that called loadDataList.
          Thread.sleep(300L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        this.uiHandler.sendEmptyMessage(21);
      }
    }
    else
    {
      startCollecting();
    }
  }

  @Override
  public void onAddItemClicked()
  {
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    return false;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Position 0 is the advertise header.
    if (position != 0)
    {
      // Subtracts one because the header takes row 0. Example: row 3 opens item 2.
      SoftwareEntity entity = (SoftwareEntity)getDataList().get(-1 + position);
      if (entity.getItemType() == 1)
      {
        Context context = this.mContext;
        StatReporter.getInstance().reportEvent(12);
      }
      entity.setActionType(5);
      showSoftwareDetail(entity, getIconResId(entity));
    }
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel)
  {
    // Returns true for every id, including ones it does not handle.
    switch (menuModel.getId())
    {
    case 44:
      // A full refresh drops both lists and resets the icon counter, so the next loadAdBitmaps
      // starts from key 0.
      this.mDataList.clear();
      this.promotedList.clear();
      this.loadedCount = 0;
      setReloadData(true);
      this.uiHandler.sendEmptyMessage(21);
      break;
    case 54:
      this.mContext.startActivity(new Intent(this.mContext, DownloadManagerActivity.class));
      break;
    case 99:
      // The cast requires the context to be an Activity.
      HelpActivity.onHelpMenuSelectedWithType(menuModel, (Activity)this.mContext, 3);
      break;
    default:
      break;
    }
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // The menu is rebuilt from scratch each time. The refresh item (id 44, order 3) and the common
    // and help items are added only while mDataList is non-null.
    menu.clear();
    if (this.mDataList != null)
    {
      if (menu.findItem(44) == null)
      {
        Context appContext = BelnoNorApplication.getAppContext();
        String title = appContext.getResources().getString(R.string.SHUA_XIN);
        MenuItem menuItem = menu.add(0, 44, 3, title);
        menuItem.setIcon(R.drawable.menu_icon_refresh);
      }
      MenuHelper.addCommonItems(menu);
      HelpActivity.addHelpMenuItem(menu);
    }
    return true;
  }

  @Override
  public void onResume()
  {
    // Message 0 is sent only when the list is empty and marked for reload. Otherwise message 2 is
    // sent.
    if ((this.mDataList.size() == 0) && (isReloadData()))
      this.uiHandler.sendEmptyMessage(0);
    else
      this.uiHandler.sendEmptyMessage(2);
    Context context = this.mContext;
    StatReporter.getInstance().reportEvent(10);
  }

  @Override
  public void onRetry()
  {
    // Unlike menu item 44, this keeps mDataList and clears only the banner state.
    this.promotedList.clear();
    this.loadedCount = 0;
    setReloadData(true);
    this.uiHandler.sendEmptyMessage(0);
  }

  @Override
  public void onTitleButtonClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.mContext, SoftwareSearchActivity.class);
    this.mContext.startActivity(intent);
  }

  @Override
  public void refreshListData()
  {
    // Rebuilds the single section on mDataList before notifying, so the adapter shows the current
    // list.
    AppListAdapter listAdapter = (AppListAdapter)super.getAdapter();
    List modelList = new ArrayList<>();
    modelList.add(new ListModel(this.mDataList, null, 1, false));
    listAdapter.setDataList(modelList);
    ((AppListAdapter)super.getAdapter()).notifyDataSetChanged();
    this.uiHandler.sendEmptyMessage(1);
    setReloadData(false);
    // Uses advertiseView before any null check, so getHeaderView must have run first. The
    // no-software message shows only when there are no ads and the adapter list is empty.
    if (!this.hasAdvertise)
    {
      this.advertiseView.setVisibility(View.GONE);
      if (((AppListAdapter)super.getAdapter()).getDataList().size() == 0)
        setMessage(R.string.no_available_soft);
    }
    else
    {
      this.advertiseView.setVisibility(View.VISIBLE);
      if (this.advertiseView != null)
        this.advertiseView.startScroll();
    }
  }

  // Moves entries with status 2 or 3 behind all others.
  public final List<SoftwareEntity> reorderForDisplay(List<SoftwareEntity> list)
  {
    // Works on a copy, so the caller's list keeps its order. Order inside each group is kept, so
    // statuses [3, 0, 2, -1] come out as [0, -1, 3, 2]. Entries with a negative status get their
    // status from the adapter first.
    List<SoftwareEntity> result = new ArrayList<>(list);
    List<SoftwareEntity> movedToEnd = new ArrayList<>();
    List<SoftwareEntity> keptFirst = new ArrayList<>();
    for (SoftwareEntity entity : result)
    {
      if (entity.getStatusIndex() < 0)
        ((AppListAdapter)super.getAdapter()).updateState(entity);
      if ((entity.getStatusIndex() != 3) && (entity.getStatusIndex() != 2))
        keptFirst.add(entity);
      else
        movedToEnd.add(entity);
    }
    result.clear();
    result.addAll(keptFirst);
    result.addAll(movedToEnd);
    return result;
  }
}
