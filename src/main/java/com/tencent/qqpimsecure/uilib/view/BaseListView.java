/*
 * Abstract base for list screens that works like the expandable variant but adds a spinner image
 * beside the hint text. initView inflates layout_list, calls the subclass's style, adapter, header
 * and footer hooks in that order, and finds the spinner in both styles. Callers show the spinner
 * with showMessageProgress and then set the text through setMessage, which starts the rotation
 * only if the spinner is already visible; hideMessage hides the strip and stops the rotation.
 * mBaseHandler, tied to the looper of the thread that builds the view, acts only on codes 11 to
 * 14.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.service.IRetryListener;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogFactory;

public abstract class BaseListView<T> extends BaseView implements AdapterView.OnItemClickListener, IRetryListener {

    /**
     * Message codes for mBaseHandler; codes 0 to 10 reach its empty default branch and do nothing
     * there.
     */
    public static final int MSG_LOAD_DATA = 0;
    public static final int MSG_FINISH_LOAD_DATA = 1;
    public static final int MSG_REFRESH = 2;
    public static final int MSG_DISPLAY_EMPTY_VIEW = 3;
    public static final int MSG_CLEAR_SELECT_OPTION = 4;
    public static final int MSG_LOADING_ERROR = 5;
    public static final int MSG_CLEAR_DATA = 6;
    public static final int MSG_REFLESH_PROGRESS_MESSAGE = 7;
    public static final int MSG_SHOW_TITLE_PROGRESS_BAR = 8;
    public static final int MSG_HIDE_TITLE_PROGRESS_BAR = 9;
    public static final int MSG_LAST = 10;
    public static final int MSG_SHOW_NETWORK_MESSAGE = 11;
    public static final int MSG_SHOW_RETRY_REFRESH_MESSAGE = 12;
    public static final int MSG_HIDE_MESSAGE = 13;
    public static final int MSG_SHOW_NETWORK_DIALOG = 14;

    protected LinearLayout mHideTextLinearLayout;
    protected TextView mHideText;
    protected TextView mHideText_White;
    protected ListView mListView;
    /**
     * Starts empty; setDataList may replace it with any list, including null, and initView then
     * swaps a null for a new empty list.
     */
    protected List<T> mDataList = new ArrayList<T>();
    /**
     * Starts true and is only read and written through isReloadData and setReloadData here.
     */
    protected boolean mReloadData = true;
    protected BaseAdapter mAdapter;
    /**
     * Set by initView for either known style; showMessageProgress uses it with no null check, so
     * it needs initView to have run with a known style first.
     */
    protected ImageView mProgressbar;

    protected View mFooterView;
    protected View mHeaderView;

    /**
     * Values expected from getAddItemButtonType; any other value leaves the hint views null, so
     * setMessage and hideMessage do nothing.
     */
    public static final int STYLE_ONLY_TEXT = 0;
    public static final int STYLE_ADD_BUTTON = 1;

    /**
     * Result of getAddItemButtonType, cached by initView.
     */
    private int addItemButtonType = 0;

    /**
     * 显示类型。STYLE_ONLY_TEXT：只显示文字；STYLE_ADD_BUTTON：显示按钮和文字。
     * 
     * @return 显示类型。
     */
    public abstract int getAddItemButtonType();

    /**
     * 生成Adapter。
     * 
     * @return
     */
    public abstract BaseAdapter createAdapter();

    /**
     * 获取Header view。
     * 
     * @return
     */
    public abstract View getHeaderView();

    /**
     * 获取Footer view。
     * 
     * @return
     */
    public abstract View getFooterView();

    /**
     * 从数据中获取数据，
     */
    public abstract void loadDataList();

    /**
     * 刷新UI。
     */
    public abstract void refreshListData();

    protected Handler mBaseHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_RETRY_REFRESH_MESSAGE: {
                    setMessage(R.string.hint_retry_refresh);
                }
                    break;

                case MSG_SHOW_NETWORK_MESSAGE: {
                    setMessage(R.string.hint_network_error);
                }
                    break;

                case MSG_HIDE_MESSAGE: {
                    hideMessage();
                }
                    break;
                case MSG_SHOW_NETWORK_DIALOG: {
                    // obj is the Integer response code; queued copies are dropped so a burst
                    // shows one dialog.
                    showNetworkErrorDialog((Integer) msg.obj);
                    removeMessages(MSG_SHOW_NETWORK_DIALOG);
                }
                    break;
                default: {
                }
            }
        }
    };

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * List中的多功能按钮。
     */
    public abstract void onAddItemClicked();

    /**
     * Updates both labels where present and shows the strip; the spinner only rotates if it is
     * already visible.
     */
    protected void setMessage(int messageId) {
        if (mHideTextLinearLayout != null) {
            mHideText.setText(messageId);
            if (mHideText_White != null) {
                mHideText_White.setText(messageId);
            }
            if (!mHideTextLinearLayout.isShown()) {
                mHideTextLinearLayout.setVisibility(View.VISIBLE);
            }
            // Rotation starts only if showMessageProgress(true) ran before; in the other order the
            // spinner appears but stays still. Example: showMessageProgress(true) then
            // MSG_SHOW_NETWORK_MESSAGE gives a spinning icon beside the network hint.
            if (mProgressbar.getVisibility() == View.VISIBLE) {
                Animation ani = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
                // The linear interpolator and zero start offset make the rotation begin at once
                // and turn at a steady speed.
                ani.setInterpolator(new LinearInterpolator());
                ani.setStartOffset(0l);
                mProgressbar.startAnimation(ani);
            }
        }
    }

    /**
     * Hiding also clears the rotation so it does not keep running on a GONE view; showing does not
     * start it, setMessage does.
     */
    protected void showMessageProgress(boolean isShow) {
        if (isShow) {
            mProgressbar.setVisibility(View.VISIBLE);
        } else {
            mProgressbar.setVisibility(View.GONE);
            mProgressbar.clearAnimation();
        }
    }

    /**
     * Leaves the spinner's visibility unchanged and only stops its animation, so a later
     * setMessage starts the rotation again.
     */
    protected void hideMessage() {
        if (mHideTextLinearLayout != null) {
            mHideTextLinearLayout.setVisibility(View.GONE);
            if (mProgressbar.getVisibility() == View.VISIBLE) {
                mProgressbar.clearAnimation();
            }
        }
    }

    /**
     * Empty hook; showNetworkErrorDialog passes this view to the dialog as its IRetryListener, so
     * subclasses override this to act on a retry.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Must run before setMessage, showMessageProgress, setAdapter or getListView are useful, since
     * it builds the view tree and sets mListView and mProgressbar.
     */
    @Override
    public void initView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_list, null);
        addView(layout, new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // The cast needs item_list in layout_list to be a PinnedHeaderListView, otherwise initView
        // throws ClassCastException.
        mListView = (PinnedHeaderListView) layout.findViewById(R.id.item_list);
        addItemButtonType = getAddItemButtonType();
        if (addItemButtonType == STYLE_ONLY_TEXT) {
            mHideTextLinearLayout = (LinearLayout) layout.findViewById(R.id.item_hide);
            mHideText = (TextView) layout.findViewById(R.id.only_text_black);
            mProgressbar = (ImageView) layout.findViewById(R.id.progress_bar);
            mHideText_White = (TextView) layout.findViewById(R.id.only_text_white);
            layout.findViewById(R.id.item_add_button).setVisibility(View.GONE);
            layout.findViewById(R.id.only_text).setVisibility(View.VISIBLE);
        } else if (addItemButtonType == STYLE_ADD_BUTTON) {
            mHideTextLinearLayout = (LinearLayout) layout.findViewById(R.id.item_hide);
            mHideText = (TextView) layout.findViewById(R.id.item_hide_text);
            mProgressbar = (ImageView) layout.findViewById(R.id.progress_bar);
            // The add-button style has a single label, so the white one is null and setMessage
            // skips it.
            mHideText_White = null;
            layout.findViewById(R.id.item_add_button).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.only_text).setVisibility(View.GONE);
        }
        mListView.setOnItemClickListener(this);
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        // Header and footer are added before setAdapter; older ListView versions throw if a header
        // is added after an adapter is set, so keep this order.
        mAdapter = createAdapter();
        mHeaderView = getHeaderView();
        mFooterView = getFooterView();
        if (mHeaderView != null) {
            mListView.addHeaderView(mHeaderView);
        }
        if (mFooterView != null) {
            mListView.addFooterView(mFooterView);
        }

        mListView.setAdapter(mAdapter);

        // The click target is layout_item, wired the same way for both styles, and each click
        // calls the subclass's onAddItemClicked.
        View addButton = layout.findViewById(R.id.layout_item);
        addButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onAddItemClicked();
            }
        });
    }

    public boolean isReloadData() {
        return mReloadData;
    }

    public void setReloadData(boolean reloadData) {
        this.mReloadData = reloadData;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Only the reference changes; the adapter built in initView is not told, so the caller has to
     * refresh it.
     */
    public void setDataList(List<T> dataList) {
        this.mDataList = dataList;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Needs initView to have run, since mListView is null before that.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Only stores the reference; the view is not added to the layout and gets neither the adapter
     * nor the item click listener.
     */
    public void setListView(PinnedHeaderListView listView) {
        this.mListView = listView;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    /**
     * code is the Integer carried by MSG_SHOW_NETWORK_DIALOG, and this view is passed as the
     * dialog's IRetryListener, the role onRetry fills.
     */
    public void showNetworkErrorDialog(int code) {
        /** 通知错误提示 */
        DialogFactory.showNetworkErrorDialog(mContext, code, this);
    }
}
