/*
 * Pages through the apps of a market category. startCollecting builds a request whose offset is
 * the number of rows already held and whose size is 20, runs fetchSoftwareList on a new thread,
 * and onPageReceived moves the answer to the main thread through categoryHandler. There the page
 * is appended, the adapter refreshed and state messages sent. The loading flag keeps one request
 * in flight at a time, and both the footer and the error text call startCollecting to continue or
 * retry.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoConverter;
import unnamed.CategoryDetailHandler;
import unnamed.DefaultAppListAdapter;
import unnamed.RuleConfig;
import unnamed.SoftwareEntity;

/**
 * The apps of one market category (extra "mCategory" of the host activity), fetched page by page
 * with request 9 (type 3, the category id as keyword). Loading, error and list states and the
 * "more" footer are switched by CategoryDetailHandler: 0 list, 1 loading, 2 error, 3 no more
 * pages, 4 more pages.
 */
public class SoftwareCategoryDetailListView extends BaseSoftwareListView<SoftwareEntity> {

    /** The software-list request type that lists one category's apps. */
    public static final int REQUEST_TYPE_CATEGORY = 3;

    /**
     * Also the threshold: a page of 20 or more items means another page may follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The worker thread posts to it, so results run on the looper the handler is bound to, not on
     * the fetch thread.
     */
    private final Handler categoryHandler = new CategoryDetailHandler(this);

    private View listLayout;
    private TextView loadingLayout;
    private TextView errorLayout;
    private TextView moreView;

    /** The last page fetched while it was full, so a next page may exist; null otherwise. */
    private List<SoftwareEntity> categoryData;

    /**
     * Set in startCollecting and cleared only inside onPageReceived's posted runnable.
     */
    private boolean loading;

    public SoftwareCategoryDetailListView(Context context) {
        super(context);
        // Vertical, so the list, loading and error views stack as children of this layout.
        setOrientation(VERTICAL);
    }

    private List<ListModel<SoftwareEntity>> buildModels() {
        List<ListModel<SoftwareEntity>> models = new ArrayList<ListModel<SoftwareEntity>>();
        models.add(new ListModel<SoftwareEntity>(mDataList, null, 1, false));
        return models;
    }

    @Override
    public BaseUIAdapter<SoftwareEntity> createAdapter() {
        return new DefaultAppListAdapter(mContext, this, buildModels(), 0);
    }

