/*
 * Base for the SMS and call engines: it keeps a list of listeners and a private HandlerThread, and
 * forwards each result posted through onCallBack as a message handled on that thread. The
 * dispatcher itself implements the listener interface, so filter handlers can report through it.
 * The nested FilterHandler interface is the match, act and report contract that the filter threads
 * walk. SimpleFilterHandler supplies an empty onResult for handlers that report inside onMatched.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.tmsecure.entity.FilterResultEntity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class CallbackDispatcher
  implements IAresEngineListener
{
  /**
   * Guards the listener list; the zero-length array serves only as a monitor.
   */
  private byte[] lock = new byte[0];
  private List<IAresEngineListener> listeners = new ArrayList();
  /**
   * Started in the constructor, so every dispatcher owns a live thread from creation until
   * finalize quits its looper.
   */
  private HandlerThread thread = new HandlerThread(getClass().getName());
  private Looper looper;
  private Handler handler;

  public CallbackDispatcher()
  {
    this.thread.start();
    // getLooper waits until the started thread has prepared its looper, so the handler is bound to
    // a ready queue.
    this.looper = this.thread.getLooper();
    this.handler = new DispatchHandler(this.looper);
  }

  public final IAresEngineListener addListener(IAresEngineListener listener)
  {
    synchronized (this.lock)
    {
      // A listener already present is not added twice; the same reference is returned either way.
      if (!this.listeners.contains(listener))
        this.listeners.add(listener);
      return listener;
    }
  }

  public abstract void setEnabled(boolean enable);

  public abstract boolean isEnabled();

  public final IAresEngineListener removeListener(IAresEngineListener listener)
  {
    synchronized (this.lock)
    {
      // Returns null when the listener was not registered, and the listener itself once removed.
      if (!this.listeners.contains(listener))
        return null;
      boolean removed = this.listeners.remove(listener);
      if (!removed)
        return null;
      return listener;
    }
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    this.looper.quit();
    super.finalize();
  }

  // Results are handed to the listeners on the dispatcher's own thread.
  @Override
  public final int onCallBack(int category, int type, TelephonyEntity entity, boolean blocked, int info, Object tag)
  {
    synchronized (this.lock)
    {
      // With no listeners nothing is posted, so a result produced then is dropped rather than kept
      // for listeners added later.
      if (this.listeners.size() > 0)
      {
        FilterResultEntity result = new FilterResultEntity();
        result.category = category;
        result.type = type;
        result.entity = entity;
        result.blocked = blocked;
        result.info = info;
        result.tag = tag;
        Message message = this.handler.obtainMessage(0);
        message.obj = result;
        message.sendToTarget();
      }
      return 0;
    }
  }

  final class DispatchHandler extends Handler
  {
    private CallbackDispatcher dispatcher;

    public DispatchHandler(Looper looper)
    {
      super(looper);
      this.dispatcher = CallbackDispatcher.this;
    }

    @Override
    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      FilterResultEntity result = (FilterResultEntity)message.obj;
      int category = result.category;
      int type = result.type;
      TelephonyEntity entity = result.entity;
      boolean blocked = result.blocked;
      int info = result.info;
      Object tag = result.tag;
      // The lock stops add and remove calls on other threads from changing the list during the
      // walk.
      synchronized (this.dispatcher.lock)
      {
        Iterator iterator = this.dispatcher.listeners.iterator();
        while (iterator.hasNext())
          ((IAresEngineListener)iterator.next()).onCallBack(category, type, entity, blocked, info, tag);
      }
    }
  }

  static abstract class SimpleFilterHandler<T> implements CallbackDispatcher.FilterHandler<T>
  {
    @Override
    public final void onResult(boolean matched, T item)
    {
    }
  }

  static abstract interface FilterHandler<Type>
  {
    public abstract boolean matches(Type item);

    public abstract void onMatched(Type item);

    public abstract void onResult(boolean matched, Type item);
  }
}
