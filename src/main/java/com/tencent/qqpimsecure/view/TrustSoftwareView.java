/*
 * Shows trusted apps as a pinned-header list with a user section and a system section, inside a
 * PermissionControlActivity. initView takes the host activity, its info bar, an AppDataManager and
 * one shared confirm/cancel dialog. loadDataList builds the two section models, and
 * refreshListData hands them to the adapter, so loadDataList must run first. Row taps record the
 * position and show the dialog. Results from the app picker rewrite each chosen app's permission
 * bytes through setTrustStates or setMonitorStates, and both end in applyPermissions.
 * removeAppById and addApp edit the section lists and then notify the adapter.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.AddTrustSoftActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddTrustSoftClickListener;
import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.PermissionUtil;
import unnamed.TrustSoftCancelListener;
import unnamed.TrustSoftConfirmListener;
import unnamed.TrustSoftwareAdapter;

public class TrustSoftwareView extends BasePinnedListView<InstalledAppInfo>
{
    /**
     * Stays -1 until a row is tapped; onItemClick sets it before showing the dialog, and
     * getSelectedPosition reads it.
     */
    private int selectedPosition = -1;

    private Dialog dialog;

    private InfoBarView infoBarView;

    private View addTrustSoftButton;

    private AppDataManager appDataManager;

    private TrustSoftwareAdapter adapter;

    private List<ListModel<InstalledAppInfo>> listModels;

    /**
     * removeAppById and addApp change these two lists directly, and loadDataList replaces them.
     */
    private List<InstalledAppInfo> userAppList, systemAppList;

    private PermissionControlActivity activity;
    
    
    public TrustSoftwareView(Context context) {
        super(context);
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // The cast throws ClassCastException unless the host activity is a
        // PermissionControlActivity; the info bar on the next line is read from that activity, so
        // this step comes first.
        activity = (PermissionControlActivity)getActivity();
        infoBarView = activity.getInfoBarView();
        appDataManager = new AppDataManager();
        dialog = new Dialog(mContext);
        // One dialog serves every row; its buttons are set once here, and onItemClick only swaps
        // the icon, title and message.
        dialog.setPositiveButton(R.string.sure_remove, new TrustSoftConfirmListener(this),
                2);
        dialog.setNegativeButton(R.string.cancel, new TrustSoftCancelListener(this),
                2);
    }

    @Override
    public boolean isPinnedHeaderListView() {
        return true;
    }

    @Override
    public void loadDataList() {
        // The two calls differ only in their first argument; their results become the user and
        // system sections.
        userAppList = appDataManager.getAppList(false, true);
        systemAppList = appDataManager.getAppList(true, true);
        ListModel<InstalledAppInfo> userListModel = new ListModel<InstalledAppInfo>(userAppList,
                getResources().getString(R.string.user_app), 0);
        ListModel<InstalledAppInfo> systemListModel = new ListModel<InstalledAppInfo>(
                systemAppList, getResources().getString(R.string.syst_app),
                0);
        // The order of the adds fixes the section order: user apps first, then system apps.
        listModels = new ArrayList<ListModel<InstalledAppInfo>>();
        listModels.add(userListModel);
        listModels.add(systemListModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1: each selected uid gets trust states (every available permission set to
        // 0) and is flagged through the activity's setMonitorItem.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The result intent must carry SELECTED_APP, because a missing extra gives null and
            // the loop would throw.
            int[] uids = data.getIntArrayExtra("SELECTED_APP");
            for (int uid : uids) {
                setTrustStates(uid);
                activity.setMonitorItem(uid, true);
            }
        }
        // Request code 2 is the batch-remove flow started in onOptionsItemSelected: selected apps
        // get monitor states and are flagged through setTrustItem.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            int[] uids = data.getIntArrayExtra("SELECTED_APP");
            for (int uid : uids) {
                setMonitorStates(uid);
                activity.setTrustItem(uid, true);
            }
        }
    }

    @Override
    public void onAddItemClicked() {

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        InstalledAppInfo softwareModel = (InstalledAppInfo)getDataList().get(position);
        // Both branches use the same icon and title; only the message differs for system and user
        // apps.
        if (softwareModel.isSystem) {
            dialog.setIcon(R.drawable.popup_icon_warning);
            dialog.setTitle(R.string.WEN_XIN_TI_SHI);
            dialog.setMessage(R.string.trust_soft_move_to_monitor_tip);
            dialog.show();
        } else {
            dialog.setIcon(R.drawable.popup_icon_warning);
            dialog.setTitle(R.string.WEN_XIN_TI_SHI);
            dialog.setMessage(R.string.monitor_software_tip);
            dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
        switch (menuModel.getId()) {
            // Id 52 is the batch-remove item added in onPrepareOptionsMenu; it opens
            // AddTrustSoftActivity with ADD_OR_REMOVE false.
            case 52: {
                Intent intent = new Intent();
                intent.putExtra("ADD_OR_REMOVE", false);
                intent.setClass(mContext, AddTrustSoftActivity.class);
                // Started through the host activity with request code 2, which onActivityResult
                // handles as a move to monitored states.
                activity.startActivityForResult(intent, 2);
                break;
            }
            case 99: {
                // Every id, known or not, returns true, so the menu event always counts as
                // handled.
                HelpActivity.onHelpMenuSelectedWithType(menuModel, (Activity)mContext, 0);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each prepare; batch remove appears only once a data
        // list exists.
        menu.clear();
        if (getDataList() != null && menu.findItem(52) == null) {
            MenuItem toggleItem = menu.add(Menu.NONE, 52, 0, BelnoNorApplication.getAppContext()
                    .getResources().getString(R.string.batch_remove));
            toggleItem.setIcon(R.drawable.menu_icon_delete_all);
        }
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public void onResume() {
        // Refreshes the count on every resume, so additions and removals made elsewhere show up.
        setInfoBarText();
    }

    @Override
    public void onTitleButtonClick(View v) {

    }

    @Override
    public void refreshListData() {
        // listModels is null until loadDataList has run.
        adapter.setDataList(listModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseUIAdapter<InstalledAppInfo> createAdapter() {
        // The adapter starts with no sections; it is filled only when refreshListData runs.
        adapter = new TrustSoftwareAdapter(mContext, new ArrayList<ListModel<InstalledAppInfo>>());
        return adapter;
    }

    public void setAddTrustSoftButton(View view) {
        addTrustSoftButton = view;
        addTrustSoftButton.setOnClickListener(new AddTrustSoftClickListener(this));
    }

    public void setInfoBarText() {
        // For example, with 5 items the text is the sum string, then "5", then the trust_software
        // string; size + String concatenates rather than adds.
        int size = getDataList().size();
        String startString = getResources().getString(R.string.sum);
        startString += size + getResources().getString(R.string.trust_software);
        infoBarView.setCommonText(startString);
    }

    /**
     * Sets every available permission of the app to 2, and permissions 7 and 6 to 0.
     * @param uid
     */
    public void setMonitorStates(int uid) {
        // An unknown uid leaves everything unchanged.
        InstalledAppInfo app = appDataManager.getAppInfo(uid);
        if (app != null) {
            // permiss refers to the app's own array, so the edits below change app.permissionBits
            // in place.
            byte[] permiss = app.permissionBits;
            // Entries equal to emptyRid mean the permission is unavailable and are skipped. If all
            // eight entries are available, the result is [2,2,2,2,2,2,0,0]. The array needs at
            // least eight entries for indexes 6 and 7.
            for (int i = 0; i < permiss.length; i++) {
                if (permiss[i] != PermissionUtil.emptyRid) {
                    permiss[i] = 2;
                }
            }
            if (permiss[7] != PermissionUtil.emptyRid) {
                permiss[7] = 0;
            }
            if (permiss[6] != PermissionUtil.emptyRid) {
                permiss[6] = 0;
            }
            applyPermissions(uid, permiss, app.packageName);
        }
    }

    /**
     * Sets every available permission of the app to 0.
     * @param uid
     */
    public void setTrustStates(int uid) {
        InstalledAppInfo app = appDataManager.getAppInfo(uid);
        if (app != null) {
            byte[] permiss = app.permissionBits;
            // Same skip rule as the monitor path, but every available entry becomes 0.
            for (int i = 0; i < permiss.length; i++) {
                if (permiss[i] != PermissionUtil.emptyRid) {
                    permiss[i] = 0;
                }
            }
            applyPermissions(uid, permiss, app.packageName);
        }
    }

    /**
     * Saves the permissions and, when the permission manager is enabled, applies them and
     * restarts the app.
     * @param uid
     * @param permissionRids
     * @param packageName
     */
    private void applyPermissions(int uid, byte[] permissionRids, String packageName) {
        // The bytes are saved whether or not the permission manager is enabled; the system is
        // changed only when it is.
        appDataManager.savePermissions(uid, permissionRids);
        PermissionManager mPermissionMgr = ManagerCreator.getManager(PermissionManager.class);
        if (mPermissionMgr.isEnable()) {
            mPermissionMgr.updatePermissionTable(PermissionUtil.buildPermissionItem(uid,
                    permissionRids, packageName));
            // Index 7 drives the network state: a value of 0 passes true. Both callers set index 7
            // to 0 when it is available, so either path passes true.
            if (permissionRids[7] != PermissionUtil.emptyRid) {
                mPermissionMgr.setNetworkState(packageName,
                        permissionRids[7] == 0);
            }
            // The restart comes last, after the table and the network state are updated.
            ManagerCreator.getManager(PermissionManager.class).reStartApp(packageName);
        }
    }

    public final void removeAppById(int uid, boolean monitor) {
        // The user list is searched before the system list; only the first match is removed, and
        // an unknown uid changes nothing.
        for (int i = 0; i < userAppList.size(); i++) {
            if (userAppList.get(i).uid == uid) {
                removeFromList(userAppList, i, uid, monitor);
                return;
            }
        }
        for (int i = 0; i < systemAppList.size(); i++) {
            if (systemAppList.get(i).uid == uid) {
                removeFromList(systemAppList, i, uid, monitor);
                return;
            }
        }
    }

    private void removeFromList(List<InstalledAppInfo> applist, int position, int uid,
            boolean monitor) {
        applist.remove(position);
        adapter.notifyDataSetChanged();
        // With monitor false the app only leaves this view; with true it is also marked untrusted
        // and the activity's monitor entry is updated.
        if (monitor) {
            appDataManager.setTrusted(uid, false);
            activity.updateMonitorItem(uid);
        }
    }

    public final void addApp(int uid) {
        InstalledAppInfo appInfo = appDataManager.getAppInfo(uid);
        // The app is appended to the end of the section chosen by isSystem, not sorted into place.
        if (appInfo.isSystem) {
            systemAppList.add(appInfo);
        } else {
            userAppList.add(appInfo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * These static accessors expose private state to callers outside this class.
     */
    public static int getSelectedPosition(TrustSoftwareView view) {
        return view.selectedPosition;
    }

    public static Dialog getDialog(TrustSoftwareView view) {
        return view.dialog;
    }
    
    public static Context getHostContext(TrustSoftwareView view) {
        return view.mContext;
    }

    public static PermissionControlActivity getControlActivity(TrustSoftwareView view) {
        return view.activity;
    }
}
