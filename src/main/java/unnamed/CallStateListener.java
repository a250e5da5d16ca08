/*
 * Turns a ringing event into a CallLogEntity with the stripped number, type 1 and the current
 * time. It runs the incoming-call filters on it in a DelayedFilterThread, so the phone-state
 * callback returns at once.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.tmsecure.entity.CallLogEntity;

import java.util.Date;

final class CallStateListener extends PhoneStateListener
{
  private CallLogFilter owner;

  CallStateListener(CallLogFilter owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public final void onCallStateChanged(int state, String incomingNumber)
  {
    super.onCallStateChanged(state, incomingNumber);
    // Only ringing is handled; all other states are ignored.
    if (state == TelephonyManager.CALL_STATE_RINGING)
    {
      // rebuild the incoming call filters when missing or when the filter mode changed
      if ((this.owner.callFilters == null) || (this.owner.engineDao.getFilterMode() != this.owner.filterMode))
      {
        this.owner.filterMode = this.owner.engineDao.getFilterMode();
        this.owner.callFilters = this.owner.createCallFilters();
      }
      CallLogEntity call = new CallLogEntity();
      // A null incoming number becomes an empty string, so the filters' dao lookups receive a
      // non-null number.
      call.phoneNum = incomingNumber != null ? PhoneNumberUtils.stripSeparators(incomingNumber) : "";
      call.type = 1;
      call.date = new Date();
      new DelayedFilterThread(this.owner, this.owner.callFilters, call).start();
    }
  }
}
