/*
 * Runs one frame of a fling animation. While the frame counter is not negative, it posts the fling
 * runnable 25 ms later, moves the touch point along a constant-acceleration path, counts down one
 * frame and relayouts and redraws. Once the counter is negative, it starts the fade-in instead.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.LocationShowerSettingsActivity;

public final class LocationShowerAnimTask implements Runnable
{

	public LocationShowerAnimTask(
			LocationShowerSettingsActivity locationshowersettingsactivity )
	{
		activity = locationshowersettingsactivity;
	}

	public final void run()
	{
		if ( LocationShowerSettingsActivity.getFrameCount( activity ) >= 0 )
		{
			Runnable runnable = LocationShowerSettingsActivity
					.getFlingRunnable( activity );
			LocationShowerSettingsActivity.getHandler( activity )
					.postDelayed( runnable, 25L );
			// 已经过的时间（秒），每帧 25 毫秒
			float f = (float) ( ( LocationShowerSettingsActivity
					.getFlingSteps( activity )
					- LocationShowerSettingsActivity.getFrameCount( activity ) ) * 25 / 1000.0 );
			// Position is prev + v·t + ½·a·t², with getVelocityX acting as the acceleration term.
			// For example, after 10 steps (t = 0.25 s) with vx 400 and a −800, the offset is 100 −
			// 25 = 75 px past prevX.
			int i = (int) ( LocationShowerSettingsActivity.getPrevX( activity )
					+ ( LocationShowerSettingsActivity.getFlingVx( activity ) * f
					+ LocationShowerSettingsActivity.getVelocityX( activity ) * 0.5 * f * f ) );
			int j = (int) ( LocationShowerSettingsActivity.getPrevY( activity )
					+ ( LocationShowerSettingsActivity.getFlingVy( activity ) * f
					+ LocationShowerSettingsActivity.getVelocityY( activity ) * 0.5 * f * f ) );
			LocationShowerSettingsActivity.setTouchX( activity, i );
			LocationShowerSettingsActivity.setTouchY( activity, j );
			// The counter falls by one per frame; once it is negative, run takes the fade-in
			// branch.
			LocationShowerSettingsActivity.decrementFrameCount( activity );
			LocationShowerSettingsActivity.relayout( activity, true );
			LocationShowerSettingsActivity.getToastView( activity )
					.postInvalidate();
		}
		else
		{
			LocationShowerSettingsActivity.startFadeIn( activity );
		}
	}

	private LocationShowerSettingsActivity activity;
}
