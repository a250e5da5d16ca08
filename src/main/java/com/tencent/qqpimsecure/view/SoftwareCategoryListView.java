/*
 * Loads the category list on a worker thread and shows it as one list. loadDataList refuses to
 * start while a request is still running. It calls WupApi.getCategoryList with "0" and posts
 * either the converted RuleConfig list or null back through loadHandler. The handler clears the
 * flag and hides the progress. On null it asks the base handler for the network message; otherwise
 * it replaces mDataList and rebuilds the adapter's models. onResume fetches only while the list is
 * empty, but retry and the refresh menu item always fetch. A tapped row's RuleConfig goes to the
 * detail activity as "mCategory".
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareCategoryDetailListActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import BELNONOR.Category;
import BELNONOR.SoftServerInfo;
import unnamed.CategoryResultForwarder;
import unnamed.RuleConfig;
import unnamed.TextArrowAdapter;
import unnamed.WupApi;

/**
 * Market categories tab: the software categories from the cloud (request 8, top level "0"), each
 * shown as "name(count)". A category opens SoftwareCategoryDetailListActivity with extra "mCategory".
 */
public class SoftwareCategoryListView extends BaseUIListView<RuleConfig> {

    /**
     * The message code used only between the worker thread and loadHandler.
     */
    private static final int MSG_LOADED = 100;

    /**
     * Set before the worker starts and cleared only in loadHandler, so a second request from
     * onResume, retry or refresh is dropped while one is still running.
     */
    private boolean loading;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this view, so the result is handled there and not on the worker thread.
     */
    private final Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOADED) {
                // Cleared before the result is checked, so a failed request still lets retry or
                // refresh start a new one.
                loading = false;
                showMessageProgress(false);
                @SuppressWarnings("unchecked")
                List<RuleConfig> categories = (List<RuleConfig>) msg.obj;
                // Null means the request returned a non-zero code; mDataList is left as it was, so
                // any categories already shown stay.
                if (categories == null) {
                    mBaseHandler.sendEmptyMessage(MSG_SHOW_NETWORK_MESSAGE);
                } else {
                    // The reference is replaced, not filled, so the adapter's old models point at
                    // the previous list until refreshListData rebuilds them.
                    mDataList = categories;
                    refreshListData();
                }
            }
        }
    };

    public SoftwareCategoryListView(Context context) {
        super(context);
    }

    /**
     * One untitled section that wraps mDataList itself, so a flat list position is an index into
     * mDataList.
     */
    private List<ListModel<RuleConfig>> buildModels() {
        List<ListModel<RuleConfig>> models = new ArrayList<ListModel<RuleConfig>>();
        models.add(new ListModel<RuleConfig>(mDataList, null, 1, false));
        return models;
    }

    @Override
    public BaseUIAdapter<RuleConfig> createAdapter() {
        // Built from the list as it is at creation time; each later load swaps in new models
        // through refreshListData.
        return new TextArrowAdapter(mContext, buildModels());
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

    /** Fetches the categories on a worker thread; the result comes back as MSG_LOADED. */
    @Override
    public void loadDataList() {
        // Ignore calls made while a fetch is already in progress.
        if (loading) {
            return;
        }
        loading = true;
        setMessage(R.string.loading);
        showMessageProgress(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled by getCategoryList as an out parameter; the SoftServerInfo holder is
                // created here and never read afterwards.
                ArrayList<Category> categories = new ArrayList<Category>();
                int code = WupApi.getCategoryList(mContext, "0", new AtomicReference<SoftServerInfo>(), categories);
                // obtainMessage ties the message to loadHandler, so sendToTarget delivers it on
                // the handler's thread. Code 0 is the only outcome that produces a list.
                loadHandler.obtainMessage(MSG_LOADED, code == 0 ? CategoryResultForwarder.toRuleConfigs(categories) : null)
                        .sendToTarget();
            }
        }).start();
    }

    @Override
    public void refreshListData() {
        // New models are needed because mDataList may now be a different list object from the one
        // the adapter was given.
        getAdapter().setDataList(buildModels());
        getAdapter().notifyDataSetChanged();
        // A successful but empty result shows the no-category text instead of an empty list.
        if (mDataList.isEmpty()) {
            setMessage(R.string.no_category);
        } else {
            hideMessage();
        }
    }

    @Override
    public void onResume() {
        // Fetch only when nothing is shown, so coming back to the tab does not repeat the network
        // call.
        if (mDataList.isEmpty()) {
            loadDataList();
        }
    }

    @Override
    public void onRetry() {
        loadDataList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, SoftwareCategoryDetailListActivity.class);
        // The position indexes mDataList directly, which works because there is one section and no
        // header view.
        intent.putExtra("mCategory", mDataList.get(position));
        mContext.startActivity(intent);
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first so that preparing the menu again does not add duplicate items.
        menu.clear();
        // Id 44 is the one onOptionsItemSelected treats as refresh.
        menu.add(Menu.NONE, 44, 0, R.string.refresh).setIcon(R.drawable.menu_icon_refresh);
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        if (item.getId() == 44) {
            loadDataList();
        } else {
            // Every other item goes to the help handler with type 2.
            HelpActivity.onHelpMenuSelectedWithType(item, (Activity) mContext, 2);
        }
        return true;
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }
}
