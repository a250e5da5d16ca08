/*
 * On click, takes the activity's navigation view at index 3, casts it to TimedTaskView and opens
 * its add-task menu. If another view type sits at that index, the cast throws.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.view.TimedTaskView;

public final class TimedTaskClickListener
		implements View.OnClickListener
{

	public TimedTaskClickListener(
			LocationCheckActivity locationcheckactivity )
	{
		activity = locationcheckactivity;
	}

	public final void onClick( View view )
	{
		TimedTaskView timedtaskview = (TimedTaskView) LocationCheckActivity
				.getNavigationViews( activity ).get( 3 );
		timedtaskview.showAddTaskMenu();
	}

	private LocationCheckActivity activity;
}
