/*
 * A settings list of eight two-choice call and message filter rows whose choices are packed into
 * one int bitmask kept in a SettingStore. initView builds the eight row models in a fixed order
 * and gets the store; onResume reads the mask and applyFilterFlags decodes it into each row's
 * selected index, entries, title and summary. When the user picks a value, onItemClick records the
 * row position, then onListPreferenceChange updates that row, rebuilds the mask from all eight
 * rows, decodes it again, writes it back and reports a stat action. Row positions in mDataList and
 * indices in filterTitles must stay aligned, because both are looked up with the same position.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecurepad.R;

import unnamed.PreferenceAdapter;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.StatReporter;

public class FilterCustomizeSettingView extends BaseListView<PreferenceAdapterModel>
    implements ListPreferenceView.OnListPreferenceChangeListener, BaseUIPrefenrenceActivity.OnTabResumeListener
{
  /**
   * Resolved once, when the class is initialised, from the application context. Index i is the
   * title of the row at list position i, so this order must match the order in which initView adds
   * the models.
   */
  private static final String[] filterTitles = { 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.BAI_MING_DAN), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.HEI_MING_DAN), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.XI_TONG_LIAN_XI_REN), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.JIN_QI_BO_CHU_HAO_MA), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.GUAN_JIAN_ZI_LAN_JIE), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.ZHI_NENG_LAN_JIE), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.MO_SHENG_REN_DUAN_XIN), 
    BelnoNorApplication.getAppContext().getResources().getString(R.string.MO_SHENG_REN_LAI_DIAN) };
  private SettingStore filterConfig;
  /**
   * Bit layout: 0x1 white list, 0x2 black list, 0x4 system contacts, 0x8 keywords, 0x10
   * intelligent, 0x20 unknown SMS, 0x40 unknown call, 0x80 last call. The last-call row is fourth
   * in the list but uses the highest bit, so bit order does not follow row order.
   */
  private int filterFlags = 0;
  private PreferenceAdapterModel whiteListModel;
  private PreferenceAdapterModel blackListModel;
  private PreferenceAdapterModel sysContactModel;
  private PreferenceAdapterModel lastCallModel;
  private PreferenceAdapterModel keywordsModel;
  private PreferenceAdapterModel intelligentModel;
  private PreferenceAdapterModel unknownSmsModel;
  private PreferenceAdapterModel unknownCallModel;
  /**
   * Set by onItemClick before the list dialog opens; onListPreferenceChange uses it both to index
   * mDataList and to index filterTitles.
   */
  private int selectedPosition;

  public FilterCustomizeSettingView(Context context)
  {
    super(context);
  }

  // A set flag bit selects entry 0, a cleared bit selects entry 1.
  private void applyFilterFlags(int paramInt)
  {
    // Each row's index is set before its entries, and the title is built from getEntry after
    // setEntries, so the bracketed text shows the chosen entry. For example, flags 0x81 gives the
    // white-list and last-call rows index 0 and every other row index 1.
    this.whiteListModel.setSelectItemIndex((paramInt & 0x1) != 0 ? 0 : 1);
    this.whiteListModel.setShowLine(true);
    this.whiteListModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_2));
    this.whiteListModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.whiteListModel.setTitle(filterTitles[0] + " [" + this.whiteListModel.getEntry() + "]");
    this.whiteListModel.setSummary(this.whiteListModel.getEntry());
    this.blackListModel.setSelectItemIndex((paramInt & 0x2) != 0 ? 0 : 1);
    this.blackListModel.setShowLine(true);
    this.blackListModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_4));
    this.blackListModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.blackListModel.setTitle(filterTitles[1] + " [" + this.blackListModel.getEntry() + "]");
    this.blackListModel.setSummary(this.blackListModel.getEntry());
    this.sysContactModel.setSelectItemIndex((paramInt & 0x4) != 0 ? 0 : 1);
    this.sysContactModel.setShowLine(true);
    this.sysContactModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_1));
    this.sysContactModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.sysContactModel.setTitle(filterTitles[2] + " [" + this.sysContactModel.getEntry() + "]");
    this.sysContactModel.setSummary(this.sysContactModel.getEntry());
    // The fourth row reads 0x80 rather than the next bit in sequence; it must stay in step with
    // the 0x80 test when the mask is rebuilt in onListPreferenceChange.
    this.lastCallModel.setSelectItemIndex((paramInt & 0x80) != 0 ? 0 : 1);
    this.lastCallModel.setShowLine(true);
    this.lastCallModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_2));
    this.lastCallModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.lastCallModel.setTitle(filterTitles[3] + " [" + this.lastCallModel.getEntry() + "]");
    this.lastCallModel.setSummary(this.lastCallModel.getEntry());
    this.keywordsModel.setSelectItemIndex((paramInt & 0x8) != 0 ? 0 : 1);
    this.keywordsModel.setShowLine(true);
    this.keywordsModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_3));
    this.keywordsModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.keywordsModel.setTitle(filterTitles[4] + " [" + this.keywordsModel.getEntry() + "]");
    this.keywordsModel.setSummary(this.keywordsModel.getEntry());
    this.intelligentModel.setSelectItemIndex((paramInt & 0x10) != 0 ? 0 : 1);
    this.intelligentModel.setShowLine(true);
    this.intelligentModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_3));
    this.intelligentModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.intelligentModel.setTitle(filterTitles[5] + " [" + this.intelligentModel.getEntry() + "]");
    this.intelligentModel.setSummary(this.intelligentModel.getEntry());
    this.unknownSmsModel.setSelectItemIndex((paramInt & 0x20) != 0 ? 0 : 1);
    this.unknownSmsModel.setShowLine(true);
    this.unknownSmsModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_1));
    this.unknownSmsModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.unknownSmsModel.setTitle(filterTitles[6] + " [" + this.unknownSmsModel.getEntry() + "]");
    this.unknownSmsModel.setSummary(this.unknownSmsModel.getEntry());
    this.unknownCallModel.setSelectItemIndex((paramInt & 0x40) != 0 ? 0 : 1);
    this.unknownCallModel.setShowLine(true);
    this.unknownCallModel.setEntries(this.mContext.getResources().getStringArray(R.array.filter_mode_entries_1));
    this.unknownCallModel.setEntryValues(this.mContext.getResources().getStringArray(R.array.entryvalues_2));
    this.unknownCallModel.setTitle(filterTitles[7] + " [" + this.unknownCallModel.getEntry() + "]");
    this.unknownCallModel.setSummary(this.unknownCallModel.getEntry());
  }

  @Override
  public BaseAdapter createAdapter()
  {
    // Built over mDataList, the same list the eight models are added to in initView, and over this
    // view, which implements OnListPreferenceChangeListener.
    return new PreferenceAdapter(this.mContext, this.mDataList, this);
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
    return null;
  }

  @Override
  public void initView()
  {
    super.initView();
    // The add order below fixes each row's list position, from 0 for the white list to 7 for
    // unknown calls. onListPreferenceChange reads titles by that position, so reordering these
    // blocks means reordering filterTitles too.
    this.whiteListModel = new PreferenceAdapterModel();
    this.whiteListModel.setPreferenceViewType((byte) 3);
    this.whiteListModel.setKey("akey_white");
    this.mDataList.add(this.whiteListModel);
    this.blackListModel = new PreferenceAdapterModel();
    this.blackListModel.setPreferenceViewType((byte) 3);
    this.blackListModel.setKey("akey_black");
    this.mDataList.add(this.blackListModel);
    this.sysContactModel = new PreferenceAdapterModel();
    this.sysContactModel.setPreferenceViewType((byte) 3);
    this.sysContactModel.setKey("akey_syscontact");
    this.mDataList.add(this.sysContactModel);
    this.lastCallModel = new PreferenceAdapterModel();
    this.lastCallModel.setPreferenceViewType((byte) 3);
    this.lastCallModel.setKey("akey_lastcall");
    this.mDataList.add(this.lastCallModel);
    this.keywordsModel = new PreferenceAdapterModel();
    this.keywordsModel.setPreferenceViewType((byte) 3);
    this.keywordsModel.setKey("akey_keywords");
    this.mDataList.add(this.keywordsModel);
    this.intelligentModel = new PreferenceAdapterModel();
    this.intelligentModel.setPreferenceViewType((byte) 3);
    this.intelligentModel.setKey("akey_intelligent");
    this.mDataList.add(this.intelligentModel);
    this.unknownSmsModel = new PreferenceAdapterModel();
    this.unknownSmsModel.setPreferenceViewType((byte) 3);
    this.unknownSmsModel.setKey("akey_unknown_sms");
    this.mDataList.add(this.unknownSmsModel);
    this.unknownCallModel = new PreferenceAdapterModel();
    this.unknownCallModel.setPreferenceViewType((byte) 3);
    this.unknownCallModel.setKey("akey_unknown_call");
    this.mDataList.add(this.unknownCallModel);
    getListView().setPadding(0, 0, 0, 0);
    // The store is fetched only here, and onResume reads from it at once. initView must therefore
    // run before the first onResume, or filterConfig is still null.
    this.filterConfig = ServiceFacade.getSettings();
  }

  @Override
  public void loadDataList()
  {
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  @Override
  public void onAddItemClicked()
  {
  }

  @Override
  public boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    return false;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    return true;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only preference rows react. The position is stored before the click is forwarded, because
    // the change callback that follows relies on it to find the row.
    if ((paramView instanceof PreferenceView))
    {
      this.selectedPosition = paramInt;
      ((ListPreferenceView)paramView).doClickEvent();
    }
  }

  @Override
  public boolean onListPreferenceChange(ListPreferenceView paramListPreferenceView, Object paramObject)
  {
    // The new value must be an Integer holding the chosen entry index; any other type makes this
    // cast throw.
    int i = ((Integer)paramObject).intValue();
    ((PreferenceAdapterModel)this.mDataList.get(this.selectedPosition)).setSelectItemIndex(i);
    ((PreferenceAdapterModel)this.mDataList.get(this.selectedPosition)).setSummary(((PreferenceAdapterModel)this.mDataList.get(this.selectedPosition)).getEntry());
    String str1 = paramListPreferenceView.getKey().toString();
    // Matches every key set in initView. A row with any other key skips the rebuild, yet the
    // previous filterFlags is still written to the store below.
    if ((str1.equals("akey_white")) || (str1.equals("akey_black")) || (str1.equals("akey_keywords")) || (str1.equals("akey_intelligent")) || (str1.equals("akey_syscontact")) || (str1.equals("akey_unknown_sms")) || (str1.equals("akey_unknown_call")) || (str1.equals("akey_lastcall")))
    {
      // The mask is rebuilt from scratch from all eight rows instead of toggling one bit, so it
      // always matches the current selections. For example, white list and keywords at index 0
      // with the rest at 1 gives 0x1 | 0x8 = 0x9.
      this.filterFlags = 0;
      if (this.whiteListModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x1 | this.filterFlags);
      if (this.blackListModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x2 | this.filterFlags);
      if (this.sysContactModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x4 | this.filterFlags);
      if (this.lastCallModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x80 | this.filterFlags);
      if (this.keywordsModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x8 | this.filterFlags);
      if (this.intelligentModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x10 | this.filterFlags);
      if (this.unknownSmsModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x20 | this.filterFlags);
      if (this.unknownCallModel.getSelectItemIndex() == 0)
        this.filterFlags = (0x40 | this.filterFlags);
      // Decoding the fresh mask resets each row's entries, title and summary, so every row's label
      // matches the mask before it is saved.
      applyFilterFlags(this.filterFlags);
    }
    String str2 = ((PreferenceAdapterModel)this.mDataList.get(this.selectedPosition)).getEntry();
    // Built the same way as in applyFilterFlags, a title plus the entry in brackets, for the
    // clicked row only.
    String str3 = filterTitles[this.selectedPosition] + " [" + str2 + "]";
    // Pushes the new title and summary into the clicked view itself, so the visible row updates
    // without waiting for the adapter.
    paramListPreferenceView.doClickEvent(str3, ((PreferenceAdapterModel)this.mDataList.get(this.selectedPosition)).getEntry());
    // Saves the whole mask on every change; the next onResume reads this value back.
    this.filterConfig.setCustomizeFilteMode(this.filterFlags);
    Context context = this.mContext;
    StatReporter.getInstance().reportAction(1);
    // Always returns false once the row and the store have been updated.
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel paramMenuModel)
  {
    return true;
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    paramPreference.getKey();
    // Plain Preference changes are not acted on here; only the list-preference callback above
    // updates rows and the store.
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    return false;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The mask is read again on each resume, so the rows show the stored value rather than
    // whatever was last held in memory.
    this.filterFlags = this.filterConfig.getCustomizeFilteMode();
    applyFilterFlags(this.filterFlags);
  }

  @Override
  public void onTabResume()
  {
  }

  @Override
  public void onTitleButtonClick(View paramView)
  {
  }

  @Override
  public void refreshListData()
  {
  }
}
