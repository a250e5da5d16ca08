/*
 * Completes setup from the fifth guide screen. It stores the SIM's IMSI when none is saved, turns
 * the feature on in settings, enables the PickproofeManager obtained from ManagerCreator, and
 * closes the screen.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity5;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PickproofeManager;

public final class Guide5FinishListener implements View.OnClickListener
{
    private PickproofGuidelActivity5 activity;
    
    public Guide5FinishListener(PickproofGuidelActivity5 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        // With no stored SIM, the SIM's IMSI is stored and the setup marked finished. An existing
        // SIM is left untouched.
        if (PickproofGuidelActivity5.getSettings(activity).getPickproofImsi() == null)
        {
            String simNumber = CallUtil.getImsi(PickproofGuidelActivity5.getActivityContext(activity));
            PickproofGuidelActivity5.getSettings(activity).setPickproofImsi(simNumber);
            PickproofGuidelActivity5.getSettings(activity).markPickproofSetFinished(true);
        }
        // Runs on every press, including when an IMSI was already stored, so finishing the guide
        // again switches the feature back on.
        PickproofGuidelActivity5.getSettings(activity).setPickproof(true);
        
        ManagerCreator.getManager(PickproofeManager.class).setEnable(true);
        activity.finish();
    }
}
