/*
 * Goes back from the third guide screen to the second. It starts a new PickproofGuidelActivity2
 * and finishes the third, instead of relying on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity2;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;

public final class Guide3BackListener implements View.OnClickListener
{
    private PickproofGuidelActivity3 activity;
    
    public Guide3BackListener(PickproofGuidelActivity3 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.setClass(PickproofGuidelActivity3.getActivityContext(activity), PickproofGuidelActivity2.class);
        PickproofGuidelActivity3.getActivityContext(activity).startActivity(i);
        activity.finish();
    }
}
