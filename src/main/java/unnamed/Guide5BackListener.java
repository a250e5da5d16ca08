/*
 * Goes back from the fifth guide screen to the fourth. It starts a new PickproofGuidelActivity4
 * and finishes the fifth, instead of relying on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity4;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity5;

public final class Guide5BackListener implements View.OnClickListener
{
    private PickproofGuidelActivity5 activity;
    
    public Guide5BackListener(PickproofGuidelActivity5 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.setClass(PickproofGuidelActivity5.getActivityContext(activity), PickproofGuidelActivity4.class);
        PickproofGuidelActivity5.getActivityContext(activity).startActivity(i);
        activity.finish();
    }
}
