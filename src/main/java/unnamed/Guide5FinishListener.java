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
        // With no stored phone, the SIM's number is stored and SMS is enabled. An existing phone
        // is left untouched.
        if (!PickproofGuidelActivity5.getSettings(activity).hasPhone())
        {
            String simNumber = CallUtil.getSimPhoneNumber(PickproofGuidelActivity5.getActivityContext(activity));
            PickproofGuidelActivity5.getSettings(activity).setPhone(simNumber);
            PickproofGuidelActivity5.getSettings(activity).setSmsEnabled(true);
        }
        // The stored flag and the manager are both enabled before the activity finishes.
        PickproofGuidelActivity5.getSettings(activity).setPickproofEnabled(true);
        
        ManagerCreator.getManager(PickproofeManager.class).setEnable(true);
        activity.finish();
    }
}
