/*
 * Checks Wi-Fi once per run: if the Wi-Fi network is not connected, it turns Wi-Fi off through
 * WifiManager, and a connected network is left alone. "connectivity" and "wifi" are the values of
 * Context.CONNECTIVITY_SERVICE and Context.WIFI_SERVICE.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tencent.qqpimsecure.service.WiFiEventReceiver;
import com.tencent.tmsecure.utils.Log;

public final class WifiCheckTask implements Runnable
{
	private WiFiEventReceiver receiver;

	private Context context;

	public WifiCheckTask( WiFiEventReceiver receiver, Context context )
	{
		this.receiver = receiver;
		this.context = context;
	}

	public final void run()
	{
		Log.i( WiFiEventReceiver.getTag( receiver ), "start check" );
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService( "connectivity" );
		// getNetworkInfo returns null when the device does not support the Wi-Fi type, and
		// isConnected would then throw.
		NetworkInfo info = cm
				.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		if ( !info.isConnected() )
		{
			WifiManager wm = (WifiManager) context
					.getSystemService( "wifi" );
			wm.setWifiEnabled( false );
		}
	}
}
