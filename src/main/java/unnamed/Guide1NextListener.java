/*
 * Moves from the first guide screen to the second. It starts PickproofGuidelActivity2 through the
 * first activity's context, then finishes the first so it is not left on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity1;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity2;

public final class Guide1NextListener implements View.OnClickListener
{
    private PickproofGuidelActivity1 activity;
    
    public Guide1NextListener(PickproofGuidelActivity1 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.setClass(PickproofGuidelActivity1.getContext(activity), PickproofGuidelActivity2.class);
        PickproofGuidelActivity1.getContext(activity).startActivity(i);
        activity.finish();
    }
}
