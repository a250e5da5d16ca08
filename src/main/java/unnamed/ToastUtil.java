/*
 * Every method funnels into showInternal. It shows a toast only if 3 seconds have passed since the
 * last accepted one, or the call is forced. The toast is posted as a ToastRunnable to the
 * context's main looper, so callers on any thread can use these methods. Text calls pass -1 as the
 * id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public abstract class ToastUtil {
    /**
     * This timestamp is shared by all callers. Starting at -1 lets the first call pass the 3000 ms
     * check.
     */
    private static long mLastShowToastTime = -1L;

    public static void showResId(Context cx, int id)
    {
        showInternal(cx, id, null, 0, false);
    }

    private static void showInternal(Context cx, int id, String text, int duration, boolean forced)
    {
        long now = System.currentTimeMillis();
        if (forced || now - mLastShowToastTime >= 3000)
        {
            // Forced toasts also update the timestamp, so they restart the 3-second wait for
            // unforced ones.
            mLastShowToastTime = now;
            Handler handler = new Handler(cx.getMainLooper());
            handler.post(new ToastRunnable(id, cx, text, duration));
        }
    }


    public static void showResIdForced(Context cx, int id, boolean forced)
    {
        // The forced argument is not read; these variants always pass true.
        ToastUtil.showInternal(cx, id, null, 0, true);
    }

    public static void showText(Context cx, String text)
    {
        ToastUtil.showInternal(cx, -1, text, 0, false);
    }

    public static void showTextForced(Context cx, String text, boolean forced)
    {
        ToastUtil.showInternal(cx, -1, text, 0, true);
    }

    public static void showLongResId(Context cx, int id)
    {
        ToastUtil.showInternal(cx, id, null, 1, false);
    }

    public static void showLongText(Context cx, String text)
    {
        ToastUtil.showInternal(cx, -1, text, 1, false);
    }
}