    @Override
    public void initView() {
        // The footer is built before the base sets up the list; a tap on it fetches the next page.
        moreView = new TextView(mContext);
        moreView.setText(R.string.load_more);
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding(0, 20, 0, 20);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCollecting();
            }
        });
        super.initView();
        // The base's first child is taken as the list container that the handler shows or hides.
        listLayout = getChildAt(0);
        loadingLayout = new TextView(mContext);
        loadingLayout.setText(R.string.loading);
        loadingLayout.setGravity(Gravity.CENTER);
        // Loading and error views are added at full size after the list; the handler's messages
        // choose which one shows.
        addView(loadingLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        errorLayout = new TextView(mContext);
        errorLayout.setText(R.string.hint_network_error);
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCollecting();
            }
        });
        addView(errorLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // The host only asks for a redraw on resume, so the first page is fetched here.
        startCollecting();
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
    }

    /** No footer at first; CategoryDetailHandler adds it while more pages exist. */
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    private RuleConfig category() {
        // The host activity must carry a RuleConfig under "mCategory"; every fetch and getDataInfo
        // read it.
        return (RuleConfig) ((Activity) mContext).getIntent().getSerializableExtra("mCategory");
    }

    /** Fetches the next page on a worker thread. */
    @Override
    public void startCollecting() {
        // A second call while a fetch is running is dropped, for example a double tap on the
        // footer.
        if (loading) {
            return;
        }
        loading = true;
        // The loading screen appears only for the first page; later pages keep the list visible.
        if (mDataList.isEmpty()) {
            categoryHandler.sendEmptyMessage(1);
        }
        final RequestInfo info = new RequestInfo();
        info.type = REQUEST_TYPE_CATEGORY;
        // The offset equals the rows held: after two full pages it is 40.
        info.fetchOffset = mDataList.size();
        info.fetchSize = PAGE_SIZE;
        info.keyWord = String.valueOf(category().getId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ManagerCreator.getManager(MarketManager.class).fetchSoftwareList(info, new IMarketManagerListener() {
                    @Override
                    public void onReceive(Object key, ArrayList datas) {
                        onPageReceived((ResponseInfo) key, datas);
                    }
                });
            }
        }).start();
    }

    private void onPageReceived(final ResponseInfo response, final ArrayList softs) {
        // Through the main thread's handler: a view's own post, made from this worker while the
        // view is being attached, can be dropped.
        categoryHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // A non-zero response type counts as failure; the error screen appears only when
                // nothing is shown yet, and otherwise the current rows stay.
                if (response.type != 0) {
                    if (mDataList.isEmpty()) {
                        categoryHandler.sendEmptyMessage(2);
                    }
                    return;
                }
                List<SoftwareEntity> page = AppInfoConverter.convert(softs);
                mDataList.addAll(page);
                refreshListData();
                // A full page of 20 keeps it as categoryData; a page of 13 sets null, meaning no
                // further pages.
                categoryData = page.size() >= PAGE_SIZE ? page : null;
                // Message 3 is sent on every success, followed by 4 when more pages may exist or 0
                // when not.
                categoryHandler.sendEmptyMessage(3);
                if (categoryData != null) {
                    categoryHandler.sendEmptyMessage(4);
                } else {
                    categoryHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void loadDataList() {
        // Fetches only when empty, so resuming does not request pages again.
        if (mDataList.isEmpty()) {
            startCollecting();
        }
    }

    @Override
    public void refreshListData() {
        getAdapter().setDataList(buildModels());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        loadDataList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the data size are not apps and open nothing.
        if (position < mDataList.size()) {
            showSoftwareDetail(mDataList.get(position), position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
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

    public static View getListLayout(SoftwareCategoryDetailListView view) {
        return view.listLayout;
    }

    public static View getLoadingLayout(SoftwareCategoryDetailListView view) {
        return view.loadingLayout;
    }

    public static View getErrorLayout(SoftwareCategoryDetailListView view) {
        return view.errorLayout;
    }

    /**
     * getLoadMoreView, getMoreView, getFooterView and getListFooter all return moreView.
     */
    public static View getLoadMoreView(SoftwareCategoryDetailListView view) {
        return view.moreView;
    }

    public static View getMoreView(SoftwareCategoryDetailListView view) {
        return view.moreView;
    }

    /**
     * getDetailListView and getSoftwareListView both return mListView.
     */
    public static ListView getDetailListView(SoftwareCategoryDetailListView view) {
        return view.mListView;
    }

    public static ListView getSoftwareListView(SoftwareCategoryDetailListView view) {
        return view.mListView;
    }

    /**
     * Unlike the instance getFooterView, which returns null, this one returns moreView.
     */
    public static View getFooterView(SoftwareCategoryDetailListView view) {
        return view.moreView;
    }

    public static View getListFooter(SoftwareCategoryDetailListView view) {
        return view.moreView;
    }

    public static String getDataInfo(SoftwareCategoryDetailListView view) {
        // Reads the category extra, so it has the same precondition as a fetch.
        return "category " + view.category().getId() + ": " + view.mDataList.size() + " apps";
    }

    public static List<SoftwareEntity> getCategoryData(SoftwareCategoryDetailListView view) {
        // Non-null exactly when the last successful page was full.
        return view.categoryData;
    }

    public static Handler getHandler(SoftwareCategoryDetailListView view) {
        return view.categoryHandler;
    }
}
