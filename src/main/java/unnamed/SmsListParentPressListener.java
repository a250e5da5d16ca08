/*
 * Touch handler made by the list adapter: every touch presses the parent, and nothing here ever
 * clears that pressed state.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Any touch on the child view marks its parent View pressed. Returning true consumes every event.
 */
final class SmsListParentPressListener implements View.OnTouchListener {
	SmsListParentPressListener(SmsListAdapter adapter) {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		ViewParent parentView = view.getParent();
		// getParent can return a ViewParent that is not a View, such as the view root, so the cast
		// happens only after the check.
		if ((parentView != null) && ((parentView instanceof View))) {
			((View) parentView).setPressed(true);
		}
		return true;
	}
}
