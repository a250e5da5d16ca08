/*
 * Shows and edits the per-permission responses of one installed app, found through the APP_UID
 * intent extra, inside its hosting activity. initView loads the app record and its permission
 * list, then builds the choice dialog and the warning dialog. It must run before the other
 * methods, since they use the state it sets. A list click opens the choice dialog, and
 * ModeChoiceListener writes the chosen value back into the shared permissions list and sets the
 * modified flag. onPause and saveAndFinish write changes to storage only while that flag is set.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.PermissionSetActivity;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.PinnedHeaderListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.PermissionConfirmListener;
import unnamed.PermissionDismissListener;
import unnamed.PermissionItem;
import unnamed.PermissionListAdapter;
import unnamed.PermissionToggleListener;
import unnamed.PermissionUtil;

public class PermissionSetView extends BaseView implements AdapterView.OnItemClickListener
{
  private CheckBoxView trustCheckBox;
  private ListView list;
  private List<PermissionItem> permissions;
  private RadioButtonDialog modeDialog;
  private ArrayList<RadioButtonMode> modeItems;
  /**
   * List position of the row being edited. onItemClick sets it and ModeChoiceListener reads it.
   */
  private int selectedIndex = -1;
  /**
   * Set by each edit path and cleared after savePermissions, so a screen with no changes writes
   * nothing.
   */
  private boolean modified = false;
  /**
   * List position of the last entry with index 7, or -1 when the app has no such entry. This is a
   * position in the list, not a permission index.
   */
  private int networkIndex = -1;
  private InstalledAppInfo appInfo;
  private AppDataManager permissionStore;
  private PermissionListAdapter listAdapter;
  private PermissionSetActivity activity;
  private Dialog warningDialog;

  public PermissionSetView(Context context){
    super(context);
    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_permission_set, null);
    addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    list = ((PinnedHeaderListView)view.findViewById(R.id.item_list));
    trustCheckBox = ((CheckBoxView)view.findViewById(R.id.trust_set));
    trustCheckBox.setClickable(false);
    trustCheckBox.setOnClickListener(new PermissionToggleListener(this));
    this.activity = ((PermissionSetActivity)getActivity());
    // The adapter starts with an empty list; initView hands it the real one.
    listAdapter = new PermissionListAdapter(mContext, new ArrayList<PermissionItem>());
    list.setAdapter(listAdapter);
    list.setOnItemClickListener(this);
  }

  public static CheckBoxView getTrustCheckBox(PermissionSetView view) {
    return view.trustCheckBox;
  }

  // Always marks the view as modified, whatever flag is passed.
  public static boolean markModified(PermissionSetView view, boolean value) {
    view.modified = true;
    return true;
  }

  public static InstalledAppInfo getAppInfo(PermissionSetView view) {
    return view.appInfo;
  }

  public static AppDataManager getPermissionStore(PermissionSetView view) {
    return view.permissionStore;
  }

  public static Dialog getWarningDialog(PermissionSetView view) {
    return view.warningDialog;
  }

  /**
   * Resets every entry. System apps get 0 everywhere; other apps get 0 for indices 6 and 7 and 2
   * for the rest. Each label is refreshed to match its new value.
   */
  private void applyDefaultPermissions()
  {
    for (PermissionItem p : permissions) {
      int index = p.index;
      if (appInfo.isSystem) {
        p.value = 0;
        p.label = PermissionUtil.getRespondValueText(p.value);
      }else if ((index == 7) || (index == 6)){
        p.value = 0;
        p.label = PermissionUtil.getRespondValueText(p.value);
      }else{
        p.value = 2;
        p.label = PermissionUtil.getRespondValueText(p.value);        
      }
    }
  }

  private void savePermissions(){
    List<PermissionItem> items = permissions;
    // Twelve slots, one per permission index, so indices must lie in 0..11. Slots with no list
    // entry keep emptyRid.
    byte bits[] = new byte[12];
    for (int j = 0; j < bits.length; j++) {
      bits[j] = (byte) PermissionUtil.emptyRid;
    }
    for (PermissionItem item : items) {
      // If two entries share an index, the later one wins.
      bits[item.index] = item.value;
    }
    // Stored on appInfo so that saveAndFinish can return the new bits.
    appInfo.permissionBits = bits;
    permissionStore.savePermissions(appInfo.uid, bits);
    PermissionManager permissionManager = ManagerCreator.getManager(PermissionManager.class);
    // The local store is written even when the manager is disabled. Only the live table update,
    // the network switch and the app restart depend on this check.
    if (permissionManager.isEnable())
    {
      permissionManager.updatePermissionTable(PermissionUtil.buildPermissionItem(appInfo.uid, bits, appInfo.packageName));
      if (networkIndex != -1) {
        // Network access is turned on when slot 7 holds 0, which is the value the dialog's first
        // choice stores.
        permissionManager.setNetworkState(appInfo.packageName, bits[7] == 0);
      }
      // The app is restarted after every save made while the manager is enabled.
      ManagerCreator.getManager(PermissionManager.class).reStartApp(appInfo.packageName);
    }
  }

  public final void saveAndFinish()
  {
    if (modified){
      savePermissions();
      modified = false;
    }
    Intent intent = new Intent();
    // Without a save, this carries the bits loaded in initView.
    intent.putExtra("Permission_State", appInfo.permissionBits);
    // The caller learns whether the app is now trusted.
    if (trustCheckBox.getChecked())
      activity.setResult(Activity.RESULT_OK, intent);
    else
      activity.setResult(Activity.RESULT_CANCELED, intent);
    activity.finish();
  }


  public void initView()
  {
    // A missing extra gives -1, which is then looked up like any other uid.
    int uid = activity.getIntent().getIntExtra("APP_UID", -1);
    permissionStore = new AppDataManager();
    appInfo = permissionStore.getAppInfo(uid);
    // With no record, the activity closes and the rest of the setup is skipped.
    if (appInfo == null)
    {
      activity.finish();
      return;
    }
    permissions = PermissionItem.fromBytes(appInfo.permissionBits);
    // Scanning from the end and breaking keeps the last entry with index 7 if several exist.
    for (int i = permissions.size() - 1; i >= 0; i--)
    {
      PermissionItem p = (PermissionItem)permissions.get(i);
      if (p.index == 7)
      {
        networkIndex = i;
        break;
      }
    }
    activity.setTitleAndInfobarMargin();
    activity.setBigIcon(appInfo.icon);
    activity.setTitleText(appInfo.appName);
    listAdapter.setItems(permissions);
    listAdapter.notifyDataSetChanged();
    modeDialog = new RadioButtonDialog(this.mContext);
    modeDialog.setOnItemClickListener(new ModeChoiceListener());
    modeItems = new ArrayList();
    RadioButtonMode mode = new RadioButtonMode();
    mode.setRadioButtonName(PermissionUtil.respondPermitValue);
    RadioButtonMode mode2 = new RadioButtonMode();
    mode2.setRadioButtonName(PermissionUtil.respondForbidValue);
    RadioButtonMode mode3 = new RadioButtonMode();
    mode3.setRadioButtonName(PermissionUtil.respondAnswerValue);
    // The add order fixes the stored codes. ModeChoiceListener stores the clicked position, so the
    // first mode writes 0, the second 1 and the third 2.
    modeItems.add(mode);
    modeItems.add(mode2);
    modeItems.add(mode3);

    warningDialog = new Dialog(mContext);
    warningDialog.setIcon(R.drawable.popup_icon_warning);
    warningDialog.setTitle(R.string.WEN_XIN_TI_SHI);
    warningDialog.setMessage(R.string.set_soft_to_trust_tip);
    warningDialog.setPositiveButton(R.string.ok, new PermissionConfirmListener(this), 2);
    warningDialog.setNegativeButton(R.string.cancel, new PermissionDismissListener(this), 1);
  }

  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
  }

  public boolean onContextItemSelected(MenuItem item) {
    return false;
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    return false;
  }

  public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel){
    return false;
  }

  public boolean onPrepareOptionsMenu(Menu menu){
    return false;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    selectedIndex = position;
    // The position indexes permissions directly; this works because setItems gave the adapter this
    // same list.
    PermissionItem pItem = (PermissionItem)permissions.get(selectedIndex);
    byte value = pItem.value;
    RadioButtonMode nMode = null;
    // The network permission offers no third choice.
    if (networkIndex == selectedIndex)
      nMode = modeItems.remove(2);
    // The row's current value is passed along with the choices.
    modeDialog.setDataAdapter(modeItems, value);
    modeDialog.show();
    if (nMode != null)
      modeItems.add(nMode);
     
  }

  public void onPause()
  {
    // Same save as in saveAndFinish, so leaving the screen keeps any edits.
    if (modified)
    {
      savePermissions();
      modified = false;
    }
  }

  public void onTitleButtonClick(View view){
    applyDefaultPermissions();
    // Set here because applyDefaultPermissions does not touch the flag.
    modified = true;
    listAdapter.notifyDataSetChanged();
  }

  public void setListEnable(boolean enabled)
  {
    list.setEnabled(enabled);
    // The action button is hidden while the list is disabled.
    if (enabled)
      activity.getActionButton().setVisibility(View.VISIBLE);
    else
      activity.getActionButton().setVisibility(View.GONE);
    // Disabling sets every entry to 0. Enabling applies the defaults, not the values held before
    // disabling.
    if (!enabled){
      for (PermissionItem item : permissions){
        item.value = 0;
        item.label = PermissionUtil.getRespondValueText(item.value);
      }
    }else{
      applyDefaultPermissions();
    }
    modified = true;
    listAdapter.setEnabledState(enabled);
    listAdapter.notifyDataSetChanged();
  }
  
  public final class ModeChoiceListener
  implements AdapterView.OnItemClickListener
{
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
      // Dismissed first, so the dialog closes even when nothing changes.
      modeDialog.dismiss();
      PermissionItem pItem = (PermissionItem)permissions.get(selectedIndex);
      // Picking the current value returns early and leaves modified as it was. For example,
      // clicking position 2 on a row already at 2 changes nothing.
      if (pItem.value == position){
        return;
      }
      markModified(PermissionSetView.this, true);
      pItem.value = (byte)position;
      pItem.label = PermissionUtil.getRespondValueText(pItem.value);
      listAdapter.notifyDataSetChanged();
  }
}
}
