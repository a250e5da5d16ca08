/*
 * Polls a BWContactView's list once a second until a hint bubble can be anchored to a row,
 * stopping on an empty list or at the try limit. The view's contact-loaded flag is both the loop
 * condition and the done signal. Its first-refresh flag is cleared for the run and set again only
 * on the empty-list return or the try limit.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.BWContactView;
import com.tencent.qqpimsecurepad.R;

/**
 * Display Tips: Long press black/white list to move contact.
 */
public final class BWContactBubbleTipsRunnable
    implements Runnable
{
    private BWContactView contactView;

    public BWContactBubbleTipsRunnable(BWContactView view)
    {
        contactView = view;
    }

    @Override
    public final void run()
    {
        BWContactView.setContactLoaded(contactView, false);
        int tipPosition = 0; // Default first position.
        BWContactView.setFirstRefresh(contactView, false);

        int tryCounts = 0;
        while (!BWContactView.getContactLoaded(contactView))
        {
            int textId = -1;
            View view = null;
            // tryCounts reaches 20 on the twentieth pass and breaks before doing any work, so at
            // most 19 passes, about 19 seconds, try to place the bubble.
            tryCounts++;
            
            if (tryCounts >= 20)
                break;
            
            // With three or more rows the hint anchors to row 1 for the black list or row 2 for
            // the white list; getChildAt gives null if that child is not laid out, and the loop
            // retries.
            if (contactView.getListView().getAdapter().getCount() >= 3)
            {
                // Black white list. Id 1 -> Black, Id 2 -> White.
                if (BWContactView.getBContactShow(contactView))
                {
                    tipPosition = 1;
                    textId = R.string.bubble_long_press_b;
                    view = contactView.getListView().getChildAt(tipPosition);
                }
                else if (BWContactView.getWContactShow(contactView))
                {
                    tipPosition = 2;
                    textId = R.string.bubble_long_press_w;
                    view = contactView.getListView().getChildAt(tipPosition);
                    
                }
                else
                {
                    // With neither list shown no anchor view is taken, so this pass shows nothing.
                    tipPosition = 1;
                    textId = R.string.bubble_long_press_b;
                }
            }
            else
            {
                // List empty.
                if (contactView.getListView().getAdapter().getCount() == 0)
                {
                    BWContactView.setContactLoaded(contactView, true);
                    BWContactView.setFirstRefresh(contactView, true);
                    Logger.debug("BWContactView1", " BWContactView showBubbleTips getCount() == 0 return");
                    return;
                }
                
                // One or two rows set only the text; view stays null, so polling continues until
                // the try limit.
                textId = R.string.bubble_long_press_b;
                
            }

            Logger.debug("BWContactView1", "BWContactView1 refreshListData anchorView " + view);

            if (view != null)
            {
                Logger.debug("refreshListData", view.getTop() + " refreshListData anchorView " + view.getBottom() + " bubbleTipsManager " + BWContactView.getBubbleTipsManager(contactView));

                BWContactView.getBubbleTipsManager(contactView).addByRule("BWContactView", "BWContactView1", view, (byte)3, (byte)1, -20, 70,
                        BWContactView.getUiContext(contactView).getString(textId));

                BWContactView.getBubbleTipsManager(contactView).showByRule("BWContactView", 6);
                
                // The loaded flag ends the loop after this pass's one-second sleep.
                BWContactView.setContactLoaded(contactView, true);
            }
            
            try
            {
                Thread.sleep(1000L);
            }
            catch (Exception e)
            {
                // A failed sleep also ends polling, without the try-limit reset below.
                BWContactView.setContactLoaded(contactView, true);
                
            }

        }
        
        if (tryCounts >= 20)
        {
            BWContactView.setContactLoaded(contactView, true);
            BWContactView.setFirstRefresh(contactView, true);
            
        }

    }

}
