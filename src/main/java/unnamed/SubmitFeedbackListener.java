/*
 * Submit button of the feedback view. Empty content gets a toast and stops. Otherwise, after a
 * toast, two FileItems go into the view's store. The first holds the user's text in path with kind
 * 2 and a name built from the current time. The second holds the feedback_answer string with kind
 * 1 and no name. Then refreshOnUiThread redraws the view.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqpimsecure.view.MainFeedbackView;
import com.tencent.qqpimsecurepad.R;

public final class SubmitFeedbackListener
  implements View.OnClickListener
{
  private MainFeedbackView view;

  public SubmitFeedbackListener(MainFeedbackView paramMainFeedbackView)
  {
    this.view = paramMainFeedbackView;
  }

  public final void onClick(View paramView)
  {
    String str2 = MainFeedbackView.getContentEdit(this.view).getText().toString();
    // The text is not trimmed, so content made only of spaces passes this check.
    if (str2.length() == 0)
    {
      Toast.makeText(MainFeedbackView.getOwnerContext(this.view), MainFeedbackView.getOwnerContext(this.view).getString(R.string.QING_SHU_RU_FAN_KUI_NEI_RONG), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(MainFeedbackView.getOwnerContext(this.view), MainFeedbackView.getOwnerContext(this.view).getString(R.string.now_submit_your_feedback_please_wait), Toast.LENGTH_SHORT).show();
    // A single timestamp, taken once, is formatted into the first item's name.
    long l = System.currentTimeMillis();
    FileItem localFileItem1 = new FileItem();
    localFileItem1.path = str2;
    localFileItem1.kind = 2;
    localFileItem1.name = MainFeedbackView.formatTime(this.view, l);
    MainFeedbackView.getStore(this.view).insert(localFileItem1);
    // Inserted after the user's item so the stored order is the question followed by the answer.
    FileItem localFileItem2 = new FileItem();
    localFileItem2.path = MainFeedbackView.getOwnerContext(this.view).getString(R.string.feedback_answer);
    localFileItem2.kind = 1;
    MainFeedbackView.getStore(this.view).insert(localFileItem2);
    MainFeedbackView.refreshOnUiThread(this.view);
  }
}
