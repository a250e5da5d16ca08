/*
 * Shows one toast when run. A resId of -1 means show the text field; any other value is used as a
 * string resource id.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        if (resId == -1)
            Toast.makeText(context, text, duration).show();
        else
            Toast.makeText(context, resId, duration).show();
    }

    private int resId;

    private Context context;

    private String text;

    private int duration;

    /**
     * duration goes straight to Toast.makeText, so 0 and 1 mean LENGTH_SHORT and LENGTH_LONG.
     */
    ToastRunnable(int i, Context cx, String s, int j)
    {
        resId = i;
        context = cx;
        text = s;
        duration = j;
    }
}
