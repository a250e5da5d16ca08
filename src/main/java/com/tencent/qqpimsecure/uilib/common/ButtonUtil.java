/*
 * Applies one of four preset looks to a Button, chosen by an int style constant. setButtonStyle
 * dispatches to one private setter per constant. The two common styles set background, text color,
 * text size, centering and a width range converted from dip, while the list-item styles set only a
 * background and horizontal padding.
 */
package com.tencent.qqpimsecure.uilib.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

import com.tencent.qqpimsecurepad.R;

/***
 * 光健工具类
 */
public class ButtonUtil
{
    /**
     * 浅绿色button {@link #setCommonGreenStyle}
     */
    public static final int BUTTON_COMMON_GREEN = 1;
    /**
     * 白色button {@link #setCommonWhiteStyle}
     */
    public static final int BUTTON_COMMON_WHITE = 2;

    /**
     * 删除button 主要用于列表项内的删除按钮
     */
    public static final int BUTTON_DELETE = 103;

    /**
     * 停止button 主要用于列表项内的停止按钮
     */
    public static final int BUTTON_STOP = 104;

    /***
     * 设置button样式
     */
    public static void setButtonStyle(Button btn, int style)
    {
        // A style value matching none of the four constants leaves the button unchanged.
        switch (style)
        {
            case BUTTON_COMMON_GREEN:
            {
                setCommonGreenStyle(btn);
                break;
            }
            case BUTTON_COMMON_WHITE:
            {
                setCommonWhiteStyle(btn);
                break;
            }
            case BUTTON_DELETE:
            {
                setDeleteStyle(btn);
                break;
            }
            case BUTTON_STOP:
            {
                setStopStyle(btn);
                break;
            }
        }
    }

    /**
     * 设置浅绿色iButton
     */
    private static void setCommonGreenStyle(Button btn)
    {
        Context context = btn.getContext();
        btn.setBackgroundResource(R.drawable.button_common_green_bg);
        btn.setTextColor(context.getResources().getColor(
                R.color.memory_bar_text_color));
        // setTextSize(float) takes scaled pixels, so the text follows the user's font scale.
        btn.setTextSize(18);
        btn.setGravity(Gravity.CENTER);
        // Keeps the width between 80 and 140 dip, converted to pixels for this screen.
        btn.setMinWidth(dip2px(context, 80));
        btn.setMaxWidth(dip2px(context, 140));
    }

    /**
     * 设置白色button
     */
    private static void setCommonWhiteStyle(Button btn)
    {
        Context context = btn.getContext();
        btn.setBackgroundResource(R.drawable.button_common_write_bg);
        btn.setTextColor(context.getResources().getColor(
                R.color.memory_bar_text_color));
        btn.setTextSize(18);
        btn.setGravity(Gravity.CENTER);
        btn.setMinWidth(dip2px(context, 80));
        btn.setMaxWidth(dip2px(context, 140));
    }

    /**
     * 设置删除按钮
     */
    private static void setDeleteStyle(Button btn)
    {
        btn.setBackgroundResource(R.drawable.list_button_delete);
        // These paddings are raw pixels, not dip, so they look smaller on denser screens.
        btn.setPadding(15, 0, 15, 0);
    }

    /**
     * 设置停止按钮
     */
    private static void setStopStyle(Button btn)
    {
        btn.setBackgroundResource(R.drawable.list_icon_kill);
        btn.setPadding(15, 0, 15, 0);
    }

    private static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.33125, 80 dip gives
        // 106.5 + 0.5, which truncates to 107 pixels.
        return (int) (dpValue * scale + 0.5f);
    }
}
