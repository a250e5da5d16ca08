/*
 * Every message first refreshes the navigation messages. Message 0 then resumes the current page
 * if it is a MessageView, and message 1 if it is a CallView; any other code only refreshes.
 * MessageInterceptListener sends 0 and CallInterceptListener sends 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.MessageView;

public final class InterruptMessageHandler extends Handler
{

	private InterruptCenterActivity activity;

	public InterruptMessageHandler(
			InterruptCenterActivity interruptcenteractivity )
	{
		super();
		activity = interruptcenteractivity;
	}

	public final void handleMessage( Message message )
	{
		activity.refreshNavigationMessages();
		switch ( message.what )
		{
			default :
				break;
			case 0 :
				if ( activity.getCurrentView() instanceof MessageView )
				{
					activity.getCurrentView().onResume();
				}
				break;
			case 1 :
				if ( activity.getCurrentView() instanceof CallView )
				{
					activity.getCurrentView().onResume();
				}
				break;
		}
	}
}
