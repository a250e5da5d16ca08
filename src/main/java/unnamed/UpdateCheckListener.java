/*
 * Receives the callbacks of an update check and turns its outcome into a detail code on a
 * CheckResultItem shared with the creator. It then hands that item to OptimizeStats.postResult
 * under code 102. A negative event code seen before the finish callback turns the result into a
 * cancel.
 */
package unnamed;

import com.tencent.tmsecure.entity.UpdateCheckResult;
import com.tencent.tmsecure.service.IUpdateCheckListener;

final class UpdateCheckListener
    implements IUpdateCheckListener
{

    UpdateCheckListener(OptimizeStats owner, CheckResultItem stateHolder)
    {
        this.owner = owner;
        state = stateHolder;
        cancelled = false;
    }

    @Override
    public final void onCheckEvent(int i)
    {
        // Once set, the flag is never cleared, so a reused listener reports every later check as
        // cancelled.
        if(i < 0)
            cancelled = true;
    }

    @Override
    public final void onCheckFinished(UpdateCheckResult updatecheckresult)
    {
        // detail becomes 2 with one or more updates, 3 for a null or empty list, and 4 if
        // cancelled. The update time is recorded only when not cancelled.
        if(!cancelled)
        {
            SettingStore settings = ServiceFacade.getSettings();
            Long.valueOf(System.currentTimeMillis());
            settings.recordLastUpdateTime();
            if(updatecheckresult.updateInfoList != null && updatecheckresult.updateInfoList.size() > 0)
                state.detail = 2;
            else
                state.detail = 3;
        } else
        {
            state.detail = 4;
        }
        OptimizeStats.postResult(owner, 102, state, 2);
    }

    @Override
    public final void onCheckStarted()
    {
    }

    private boolean cancelled;
    private CheckResultItem state;
    private OptimizeStats owner;
}
