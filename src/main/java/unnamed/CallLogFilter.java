/*
 * Coordinates call filtering: while enabled, it listens for ringing calls and for call-log
 * changes. A ringing call runs the incoming-call filters chosen by filter mode, which hang up as
 * needed and push FilterEntry records onto pendingQueue. When the call log then changes, each
 * pending entry is paired with the newest log row and run through the call-log filters. The
 * filters reach the daos, the device controller and lastResult through this object's
 * package-private fields, and they reach listeners through the inherited onCallBack.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;

import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.dao.AbstractSysDao;
import com.tencent.tmsecure.dao.ICallLogDao;
import com.tencent.tmsecure.dao.IContactDao;
import com.tencent.tmsecure.dao.ILastCallLogsDao;
import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.ContactEntity;
import com.tencent.tmsecure.entity.FilterResultEntity;
import com.tencent.tmsecure.service.IAresEngineFactor;
import com.tencent.tmsecure.service.IEntityConverter;
import com.tencent.tmsecure.service.IPhoneDeviceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CallLogFilter extends CallbackDispatcher
{
  /**
   * Set once at construction from the package check; it chooses which call-log filters are
   * installed and how DoubleCallFilter tests the call type.
   */
  boolean htcLauncher;
  /**
   * The mode the current callFilters were built for; CallStateListener compares it with the dao's
   * mode to decide when to rebuild.
   */
  int filterMode;
  private boolean enabled;
  /**
   * Filled by the incoming-call filters during ringing and drained by CallLogObserver when the log
   * changes; these run on different threads, hence the concurrent queue.
   */
  ConcurrentLinkedQueue<FilterEntry<CallLogEntity>> pendingQueue = new ConcurrentLinkedQueue();
  /**
   * Time of the latest call-log change in milliseconds, which ShortCallFilter uses to bound how
   * old a call may be.
   */
  long lastChangeTime;
  private Context context;
  IEntityConverter converter;
  AbstractSysDao sysDao;
  IContactDao<? super ContactEntity> whiteListDao;
  IContactDao<? super ContactEntity> blackListDao;
  IContactDao<? super ContactEntity> secureDao;
  ICallLogDao<? super CallLogEntity> callLogDao;
  ICallLogDao<? super CallLogEntity> secureCallLogDao;
  ILastCallLogsDao lastCallLogDao;
  IPhoneDeviceController deviceController;
  private PhoneListenerManager phoneStateManager;
  private PhoneStateListener phoneListener;
  AbstractAresEngineDao engineDao;
  private ContentObserver logObserver;
  List<CallbackDispatcher.FilterHandler<CallLogEntity>> callFilters;
  List<CallbackDispatcher.FilterHandler<FilterEntry<CallLogEntity>>> callLogFilters;
  FilterResultEntity lastResult;

  CallLogFilter(Context context, IAresEngineFactor factor)
  {
    this.context = context;
    this.converter = factor.getEntityConverter();
    this.sysDao = factor.getSysDao();
    this.whiteListDao = factor.getWhiteListDao();
    this.blackListDao = factor.getBlackListDao();
    this.secureDao = factor.getSecureDao();
    this.callLogDao = factor.getCallLogDao();
    this.secureCallLogDao = factor.getSecureCallLogDao();
    this.lastCallLogDao = factor.getLastCallLogDao();
    this.deviceController = factor.getPhoneDeviceController();
    this.phoneStateManager = PhoneListenerManager.getInstance(this.context);
    this.engineDao = factor.getAresEnginDao();
    this.htcLauncher = isHtcLauncherInstalled();
    this.filterMode = this.engineDao.getFilterMode();
    this.callFilters = createCallFilters();
    // Order matters because the first matching handler stops the chain: MissedCallFilter,
    // BlockedCallFilter and UnmatchedFilter come first, then the double-call check, then the
    // short-call check, which is added only when the launcher package is absent.
    ArrayList filters = new ArrayList();
    filters.add(new MissedCallFilter(this));
    filters.add(new BlockedCallFilter(this));
    filters.add(new UnmatchedFilter(this));
    DoubleCallFilter doubleCallFilter = new DoubleCallFilter(this);
    if (this.htcLauncher)
    {
      filters.add(doubleCallFilter);
    }
    else
    {
      filters.add(doubleCallFilter);
      filters.add(new ShortCallFilter(this));
    }
    this.callLogFilters = filters;
  }

  final List<CallbackDispatcher.FilterHandler<CallLogEntity>> createCallFilters()
  {
    ArrayList filters = new ArrayList();
    filters.add(new SecureNumberFilter(this));
    // The secure-number filter always runs first, and one list filter is added for modes 0 to 3;
    // any other mode leaves only the secure filter. Example: mode 1 yields SecureNumberFilter
    // followed by BlackListFilter.
    switch (this.engineDao.getFilterMode())
    {
    default:
      break;
    case 2:
      filters.add(new WhiteListFilter(this));
      break;
    case 1:
      filters.add(new BlackListFilter(this));
      break;
    case 0:
      filters.add(new ListPriorityFilter(this));
      break;
    case 3:
      filters.add(new CustomModeFilter(this));
    }
    return filters;
  }

  /**
   * Returns true only when the package manager knows the named package; a missing package throws,
   * is caught and gives false.
   */
  private boolean isHtcLauncherInstalled()
  {
    PackageManager packageManager = this.context.getPackageManager();
    try
    {
      ApplicationInfo info = packageManager.getApplicationInfo("com.htc.launcher", 0);
      if (info != null)
        return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public final synchronized void setEnabled(boolean enable)
  {
    // A repeated call with the same value does nothing, so the observers are never registered
    // twice.
    if (this.enabled != enable)
    {
      this.enabled = enable;
      this.engineDao.setCallFilterEnable(this.enabled);
      if (this.enabled)
      {
        // Re-read so that the filters built on the next ring match the current mode.
        this.filterMode = this.engineDao.getFilterMode();
        this.phoneListener = new CallStateListener(this);
        this.phoneStateManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        this.logObserver = new CallLogObserver(this, new Handler());
        this.context.getContentResolver().registerContentObserver(CallLog.CONTENT_URI, true, this.logObserver);
      }
      else
      {
        this.phoneStateManager.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
        this.context.getContentResolver().unregisterContentObserver(this.logObserver);
        this.phoneListener = null;
        this.logObserver = null;
        // CallStateListener rebuilds callFilters on the next ring because it checks for null.
        // Clearing the queue drops pending entries so they are not paired with later log rows.
        this.callFilters = null;
        this.callLogFilters = null;
        this.pendingQueue.clear();
      }
    }
  }

  @Override
  public final synchronized boolean isEnabled()
  {
    return this.enabled;
  }
}
