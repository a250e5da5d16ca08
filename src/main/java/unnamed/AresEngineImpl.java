/*
 * Exposes the engine interface by handing each request to one of two dispatchers built in the
 * constructor, one for SMS and one for calls. Listener registration, listener removal and the
 * enable flags go straight to the matching dispatcher. SMS-only operations cast the SMS dispatcher
 * back to SmsEngineImpl to reach methods the base class lacks. The charge check and the rule-file
 * date are read through out-parameters held in AtomicReference holders.
 */
package unnamed;

import android.content.Context;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tccdb.RuleFileHeader;
import com.tencent.tccdb.SmsChecker;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineFactor;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.utils.FileUtil;

import java.util.concurrent.atomic.AtomicReference;

public final class AresEngineImpl
  implements IAresEngine
{
  private Context context;
  /**
   * Declared with the base type but always created as SmsEngineImpl, which the casts in this class
   * rely on.
   */
  private CallbackDispatcher smsEngine;
  private CallbackDispatcher callEngine;

  public AresEngineImpl(IAresEngineFactor factor, Context context)
  {
    this.context = context;
    this.smsEngine = new SmsEngineImpl(context, factor);
    this.callEngine = new CallLogFilter(context, factor);
  }

  @Override
  public final IAresEngineListener addCallListener(IAresEngineListener listener)
  {
    return this.callEngine.addListener(listener);
  }

  @Override
  public final IAresEngineListener addPreSmsListener(IAresEngineListener listener)
  {
    return ((SmsEngineImpl)this.smsEngine).addPreListener(listener);
  }

  @Override
  public final IAresEngineListener addSmsListener(IAresEngineListener listener)
  {
    return this.smsEngine.addListener(listener);
  }

  @Override
  public final MMatchSysResult checkChargeSMS(SmsEntity entity, AtomicReference<Boolean> chargeResult)
  {
    // The match result comes back through this holder, while the boolean return carries the charge
    // verdict, which is copied into the caller's holder.
    AtomicReference matchResult = new AtomicReference();
    boolean isCharge = ((SmsEngineImpl)this.smsEngine).checkCharge(entity, matchResult);
    chargeResult.set(Boolean.valueOf(isCharge));
    return (MMatchSysResult)matchResult.get();
  }

  @Override
  protected final void finalize()
    throws Throwable
  {
    super.finalize();
  }

  @Override
  public final long getDadabaseDate()
  {
    AtomicReference headerRef = new AtomicReference();
    // Zero is returned when no resource path for the rule file is found.
    long time = 0L;
    String path = FileUtil.getResFilePath(this.context, "rule_store.sys");
    if (path != null)
    {
      // The header is read into headerRef, and its time field becomes the result.
      SmsChecker.getRuleFileHeader(this.context, headerRef, path);
      time = ((RuleFileHeader)headerRef.get()).time;
    }
    return time;
  }

  @Override
  public final boolean isCallFilterEnable()
  {
    return this.callEngine.isEnabled();
  }

  @Override
  public final boolean isSmsFilterEnable()
  {
    return this.smsEngine.isEnabled();
  }

  @Override
  public final boolean reloadFilterData()
  {
    ((SmsEngineImpl)this.smsEngine).getFilterManager().reloadModRule();
    return false;
  }

  @Override
  public final IAresEngineListener removeCallListener(IAresEngineListener listener)
  {
    return this.callEngine.removeListener(listener);
  }

  @Override
  public final IAresEngineListener removePreSmsListener(IAresEngineListener listener)
  {
    return ((SmsEngineImpl)this.smsEngine).removePreListener(listener);
  }

  @Override
  public final IAresEngineListener removeSmsListener(IAresEngineListener listener)
  {
    return this.smsEngine.removeListener(listener);
  }

  @Override
  public final void setCallFilterEnable(boolean enable)
  {
    // The call dispatcher registers or unregisters its phone and call-log observers only when the
    // flag actually changes.
    this.callEngine.setEnabled(enable);
  }

  @Override
  public final void setSmsFilterEnable(boolean enable)
  {
    this.smsEngine.setEnabled(enable);
  }
}
