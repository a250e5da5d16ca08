/*
 * Shows every category of useful phone numbers as an expandable list, with one group per category
 * and its numbers as children. initView builds everything: it inflates the layout, styles the
 * list, has the useful-number manager fill the names and entity lists, and gives the same lists to
 * the adapter. It also sets the info bar to a count of categories. Group and child clicks go to
 * listeners built with this view. Long-pressing a number opens a dialog to call, send an SMS or
 * add the number to contacts.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.DialCommonPhoneExAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UsefulNumberManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExChildMenuListener;
import unnamed.PhoneChildClickListener;
import unnamed.PhoneGroupClickListener;

public class DialCommonPhoneExView extends BaseView
        implements View.OnCreateContextMenuListener
{
  private List<String> groupNames = new ArrayList<>();
  private ArrayList<ArrayList<UsefulNumberEntity>> groupEntities = new ArrayList<>();
  private List<ListModel<UsefulNumberEntity>> groupModels = new ArrayList<>();
  private ExpandableListView expandableList;
  private DialCommonPhoneExAdapter exAdapter;
  private UsefulNumberManager numberManager;

  public DialCommonPhoneExView(Context context)
  {
    super(context);
    this.mContext = context;
  }

  /**
   * These static accessors let code that holds the view reach its lists, list view and context.
   */
  public static List getGroupNames(DialCommonPhoneExView view)
  {
    return view.groupNames;
  }

  public static ExpandableListView getExpandableList(DialCommonPhoneExView view)
  {
    return view.expandableList;
  }

  public static ArrayList getGroupEntities(DialCommonPhoneExView view)
  {
    return view.groupEntities;
  }

  public static Context contextOf(DialCommonPhoneExView view)
  {
    return view.mContext;
  }

  public static Context hostContextOf(DialCommonPhoneExView view)
  {
    return view.mContext;
  }

  public static Context ownerContextOf(DialCommonPhoneExView view)
  {
    return view.mContext;
  }

  @Override
  public void initView()
  {
    Object inflaterService = this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = ((LayoutInflater)inflaterService).inflate(R.layout.layout_exlist_group, null);
    // The inflated layout fills this view in both directions.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(view, layoutParams);
    this.expandableList = (ExpandableListView)view.findViewById(R.id.dialphone_exList);
    // A null indicator removes the default expand arrow from group rows.
    this.expandableList.setGroupIndicator(null);
    this.expandableList.setDivider(this.mContext.getResources().getDrawable(R.drawable.list_line));
    this.expandableList.setChildDivider(this.mContext.getResources().getDrawable(R.drawable.list_line));
    this.numberManager = ManagerCreator.getManager(UsefulNumberManager.class);
    // The lists are cleared before filling, so they hold only what this call loads.
    this.groupNames.clear();
    this.groupEntities.clear();
    this.groupModels.clear();
    // The names and entity lists are filled in parallel: group i is named groupNames[i] and holds
    // groupEntities[i].
    this.numberManager.initYellowData((ArrayList)this.groupNames, this.groupEntities);
    this.exAdapter = new DialCommonPhoneExAdapter(this.mContext, this.groupNames, this.groupEntities);
    this.expandableList.setAdapter(this.exAdapter);
    String format = getResources().getString(R.string.GONG_YOU_CHANG_YONG_HAO_MA_FEN_LEI);
    // Needs the hosting activity and its info bar. The count is the number of groups just loaded.
    getActivity().getInfoBarView().setCommonText(String.format(format, Integer.valueOf(this.groupNames.size())));
    this.expandableList.setOnCreateContextMenuListener(this);
    this.expandableList.setOnGroupClickListener(new PhoneGroupClickListener(this));
    this.expandableList.setOnChildClickListener(new PhoneChildClickListener(this));
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    return false;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    // The cast assumes the menu comes from the expandable list. Other menu info would throw
    // ClassCastException.
    ExpandableListView.ExpandableListContextMenuInfo listMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo)menuInfo;
    // Only child rows get the menu; group headers are ignored.
    if (ExpandableListView.getPackedPositionType(listMenuInfo.packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
    {
      // The unpacked group and child
      // positions index groupEntities directly, which matches the rows because the adapter uses
      // the same lists.
      int groupPosition = ExpandableListView.getPackedPositionGroup(listMenuInfo.packedPosition);
      int childPosition = ExpandableListView.getPackedPositionChild(listMenuInfo.packedPosition);
      ContextMenuDialog dialog = new ContextMenuDialog(this.mContext);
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
      // The listener gets the group and child positions, so it can find the chosen number without
      // the dialog.
      dialog.setOnItemClickListener(new ExChildMenuListener(this, dialog, groupPosition, childPosition));
      UsefulNumberEntity entity = this.groupEntities.get(groupPosition).get(childPosition);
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
}
