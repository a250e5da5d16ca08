/*
 * Hands the click to PickproofGuidelActivity2.resetPassword with the held activity; no work or
 * state is kept in this listener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity2;

public final class Guide2FirstListener implements View.OnClickListener
{
    private PickproofGuidelActivity2 activity;
    
    public Guide2FirstListener(PickproofGuidelActivity2 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        PickproofGuidelActivity2.resetPassword(activity);
    }
}
