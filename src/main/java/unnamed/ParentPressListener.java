/*
 * Touch listener that marks the touched view's parent as pressed when that parent is a View, then
 * consumes the event by returning true; the constructor ignores its adapter argument.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

final class ParentPressListener
  implements View.OnTouchListener
{
  ParentPressListener(SmsGroupAdapter paramSmsGroupAdapter)
  {
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    ViewParent localViewParent = paramView.getParent();
    if ((localViewParent != null) && ((localViewParent instanceof View)))
      ((View)localViewParent).setPressed(true);
    return true;
  }
}
