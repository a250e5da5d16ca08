/*
 * Returns from the second guide screen to the first and finishes the second. The "guideType" extra
 * carries the value of PickproofGuidelActivity2.isPasswordSetFlag for the held activity, so the
 * first screen starts with the current flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity1;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity2;

public final class Guide2NextListener implements View.OnClickListener
{
    private PickproofGuidelActivity2 activity;
    
    public Guide2NextListener(PickproofGuidelActivity2 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.putExtra("guideType", PickproofGuidelActivity2.isPasswordSetFlag(activity));
        i.setClass(PickproofGuidelActivity2.getActivityContext(activity), PickproofGuidelActivity1.class);
        PickproofGuidelActivity2.getActivityContext(activity).startActivity(i);
        activity.finish();
    }
}
