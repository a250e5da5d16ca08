/*
 * Background thread that loads every record through a new FeedbackDao, gives the result to the
 * view's feedback adapter, then notifies that adapter. Both adapter calls run on this thread.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainFeedbackView;

public final class FeedbackLoadThread extends Thread
{
  private MainFeedbackView view;

  public FeedbackLoadThread(MainFeedbackView paramMainFeedbackView)
  {
    this.view = paramMainFeedbackView;
  }

  public final void run()
  {
    MainFeedbackView.getFeedbackAdapter(this.view).setItems(new FeedbackDao().loadAll());
    MainFeedbackView.getFeedbackAdapter(this.view).notifyDataSetChanged();
  }
}
