/*
 * Flips the SIM-lock setting on each click. The current state is read from settings, not from the
 * checkbox. The new state is then written to settings, the checkbox and the status text together
 * so all three agree. For example, with settings true, the setting and the box both become false
 * and the text becomes pickproofsettingguidecontent4b.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity4;
import com.tencent.qqpimsecurepad.R;

public final class Guide4ToggleListener implements View.OnClickListener
{
    private PickproofGuidelActivity4 activity;
    
    public Guide4ToggleListener(PickproofGuidelActivity4 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        if (PickproofGuidelActivity4.getSettings(activity).isPickproofSimLock())
        {
            PickproofGuidelActivity4.getSettings(activity).setPickproofSimLock(false);
            PickproofGuidelActivity4.getSimLockCheckBox(activity).setChecked(false);
            PickproofGuidelActivity4.getStatusText(activity).setText(R.string.pickproofsettingguidecontent4b);
        }
        else
        {
            PickproofGuidelActivity4.getSettings(activity).setPickproofSimLock(true);
            PickproofGuidelActivity4.getSimLockCheckBox(activity).setChecked(true);
            PickproofGuidelActivity4.getStatusText(activity).setText(R.string.pickproofsettingguidecontent4c);
        }
    }
}
