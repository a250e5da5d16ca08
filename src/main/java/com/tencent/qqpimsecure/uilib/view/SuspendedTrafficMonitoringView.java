/*
 * A floating window that shows the mobile data speed and the month's mobile data used against the
 * total. addCallBack starts a self-reposting task on the view's Handler that refreshes both texts
 * every INTERVAL, and removeCallBack stops it. Speed comes from the change in the combined mobile
 * receive and send byte counters between two refreshes. onTouchEvent moves the window with the
 * finger while NetworkDataManager allows it and the view sits in a WindowManager window.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecurepad.R;

import unnamed.NetworkDataManager;

/**
 * The floating traffic window: the current mobile data speed and this month's mobile data used
 * against the monthly total. addCallBack starts the refresh every second, removeCallBack stops
 * it. When the setting allows, the window can be dragged.
 */
public class SuspendedTrafficMonitoringView extends LinearLayout {
    private static final long INTERVAL = 1000L;

    private TextView mSpeedText;
    private TextView mUsedText;
    private NetworkDataManager mDataManager;
    private Handler mHandler = new Handler();
    /**
     * -1 means there is no previous sample yet, so the next speed shown is 0.
     */
    private long mLastBytes = -1;
    private float mTouchX;
    private float mTouchY;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public SuspendedTrafficMonitoringView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = DipToPxUtil.dip2px(context, 4);
        setPadding(pad, pad, pad, pad);
        // Black with 0xAA as the alpha byte, giving a semi-transparent background.
        setBackgroundColor(0xAA000000);
        mSpeedText = new TextView(context);
        mSpeedText.setTextColor(Color.WHITE);
        addView(mSpeedText);
        mUsedText = new TextView(context);
        mUsedText.setTextColor(Color.WHITE);
        addView(mUsedText);
        mDataManager = new NetworkDataManager(context);
    }

    public void addCallBack() {
        // Removing the task first keeps repeated calls from running two refresh loops. Resetting
        // mLastBytes keeps a long pause from showing as one large burst.
        mHandler.removeCallbacks(mRefresh);
        mLastBytes = -1;
        mHandler.post(mRefresh);
    }

    public void removeCallBack() {
        mHandler.removeCallbacks(mRefresh);
    }

    private void refresh() {
        Context context = getContext();
        long bytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        // The byte change is scaled to per-second: from 5,000,000 to 5,050,000 bytes over 1000 ms
        // gives 50,000 B/s. A counter that went down gives 0.
        long speed = (mLastBytes < 0 || bytes < mLastBytes) ? 0 : (bytes - mLastBytes) * 1000L / INTERVAL;
        mLastBytes = bytes;
        mSpeedText.setText(context.getString(R.string.traffic_window_speed,
                Formatter.formatFileSize(context, speed)));
        mUsedText.setText(context.getString(R.string.traffic_window_used,
                Formatter.formatFileSize(context, mDataManager.getGPRSUsedForMonth()),
                Formatter.formatFileSize(context, mDataManager.getTotalGPRS())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the moveable setting, or outside a WindowManager window, touches get the default
        // handling.
        if (!mDataManager.isSuspessionTrafficWindowMoveable()
                || !(getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return super.onTouchEvent(event);
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the finger's offset from the window origin, so the window keeps its grip
                // point and doesn't jump under the finger.
                mTouchX = event.getRawX() - lp.x;
                mTouchY = event.getRawY() - lp.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new origin is the finger position less the stored offset, applied through
                // updateViewLayout.
                lp.x = (int) (event.getRawX() - mTouchX);
                lp.y = (int) (event.getRawY() - mTouchY);
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .updateViewLayout(this, lp);
                return true;
            default:
                // While dragging is allowed, every other action, such as up or cancel, is consumed
                // too.
                return true;
        }
    }
}
