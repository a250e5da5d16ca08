/*
 * Shows the useful phone numbers of one category as a flat list. initView loads every category
 * through the useful-number manager and keeps the one at the index given to the constructor, so it
 * must run before the list can show anything. Tapping a row dials its number. Long-pressing a row
 * opens a dialog offering to call, send an SMS or add the number to contacts, and a
 * PhoneNumberItemClickListener built with this view handles the choice.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UsefulNumberManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.PhoneNumberItemClickListener;
import unnamed.UsefulNumberSimpleAdapter;

public class DialCommonPhoneChildView extends BasePinnedListView<UsefulNumberEntity>
         implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener
{
  private ArrayList<String> categoryNames = new ArrayList<>();
  private ArrayList<ArrayList<UsefulNumberEntity>> categoryEntities = new ArrayList<>();
  private int categoryIndex;
  private List<ListModel<UsefulNumberEntity>> categoryModels = new ArrayList<>();
  private UsefulNumberManager numberManager;

  /**
   * The title argument is not stored. categoryIndex must be a valid index into the categories the
   * manager fills in, or initView throws IndexOutOfBoundsException.
   */
  public DialCommonPhoneChildView(Context context, String title, int categoryIndex)
  {
    super(context);
    this.categoryIndex = categoryIndex;
  }

  /**
   * These static accessors give code that holds the view its context.
   */
  public static Context contextOf(DialCommonPhoneChildView view)
  {
    return view.mContext;
  }

  public static Context hostContextOf(DialCommonPhoneChildView view)
  {
    return view.mContext;
  }

  public static Context ownerContextOf(DialCommonPhoneChildView view)
  {
    return view.mContext;
  }

  @Override
  public BaseUIAdapter<UsefulNumberEntity> createAdapter()
  {
    Context context = this.mContext;
    List modelList = new ArrayList<>();
    List dataList = this.mDataList;
    // The adapter starts with one untitled section over mDataList. initView replaces it after
    // filling the list.
    modelList.add(new ListModel(dataList, null, 1));
    return new UsefulNumberSimpleAdapter(context, modelList);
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
    this.mListView.setOnCreateContextMenuListener(this);
    this.numberManager = ManagerCreator.getManager(UsefulNumberManager.class);
    // The three lists are cleared first, so they hold only what this call fills in.
    this.categoryNames.clear();
    this.categoryEntities.clear();
    this.categoryModels.clear();
    // The names and entity lists are filled in parallel, so the same index gives a category's name
    // and its numbers.
    this.numberManager.initYellowData(this.categoryNames, this.categoryEntities);
    ArrayList entities = this.categoryEntities.get(this.categoryIndex);
    this.categoryModels.add(new ListModel(entities, this.categoryNames.get(this.categoryIndex), 0));
    // Copies the chosen category's numbers into mDataList. They appear once the adapter gets a
    // fresh section list and is notified.
    this.mDataList.addAll(entities);
    BaseUIAdapter<UsefulNumberEntity> uiAdapter = getAdapter_2();
    List modelList = new ArrayList<>();
    modelList.add(new ListModel(this.mDataList, null, 1));
    uiAdapter.setDataList(modelList);
    getAdapter_2().notifyDataSetChanged();
  }

  @Override
  public boolean isPinnedHeaderListView()
  {
    return false;
  }

  /**
   * Left empty because initView already loads all the data.
   */
  @Override
  public void loadDataList()
  {
  }

  @Override
  public void onAddItemClicked()
  {
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    return true;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    if ((menuInfo instanceof AdapterView.AdapterContextMenuInfo))
    {
      // Used directly as the adapter position, because this list has no header view.
      int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
      ContextMenuDialog dialog = new ContextMenuDialog(this.mContext);
      dialog.setContextItemPosition(position);
      ArrayList<ContextMenuModel> models = new ArrayList<>();
      ContextMenuModel callModel = new ContextMenuModel();
      callModel.name = getResources().getString(R.string.HU_JIAO);
      // Event codes 2, 3 and 4 mark call, SMS and add-to-contact, in that order.
      callModel.eventCode = 2;
      models.add(callModel);
      ContextMenuModel smsModel = new ContextMenuModel();
      smsModel.name = getResources().getString(R.string.FA_DUAN_XIN);
      smsModel.eventCode = 3;
      models.add(smsModel);
      ContextMenuModel contactModel = new ContextMenuModel();
      contactModel.name = getResources().getString(R.string.TIAN_JIA_DAO_LIAN_XI_REN);
      contactModel.eventCode = 4;
      models.add(contactModel);
      dialog.setDataAdapter(models);
      // The listener gets the dialog, whose stored position tells it which row was pressed.
      dialog.setOnItemClickListener(new PhoneNumberItemClickListener(this, dialog));
      UsefulNumberEntity entity = (UsefulNumberEntity)getAdapter_2().getItem(position);
      dialog.setTitle(entity.getName() + " " + entity.getNumber());
      dialog.show();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return false;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The clicked position is used directly as the adapter index, because this list has no header.
    NetworkUtil.dial(((UsefulNumberEntity)getAdapter_2().getItem(position)).getNumber());
  }

  @Override
  public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel)
  {
    return false;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    return false;
  }

  @Override
  public void onTitleButtonClick(View view)
  {
  }

  @Override
  public void refreshListData()
  {
  }
}
