/*
 * Engine callback that sends message 0 to InterruptCenterActivity's handler when an event
 * succeeds; InterruptMessageHandler uses that code to resume a MessageView page. Failures are
 * ignored, and the return value is always 0.
 */
package unnamed;

import android.os.Handler;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

public final class MessageInterceptListener implements IAresEngineListener
{

	public MessageInterceptListener(
			InterruptCenterActivity interruptcenteractivity )
	{
		activity = interruptcenteractivity;
	}

	public final int onCallBack( int functionId, int subId,
			TelephonyEntity entity, boolean succeed, int errorCode,
			Object errorMsg )
	{
		if ( succeed )
		{
			Handler handler = InterruptCenterActivity.getHandler( activity );
			handler.sendEmptyMessage( 0 );
		}
		return 0;
	}

	private InterruptCenterActivity activity;
}
