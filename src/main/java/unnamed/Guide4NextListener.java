/*
 * Saves the SIM-lock checkbox state to settings, then opens the fifth guide screen and finishes
 * the fourth. The setting is taken from the checkbox, so the stored value matches what the user
 * sees when leaving the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity4;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity5;

public final class Guide4NextListener implements View.OnClickListener
{
    private PickproofGuidelActivity4 activity;
    
    public Guide4NextListener(PickproofGuidelActivity4 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        PickproofGuidelActivity4.getSettings(activity).setPickproofSimLock(PickproofGuidelActivity4.getSimLockCheckBox(activity).getChecked());
        
        Intent i = new Intent();
        i.setClass(PickproofGuidelActivity4.getActivityContext(activity), PickproofGuidelActivity5.class);
        PickproofGuidelActivity4.getActivityContext(activity).startActivity(i);
        activity.finish();
    }
}
