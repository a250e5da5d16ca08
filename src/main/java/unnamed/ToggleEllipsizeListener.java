/*
 * Click handler that toggles a TextView between its full text and a single line with an ellipsis;
 * the activity argument is not stored.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;

public final class ToggleEllipsizeListener
  implements View.OnClickListener
{
  private TextView textView;

  public ToggleEllipsizeListener(ScanResultActivity paramScanResultActivity, TextView paramTextView)
  {
    this.textView = paramTextView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // More than one laid-out line counts as expanded, so the view collapses to one line ending in
    // an ellipsis. Otherwise it expands again and ellipsizing is removed.
    if (this.textView.getLineCount() > 1)
    {
      this.textView.setSingleLine(true);
      this.textView.setEllipsize(TextUtils.TruncateAt.END);
      return;
    }
    this.textView.setSingleLine(false);
    this.textView.setEllipsize(null);
  }
}
