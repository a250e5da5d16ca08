/*
 * A horizontal bar with a text on the left filling the free width and a text on the right, whose
 * content depends on the type. changeInfoBarType clears both texts and shows or hides the bar.
 * Only the storage type fills itself, through doRefresh, while the other types wait for the
 * setters. SD card space is tracked as a measured free value minus a running reservation that
 * callers raise and lower.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecurepad.R;

import java.io.File;

/**
 * The bar under the title. Types: 0 none (hidden), 1 storage (free phone and SD card space),
 * 2 processes (running count and free RAM), 3 one line of text.
 */
public class InfoBarView extends LinearLayout {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_STORAGE = 1;
    public static final int TYPE_PROCESS = 2;
    public static final int TYPE_TEXT = 3;

    private int mType;
    private TextView mLeftText;
    private TextView mRightText;
    private long mSDCardFree;
    /**
     * Adjusted by reduceSDCardMemory and addSDCardMemory, and reset to 0 by doRefresh.
     */
    private long mSDCardReserved;

    public InfoBarView(Context context, int type) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DipToPxUtil.dip2px(context, 6);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.LTGRAY);
        mLeftText = new TextView(context);
        mLeftText.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 lets the left text take all space not used by the right text.
        addView(mLeftText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        mRightText.setTextColor(Color.BLACK);
        addView(mRightText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        changeInfoBarType(context, type);
    }

    public int getInfoBarType() {
        return mType;
    }

    public void changeInfoBarType(Context context, int type) {
        mType = type;
        mLeftText.setText("");
        mRightText.setText("");
        // Only TYPE_TEXT hides the right text. Every other type keeps it visible, even while it is
        // empty.
        mRightText.setVisibility(type == TYPE_TEXT ? View.GONE : View.VISIBLE);
        setVisibility(type == TYPE_NONE ? View.GONE : View.VISIBLE);
        if (type == TYPE_STORAGE) {
            doRefresh(context);
        }
    }

    public void setCommonText(String text) {
        mLeftText.setText(text);
    }

    public void setCommonText(int resId) {
        mLeftText.setText(resId);
    }

    public void setProcessNum(int num) {
        mLeftText.setText(getContext().getString(R.string.infobar_process_num, num));
    }

    public void setPhoneRam(String freeRam) {
        mRightText.setText(getContext().getString(R.string.infobar_phone_ram, freeRam));
    }

    /**
     * Adds a view of the caller's own at the end of the bar.
     */
    public void addViewToInfoBar(View view) {
        addView(view);
    }

    /**
     * Reads the free space again and forgets the space reserved with reduceSDCardMemory.
     */
    public void doRefresh(Context context) {
        mSDCardReserved = 0;
        // SD card space is read for every type, so getSDCardMemory is current after any refresh.
        // The texts are filled only for the storage type.
        mSDCardFree = freeBytes(Environment.getExternalStorageDirectory());
        if (mType == TYPE_STORAGE) {
            mLeftText.setText(context.getString(R.string.infobar_phone_memory,
                    Formatter.formatFileSize(context, freeBytes(Environment.getDataDirectory()))));
            showSDCard();
        }
    }

    /**
     * Free SD card space less what is reserved for pending work (e.g. selected installs).
     */
    public long getSDCardMemory() {
        // The result can go negative when more is reserved than is free.
        return mSDCardFree - mSDCardReserved;
    }

    public boolean isOutOfSDCardMemory() {
        // Exactly 0 bytes left also counts as out of space.
        return getSDCardMemory() <= 0;
    }

    /**
     * With no cap either way: 100 MB free, reduce by 30 MB and 70 MB is shown, then add 30 MB and
     * it is back to 100 MB.
     */
    public void reduceSDCardMemory(long size) {
        mSDCardReserved += size;
        showSDCard();
    }

    public void addSDCardMemory(long size) {
        mSDCardReserved -= size;
        showSDCard();
    }

    private void showSDCard() {
        if (mType == TYPE_STORAGE) {
            mRightText.setText(getContext().getString(R.string.infobar_sdcard_memory,
                    Formatter.formatFileSize(getContext(), Math.max(0, getSDCardMemory()))));
        }
    }

    private static long freeBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Blocks times block size gives free bytes as a long. Any exception, such as a missing
            // or unmounted path, yields 0.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
