/*
 * Starts the first guide screen from PickproofActivity without finishing it, so PickproofActivity
 * stays beneath the guide on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity1;

public final class GuideStep1Listener implements View.OnClickListener
{
    private PickproofActivity activity;
    
    public GuideStep1Listener(PickproofActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.setClass(PickproofActivity.getContext(activity), PickproofGuidelActivity1.class);
        PickproofActivity.getContext(activity).startActivity(i);
    }
}
