/*
 * Runs virus scanning as three tabs in a fixed order: the scan view at index 0, the timed-scan
 * view at 1 and the scan-record view at 2. Several methods read mNavigationViewList directly by
 * these positions, so the order built in getNavigationViewList must stay. The update title button
 * shows on the scan tab and starts a virus-library check unless a scan is running; the
 * clear-records button shows on the record tab. Menus, context menus, destroy and resume go to the
 * current tab's view, and the back key is blocked with a toast while a scan runs.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.view.VirusScanRecordView;
import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecure.view.VirusTimingScanView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.ToastUtil;
import unnamed.VirusLibUpdateManager;

//病毒查杀
public final class VirusScanActivity extends BaseNavigationActivity
    implements TabHost.OnTabChangeListener {

    // 菜单项对应的view
    private View recordButton;


    // 当前选中的tab
    private int currentTabIndex;

    // 病毒库更新manager
    private VirusLibUpdateManager scanMenuDialog;

    /**
     * The update button. It is visible only on the scan tab, and while a scan runs, a click shows
     * a toast instead of starting a check.
     */
    private View scanButton;

    /**
     * Hands out the activity's live list itself, not a copy.
     */
    public static List getNavigationViews(VirusScanActivity activity) {
        return activity.mNavigationViewList;
    }

    @Override
    public final int getInfoBarType() {
        return 3;
    }

    @Override
    public final List<ButtonModel> getNavigationBarButtonList() {
        return mNavigationButtonFactory.getVirusTabs();
    }

    @Override
    public final int getNavigationIndex() {
        return 0;
    }

    @Override
    public final List<BaseView> getNavigationViewList() {
        // Positions 0, 1 and 2 here are the indexes that onCreate, onKeyDown and onTitleItemClick
        // cast and use directly.
        List<BaseView> list = new ArrayList<BaseView>();
        BaseView scanView = new VirusScanView(this);
        list.add(scanView);
        scanView.initView();

        DeviceProfiles.getProfile();

        BaseView timingScanView = new VirusTimingScanView(this);
        list.add(timingScanView);
        timingScanView.initView();

        BaseView scanRecordView = new VirusScanRecordView(this);
        list.add(scanRecordView);
        scanRecordView.initView();
        return list;
    }

    @Override
    public final void onActivityResult(final int requestCode,
        final int resultCode, final Intent data) {
        // Only a RESULT_OK result received while the scan tab (index 0) is current updates the
        // counts, and missing extras count as 0. The cast holds because index 0 is the scan view;
        // a null data intent would throw.
        switch (resultCode) {
            case RESULT_OK:
                if (currentTabIndex == 0) {
                    int virusFound = data.getIntExtra("virusFound", 0);
                    int riskFound = data.getIntExtra("riskFound", 0);
                    int virusCured = data.getIntExtra("virusCured", 0);
                    int waitDealing = data.getIntExtra("waitDealing", 0);
                    ((VirusScanView) getCurrentView()).virusFound = virusFound;
                    ((VirusScanView) getCurrentView()).riskFound = riskFound;
                    ((VirusScanView) getCurrentView()).virusCured = virusCured;
                    ((VirusScanView) getCurrentView()).waitingDealing = waitDealing;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        // The current view handles the item first, and then the base class does.
        getCurrentView().onContextItemSelected(item);
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInfoBarView.setCommonText(R.string.mainactivity_infobar_text);

        // Both buttons are added the same way, and onTabChanged sets their visibility so at most
        // one shows.
        scanButton = addButton(
            mTitleButtonFactory.updateIconButton(), 0);
        scanButton.setOnClickListener(this);

        recordButton = addButton(
            mTitleButtonFactory.clearRecordsButton(), 0);
        recordButton.setOnClickListener(this);

        scanMenuDialog = new VirusLibUpdateManager(this);
        // Update-check results come back through this callback bound to the activity.
        scanMenuDialog.setListener(new VirusLibUpdateManager.VirusScanCallback(this));

        setOnNavigationItemChangedListener(this);

        setTitleText(R.string.virus_scanner);
        // 118 is the item id used here and in onResume to select the starting scan tab.
        setCurrentNavigationItem(118);

        // The scan view is resumed directly, before the auto-scan checks below call into it.
        mNavigationViewList.get(0).onResume();

        // 自动开始扫描
        if (getIntent().getBooleanExtra("AUTO_SCAN", false) == true) {
            ((VirusScanView) mNavigationViewList.get(0))
                .clickStartButton();
        }

        // 自动扫描
        ((VirusScanView) mNavigationViewList.get(0))
            .checkAutoStart();

        // Only the record list at index 2 gets a context menu. Menu creation and item selection
        // are then forwarded to the current view.
        registerForContextMenu(((VirusScanRecordView) mNavigationViewList
            .get(2)).getListView());
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v,
        final ContextMenu.ContextMenuInfo menuInfo) {
        getCurrentView().onCreateContextMenu(menu, v, menuInfo);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getCurrentView().onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Only the view that is current is destroyed here; the other tabs' views get no onDestroy
        // call.
        getCurrentView().onDestroy();
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 处于扫描界面并且正在扫描,按下返回键，警告用户并且不执行操作
        if (((VirusScanView) this.mNavigationViewList.get(0))
                .scanning && keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the activity stays open. This applies on every
            // tab, because the check reads index 0 rather than the current view.
            ToastUtil
                    .showText(VirusScanActivity.this,
                            this.getResources().getString(
                                    R.string.ZHENG_ZAI_CHA_SHA_BING_DU_QING_QU_XIAO_HOU_ZAI_CAO_ZUO));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNavigationItemClick(final View button) {
        // Selecting the clicked button's item leads to onTabChanged when the tab switches.
        this.setCurrentNavigationItem(button);
    }

    @Override
    public final boolean onOptionsItemSelected(
        final TabMenuView.MenuModel menuModel) {
        getCurrentView().onOptionsItemSelected(menuModel);
        return super.onOptionsItemSelected(menuModel);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        getCurrentView().onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // If no view is current yet, the starting item is selected instead of resuming a view.
        if (getCurrentView() == null) {
            setCurrentNavigationItem(118);
        } else {
            getCurrentView().onResume();
        }
    }

    @Override
    public final void onTabChanged(final String tabId) {
        // The tab id is the list index. For example, "2" picks the record view, which hides the
        // update button and shows clear-records; the timed tab hides both buttons.
        currentTabIndex = Integer.parseInt(tabId);

        BaseView baseView = mNavigationViewList.get(currentTabIndex);

        if (baseView instanceof VirusScanRecordView) {
            scanButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
        } else if (baseView instanceof VirusScanView) {
            scanButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
        } else {
            scanButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
        }
        // Each tab refreshes its content every time it is selected.
        baseView.onResume();

        setTitleText(mNavigationButtonList
            .get(Integer.parseInt(tabId)).getText());
    }

    @Override
    public final void onTitleItemClick(final View button) {
        // The scanning flag is always read from the scan view at index 0.
        if (button == scanButton) {
            if (((VirusScanView) mNavigationViewList
                    .get(0)).scanning) {
                ToastUtil.showText(VirusScanActivity.this,
                        this.getResources().getString(
                                R.string.ZHENG_ZAI_CHA_SHA_BING_DU_QING_QU_XIAO_HOU_ZAI_CAO_ZUO));
            } else {
                scanMenuDialog.restartCheck();
            }
        } else if (button == recordButton) {
            ((VirusScanRecordView) getCurrentView()).clearRecords();
        }
    }

}
