/*
 * Holds only the WifiManager; run calls setWifiEnabled(false) without checking the current state
 * or the returned result.
 */
package unnamed;

import android.net.wifi.WifiManager;

import com.tencent.qqpimsecure.service.WiFiEventReceiver;

/**
 * Switches Wi-Fi off every time it runs. The receiver argument is not kept.
 */
public final class WeakSignalWifiDisableTask implements Runnable
{
	private WifiManager wifiManager;

	public WeakSignalWifiDisableTask( WiFiEventReceiver receiver,
			WifiManager wifiManager )
	{
		this.wifiManager = wifiManager;
	}

	public final void run()
	{
		wifiManager.setWifiEnabled( false );
	}
}
