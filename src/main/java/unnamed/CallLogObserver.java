/*
 * Reacts to call-log changes: it records the change time, mirrors the newest system log row into
 * the last-call dao, and hands every queued FilterEntry to a new CallLogFilterThread. When nothing
 * is queued and the newest row has type 2, it instead checks the number against the password and
 * secure-number stores, removing a matching row from the system log. A secure number also yields a
 * result for listeners and a copy in the secure call log.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;

final class CallLogObserver extends ContentObserver
{
  private CallLogFilter owner;

  CallLogObserver(CallLogFilter owner, Handler handler)
  {
    super(handler);
    this.owner = owner;
  }

  @Override
  public final void onChange(boolean selfChange)
  {
    super.onChange(selfChange);
    this.owner.lastChangeTime = System.currentTimeMillis();
    CallLogEntity lastCallLog = this.owner.sysDao.getLastCallLog();
    if (lastCallLog != null)
      this.owner.lastCallLogDao.update(lastCallLog);
    if ((this.owner.pendingQueue.size() != 0) || (lastCallLog == null) || (lastCallLog.type != 2))
    {
      // pair each pending call with the newest log entry when the numbers agree, then run the call log filters on it
      while (true)
      {
        FilterEntry entry = (FilterEntry)this.owner.pendingQueue.poll();
        if (entry == null)
          return;
        if (lastCallLog != null)
          lastCallLog.phoneNum = PhoneNumberUtils.stripSeparators(lastCallLog.phoneNum);
        if ((lastCallLog != null) && (((CallLogEntity)entry.entity).phoneNum.equals(lastCallLog.phoneNum)))
          entry.entity = lastCallLog;
        new CallLogFilterThread(this.owner, this.owner.callLogFilters, entry).start();
      }
    }
    if (this.owner.engineDao.checkPassWord(lastCallLog.phoneNum))
    {
      this.owner.sysDao.remove(lastCallLog);
    }
    else if (this.owner.secureDao.contains(lastCallLog.phoneNum))
    {
      this.owner.sysDao.remove(lastCallLog);
      lastCallLog.isSecure = true;
      this.owner.lastResult = new FilterResultEntity();
      this.owner.lastResult.category = 2;
      this.owner.lastResult.type = 1;
      this.owner.lastResult.entity = lastCallLog;
      this.owner.lastResult.blocked = true;
      this.owner.lastResult.info = lastCallLog.type;
      this.owner.lastResult.tag = null;
      this.owner.onCallBack(2, 1, this.owner.converter.convert(lastCallLog), true, lastCallLog.type, null);
      this.owner.secureCallLogDao.insert(this.owner.converter.convert(lastCallLog));
    }
  }
}
