/*
 * Keeps one page-indicator dot of an AdvertiseView drawn black. The view's stored current index is
 * the shared state: the handler reads it, repaints the old dot white, stores the new index and
 * paints that dot black.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.AdvertiseView;
import com.tencent.qqpimsecurepad.R;

/**
 * Moves the highlighted advertisement dot to the page index carried in the message.
 */
public final class AdvertiseDotHandler extends Handler
{
    private AdvertiseView advertiseView;
    
    /**
     * @param view the advertisement view whose dots are updated
     */
    public AdvertiseDotHandler(AdvertiseView view)
    {
        advertiseView = view;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        // msg.obj must be a non-null Integer; another object fails the cast and null fails
        // unboxing.
        int index = (Integer)msg.obj;
        
        // A stored index of -1 means no dot is black yet, so there is no old dot to whiten.
        if (AdvertiseView.getCurrentIndex(advertiseView) == -1)
        {
            AdvertiseView.setCurrentIndex(advertiseView, index);
            AdvertiseView.getIndexViews(advertiseView)[AdvertiseView.getCurrentIndex(advertiseView)].setImageResource(R.drawable.scroll_ad_dot_black);
        }
        else if (AdvertiseView.getCurrentIndex(advertiseView) != index)
        {
            // Example: current 1, message 3, so dot 1 turns white, the index becomes 3 and dot 3
            // turns black; a message equal to the current index changes nothing.
            AdvertiseView.getIndexViews(advertiseView)[AdvertiseView.getCurrentIndex(advertiseView)].setImageResource(R.drawable.scroll_ad_dot_white);
            AdvertiseView.setCurrentIndex(advertiseView, index);
            AdvertiseView.getIndexViews(advertiseView)[AdvertiseView.getCurrentIndex(advertiseView)].setImageResource(R.drawable.scroll_ad_dot_black);
        }

    }
}
