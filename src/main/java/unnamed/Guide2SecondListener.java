/*
 * Hands the click to PickproofGuidelActivity2.goNext with the held activity; no work or state is
 * kept in this listener.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity2;

public final class Guide2SecondListener implements View.OnClickListener
{
    private PickproofGuidelActivity2 activity;
    
    public Guide2SecondListener(PickproofGuidelActivity2 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        PickproofGuidelActivity2.goNext(activity);
    }
}
