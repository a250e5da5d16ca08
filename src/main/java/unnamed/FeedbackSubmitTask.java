/*
 * Runnable that LocationFeedbackHandler starts on a new thread. It calls reportFeedback for the
 * handler's view, then sends message 1 with the returned code in arg1 to the handler from
 * getHandler, where it is turned into a toast.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.LocationFeedbackView;

final class FeedbackSubmitTask
  implements Runnable
{
  private LocationFeedbackHandler handler;

  FeedbackSubmitTask(LocationFeedbackHandler paramLocationFeedbackHandler)
  {
    this.handler = paramLocationFeedbackHandler;
  }

  public final void run()
  {
    int i = LocationFeedbackView.reportFeedback(this.handler.view);
    Message localMessage = LocationFeedbackView.getHandler(this.handler.view).obtainMessage(1);
    localMessage.arg1 = i;
    LocationFeedbackView.getHandler(this.handler.view).sendMessage(localMessage);
  }
}
