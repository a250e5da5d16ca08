/*
 * Lists the running tasks in two sections, user tasks then system tasks, and lets the user stop
 * them to free memory. loadDataList asks OptimizeManager for every running task, converts each to
 * a SoftwareEntity, sorts it by isSysApp, marks it checked and posts message 2 to uiHandler.
 * refreshListData then rebuilds the section models, refreshes the adapter and writes free RAM and
 * the task count to the info bar. Cleaning runs RunningProcessCleanTask on a new thread behind a
 * shared progress dialog. The public static accessors let the handler, listener and task classes
 * read or replace this view's lists, dialogs, manager and context.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.RunningProcessCleanTask;
import unnamed.RunningProcessCloseListener;
import unnamed.RunningProcessConfirmListener;
import unnamed.RunningProcessHandler;
import unnamed.RunningProcessLoader;
import unnamed.RunningProcessMenuListener;
import unnamed.AppInfoConverter;
import unnamed.ToastUtil;
import unnamed.SizeFormatter;
import unnamed.SoftwareEntity;
import unnamed.Statistics;
import unnamed.DefaultAppListAdapter;

public class RunningProcessesView extends BaseSoftwareListView<SoftwareEntity> {
    private List<SoftwareEntity> customTaskList       = new ArrayList<SoftwareEntity>();
    private List<SoftwareEntity> systemTaskList       = new ArrayList<SoftwareEntity>();
    /**
     * Set to true on every onResume and cleared after a title-button clean, so a second tap before
     * the next resume only shows the already-boosted hint.
     */
    private boolean       canBoost             = false;
    private OptimizeManager optimizeManager;
    /**
     * Keeps the optimize-tips dialog to one showing per view instance, however many times
     * refreshListData runs.
     */
    private boolean              tipShown = false;
    private BubbleTipsManager    bubbleTipsManager;

    private ContextMenuDialog    contextMenuDialog;
    private Dialog               progressDialog4;
    private Dialog               optimizeTipsDialog;

    /**
     * Constructed with this view so it can call back into it; it is public so code outside the
     * view can post to it.
     */
    public Handler handler = new RunningProcessHandler(this);
    
    
    public RunningProcessesView(Context context) {
        super(context);
        initViews();
    }
    public RunningProcessesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public static ContextMenuDialog getContextMenuDialog(RunningProcessesView view) {
        return view.contextMenuDialog;
    }

    /**
     * Stores the given list itself as the system section and returns it. The change shows in the
     * list only after the next buildListModels call.
     */
    public static List setSystemTaskList(RunningProcessesView view, List list) {
        view.systemTaskList = list;
        return list;
    }

    public static void showReleasedMemoryToast(RunningProcessesView view, int count, long before, long after) {
        // Only a positive difference produces a toast. With before 200000 and after 251200,
        // released is 51200, and the shift by 10 (times 1024) passes 52428800 to the formatter.
        long released = after - before;
        if (released > 0L) {
            // memory values are in KB
            String size = SizeFormatter.formatSizeShort(released << 10, false);
            ToastUtil.showText(view.mContext,
                    view.getResources().getString(R.string.JIE_SHU_LE) + count
                    + view.getResources().getString(R.string.GE_REN_WU_SHI_FANG_NEI_CUN) + size);
        }
    }

    public static OptimizeManager getOptimizeManager(RunningProcessesView view) {
        return view.optimizeManager;
    }

    public static List setCustomTaskList(RunningProcessesView view, List list) {
        view.customTaskList = list;
        return list;
    }

    /**
     * Builds the dialogs once, and every later show reuses them. The three context menu entries
     * carry event codes 1, 2 and 3 in list order.
     */
    private void initViews(){
        optimizeManager = ManagerCreator.getManager(OptimizeManager.class);
        contextMenuDialog = new ContextMenuDialog(mContext);
        List<ContextMenuModel> menulist = new ArrayList<ContextMenuModel>();
        ContextMenuModel model = new ContextMenuModel();
        model.name = mContext.getString(R.string.start_task);
        model.eventCode = 1;
        menulist.add(model);
        model = new ContextMenuModel();
        model.name = mContext.getString(R.string.stop_task);
        model.eventCode = 2;
        menulist.add(model);
        model = new ContextMenuModel();
        model.name = mContext.getString(R.string.uninstall_soft);
        model.eventCode = 3;
        menulist.add(model);
        contextMenuDialog.setDataAdapter(menulist);
        contextMenuDialog.setOnItemClickListener(new RunningProcessMenuListener(this));
        contextMenuDialog.setTitle(getResources().getString(R.string.KUAI_JIE_CAO_ZUO));

        // The same progress dialog is shown by both clean paths while RunningProcessCleanTask
        // runs.
        progressDialog4 = new Dialog(mContext);
        progressDialog4.addProgressDialog();
        progressDialog4.setMessage(R.string.waiting_for_close_process);
    }

    public static List<SoftwareEntity> getDataList12(RunningProcessesView view) {
        return view.mDataList;
    }

    public static Context getHostContext(RunningProcessesView view) {
        return view.mContext;
    }

    public static Context getRunningContext(RunningProcessesView view) {
        return view.mContext;
    }

    public static Context getViewContext(RunningProcessesView view) {
        return view.mContext;
    }

    /**
     * Always yields two sections, user tasks first, even when one of them is empty. mDataList is
     * refilled in the same order, so flat positions run through the user tasks and then the system
     * tasks.
     */
    private List<ListModel<SoftwareEntity>> buildListModels() {
        List<ListModel<SoftwareEntity>> list = new ArrayList<ListModel<SoftwareEntity>>();
        list.add(new ListModel<SoftwareEntity>(customTaskList, mContext
                .getString(R.string.custom_running_task),
                0));
        list.add(new ListModel<SoftwareEntity>(systemTaskList, mContext
                .getString(R.string.system_running_task),
                0));
        mDataList.clear();
        mDataList.addAll(customTaskList);
        mDataList.addAll(systemTaskList);
        return list;
    }

    public static List getSystemTaskList(RunningProcessesView view) {
        return view.systemTaskList;
    }

    public static List getCustomTaskList(RunningProcessesView view) {
        return view.customTaskList;
    }

    public static List getAllTaskList(RunningProcessesView view) {
        return view.mDataList;
    }

    public static Context getActivityContext(RunningProcessesView view) {
        return view.mContext;
    }

    public static Dialog getProgressDialog(RunningProcessesView view) {
        return view.progressDialog4;
    }

    public static Dialog getOptimizeTipsDialog(RunningProcessesView view) {
        return view.optimizeTipsDialog;
    }

    /**
     * Unlike onTitleButtonClick, this path neither checks nor clears canBoost and sends no
     * statistics report.
     */
    public static void startCleanTask(RunningProcessesView view) {
        view.progressDialog4.show();
        new Thread(new RunningProcessCleanTask(view)).start();
    }

    @Override
    public final void startCollecting() {
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        // buildListModels also refills mDataList, so the flat list is filled as soon as the
        // adapter exists.
        return new DefaultAppListAdapter(mContext,
                this, buildListModels(),2);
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
    public boolean isPinnedHeaderListView() {
        return true;
    }

    @Override
    public void loadDataList() {
        List<SoftwareEntity> apps = new ArrayList<SoftwareEntity>();
        // Each task is converted one by one. A null result from the converter would still be added
        // and would fail at isSysApp below.
        List<AppEntity> trs = optimizeManager.getAllRunningTask(true, true, true);
        for (int i = 0; i < trs.size(); ++i) {
            SoftwareEntity ai = AppInfoConverter.fromAppEntity(trs.get(i));
            apps.add(ai);
        }
        
        // New list objects replace the old ones rather than clearing them. The models already held
        // by the adapter keep the old entries until refreshListData builds new models.
        systemTaskList = new ArrayList<SoftwareEntity>();
        customTaskList = new ArrayList<SoftwareEntity>();
        for (SoftwareEntity app : apps) {
            if (app.isSysApp()) {
                systemTaskList.add(app);
            } else {
                customTaskList.add(app);
            }
            // Every loaded task starts in check state 1, whichever section it lands in.
            app.setCheckState(1);
        }
        // Sent only after both lists are filled, so whatever handles message 2 sees the complete
        // split.
        uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onAddItemClicked() {
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // Only adapter-backed context menus carry a row position, so any other menu info opens
        // nothing. The position is stored on the dialog before it is shown so its listener can
        // tell which row was pressed.
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            contextMenuDialog.setContextItemPosition(position);
            contextMenuDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg1, long arg2) {
        CheckBoxView cb = (CheckBoxView) view.findViewById(R.id.item_check);
        // A tap on a row toggles its checkbox only when the checkbox is visible. Going through
        // cb.onClick keeps the checkbox's own click handling.
        if (cb.getVisibility() == View.VISIBLE) {
            cb.onClick(cb);
        }

    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        item.getId();
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onPause() {
        // The manager is fetched lazily from the host. This cast, like the one in onResume,
        // requires mContext to be a SystemOptimizeActivity.
        if (bubbleTipsManager == null) {
            bubbleTipsManager = ((SystemOptimizeActivity) mContext).getBubbleTipsManager();
        }
        bubbleTipsManager.dismissPOPWithoutAnimation();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return false;
    }

    @Override
    public void onResume() {
        canBoost = true;
        // With MainView.chargeFlag set, loading is put off by 200 ms through RunningProcessLoader
        // on a Handler bound to the calling thread's looper. Otherwise message 0 is sent when a
        // reload is flagged and message 15 when it is not.
        if (MainView.chargeFlag) {
            RunningProcessLoader rpl = new RunningProcessLoader(this);
            Handler h = new Handler();
            h.postDelayed(rpl, 200);
        } else {
            if (isReloadData()) {
                uiHandler.sendEmptyMessage(0);
            } else {
                uiHandler.sendEmptyMessage(15);
            }
        }
        getInfoBarView().changeInfoBarType(mContext,
                2);
        
        if (bubbleTipsManager == null) {
            bubbleTipsManager = ((SystemOptimizeActivity) mContext).getBubbleTipsManager();
        }
        // Registers a bubble tip anchored to the activity's title button, then asks the manager to
        // show the tips for this view's rule.
        String id = "RunningProcessesView1";
        bubbleTipsManager.addByRule("RunningProcessesView",
                id,((SystemOptimizeActivity)mContext).getTitleButton()
                ,(byte) 1
                ,(byte) 2
                ,0,0
                , mContext.getString(R.string.bubble_clear_bgapp));
        
        bubbleTipsManager.showByRule("RunningProcessesView"
                ,6);
    }

    @Override
    public void onTitleButtonClick(View button) {
        // Starts the clean, reports event 21 and clears canBoost, so repeated taps cannot start
        // parallel clean threads until the next resume.
        if (canBoost) {
            progressDialog4.show();
            new Thread(new RunningProcessCleanTask(this)).start();
            Statistics.getInstance().report(21);
            canBoost = false;
        } else {
            ToastUtil.showResId(mContext, R.string.hint_already_boost);
        }
    }

    @Override
    public void refreshListData() {
        getAdapter().setDataList(buildListModels());
        getAdapter().notifyDataSetChanged();
        uiHandler.sendEmptyMessage(1);
        // Clears the reload flag, so a plain resume sends message 15 instead of reloading.
        setReloadData(false);
        // Shown after the first refresh while MainView.chargeFlag is set. Its OK and Cancel
        // buttons are wired to this view's confirm and close listeners.
        if (MainView.chargeFlag && !tipShown) {
            optimizeTipsDialog = new Dialog(mContext);
            optimizeTipsDialog.setTitle(R.string.optimize_tips_dialog);
            optimizeTipsDialog.setMessage(R.string.suggest_stop_all_app);
            optimizeTipsDialog.setPositiveButton(R.string.ok, new RunningProcessConfirmListener(this), 2);
            optimizeTipsDialog.setNegativeButton(R.string.cancel, new RunningProcessCloseListener(this), 2);
            optimizeTipsDialog.show();
            tipShown = true;
        }
        
        // The manager reports free memory in KB, so the shift by 10 converts it to bytes for
        // formatting. The task count comes from mDataList, which buildListModels has just
        // refilled.
        long freeMem = optimizeManager.getFreeMemery();
        getInfoBarView().setPhoneRam(SizeFormatter.formatSizeShort(freeMem<<10, false));
        getInfoBarView().setProcessNum(mDataList.size());
    }
}
