/*
 * Shows the system speed-up screen as tabs: a running-process view, then a boot-optimize view that
 * is left out when the product tab mode is NO_BOOT, then a data-clear view. The "where" intent
 * extra, which defaults to 1, picks the starting tab in both getNavigationIndex and onCreate. On
 * each tab change the single title-bar button held in titleButton is swapped, and from the second
 * change on, the new view is resumed. On pause the activity writes the used-memory percentage into
 * the shared OptimizeStats.stats object, and under some MainView flags it also writes the
 * running-task list.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationListActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.view.BootOptimizeView;
import com.tencent.qqpimsecure.view.DataClearView;
import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecure.view.RunningProcessesView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;
import com.tencent.tmsecure.utils.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.OptimizeStats;
import unnamed.ProductConfig;

//系统加速
public class SystemOptimizeActivity extends BaseNavigationListActivity
        implements TabHost.OnTabChangeListener {
    /**
     * Set in onCreate. onPause reads the free and total memory figures from it.
     */
    private OptimizeManager optimizeManager;
    /**
     * The one button currently on the title bar. Each swap removes this view before adding the
     * next one, so only one stays.
     */
    private View titleButton;
    /**
     * The first onTabChanged after onCreate sees true, clears it and skips resuming the view.
     * Every later change resumes the newly shown view.
     */
    private boolean firstNavigation;
    private BubbleTipsManager bubbleTipsManager;

    public final View getTitleButton() {
        return titleButton;
    }

    /**
     * Created on the first request and then reused for the rest of the activity's life.
     */
    public final BubbleTipsManager getBubbleTipsManager() {
        if (bubbleTipsManager == null) {
            bubbleTipsManager = new BubbleTipsManager(this);
        }
        return bubbleTipsManager;
    }

    @Override
    public int getInfoBarType() {
        return 3;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return mNavigationButtonFactory.getTaskTabs();
    }

    /**
     * Maps the "where" extra to a tab position. A missing extra counts as 1. The mapping is 1 ->
     * 0, 2 -> 2 (1 without the boot tab) and 3 -> 1, and any other value gives 0.
     */
    @Override
    public int getNavigationIndex() {
        Intent intent = getIntent();
        int where = intent.getIntExtra("where", 1);
        int index = 0;
        if (where == 1) {
            index = 0;
        } else if (where == 2) {
            index = (ProductConfig.getInstance().getTabMode() != ProductConfig.TabMode.NO_BOOT) ? 2
                    : 1;
        } else if (where == 3) {
            index = 1;
        }
        return index;
    }

    @Override
    public List<BaseView> getNavigationViewList() {
        // Views are added in tab order and each one is initialized right after it is added. With
        // NO_BOOT the list holds two views, so the data-clear view moves from position 2 to 1,
        // which getNavigationIndex takes into account.
        List<BaseView> list = new ArrayList<BaseView>();

        BaseView view = new RunningProcessesView(this);
        list.add(view);
        view.initView();

        if (ProductConfig.getInstance().getTabMode() != ProductConfig.TabMode.NO_BOOT) {
            view = new BootOptimizeView(this);
            list.add(view);
            view.initView();
        }

        view = new DataClearView(this);
        list.add(view);
        view.initView();

        return list;
    }

    @Override
    public boolean isCreateImageLoaderService() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering this activity makes onTabChanged run on each tab switch.
        setOnNavigationItemChangedListener(this);

        optimizeManager = ManagerCreator
                .getManager(OptimizeManager.class);

        // Follows the same remove-then-add swap as onTabChanged, starting with the one-key boost
        // button used by item 111.
        mTitleBar.removeView(titleButton);
        titleButton = addButton(mTitleButtonFactory.oneKeyBoostButton(), 0);

        Intent intent = getIntent();
        int where = intent.getIntExtra("where", 1);
        firstNavigation = true;
        // The where value sets both the selected item id and the title. A value outside 1 to 3
        // leaves both as the base class set them.
        if (where == 1) {
            setCurrentNavigationItem(111);
            setTitleText(R.string.task_runlist);
        } else if (where == 2) {
            setCurrentNavigationItem(125);
            setTitleText(R.string.task_dataclear);
        } else if (where == 3) {
            setCurrentNavigationItem(131);
            setTitleText(R.string.boot_optimise);
        }

        Log.i("RunningProcessesView", "RunningProcessesView new BubbleTipsManager ");
    }

    @Override
    public void onPause() {
        super.onPause();

        long freeMemery = optimizeManager.getFreeMemery();
        long totalMemery = optimizeManager.getTotalMemery();
        // Example: free 300 and total 1200 give 300*100/1200 = 25, so 75 is stored. A total of 0
        // takes the 0.0f branch and stores 100.
        OptimizeStats.stats.usedMemoryPercent = (100 -
                (int) ((totalMemery != 0) ? (freeMemery * 100 / totalMemery)
                        : 0.0f));
        // The running-task list is refreshed only when one of these flags is set. Otherwise the
        // earlier value in OptimizeStats stays.
        if (MainView.scanFlag || MainView.dialogFlag || MainView.chargeFlag) {
            OptimizeStats.stats.runningTasks = optimizeManager
                    .getAllRunningTask(true, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible tab refreshes its content each time the activity returns to the front.
        getCurrentView().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTabChanged(final String tabId) {
        // The tab id string is an index into the navigation button list. The button's id decides
        // which title button replaces the current one.
        ButtonModel button = mNavigationButtonList.get(Integer
                .parseInt(tabId));
        switch (button.getId()) {
            case 111:
                mTitleBar.removeView(titleButton);
                titleButton = addButton(mTitleButtonFactory
                        .oneKeyBoostButton(), 0);

                break;
            case 112:
                mTitleBar.removeView(titleButton);
                titleButton = addButton(mTitleButtonFactory.stopAllButton(), 0);

                break;
            case 125:
                mTitleBar.removeView(titleButton);
                titleButton = addButton(mTitleButtonFactory.clearAllButton(), 0);

                break;

            case 131:
                mTitleBar.removeView(titleButton);
                titleButton = addButton(mTitleButtonFactory.addIconButton(), 0);
                break;

            // Ids not listed keep the title button that is already shown.
            default:
                break;
        }

        if (!firstNavigation) {
            getCurrentView().onResume();
        } else {
            firstNavigation = false;
        }

        // The title follows the selected button's text, so it is updated for every id, including
        // unlisted ones.
        setTitleText(mNavigationButtonList.get(Integer
                .parseInt(tabId)).getText());
    }

    @Override
    public void onTitleItemClick(final View button) {
        // Title-bar clicks go to whichever tab view is current.
        getCurrentView().onTitleButtonClick(button);
    }
}
