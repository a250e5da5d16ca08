/*
 * Rounds by adding 0.5 before the cast. For example, 6 dp at density 1.5 gives 9.5, which
 * truncates to 9.
 */
package com.tencent.qqpimsecure.uilib.common;

import android.content.Context;

/**
 * dp to pixel conversion by the screen density, rounded to the nearest pixel.
 */
public class DipToPxUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
