/*
 * Applies a battery mode by changing screen brightness, the screen-off timeout, Wi-Fi and mobile
 * data, and the auto open and close settings stored through BatteryManagerDao. Modes 1 and 2 share
 * the power-saving settings at the end of applyMode. Mode 1 also turns off mobile data and stops
 * the Bluetooth scan, which mode 2 does not. Mode 0 restores auto brightness, the 30-second
 * timeout and the radios that the receivers recorded as enabled, then returns early with its own
 * auto open and close settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.qqpimsecure.service.NetWorkEventReceiver;
import com.tencent.qqpimsecure.service.WiFiEventReceiver;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;

/**
 * 处理节电模式的一些方法集合
 */
public final class BatteryStatsHelper {

	/**
	 * The settings store obtained from ServiceFacade; every mode writes its configuration here.
	 */
	private BatteryManagerDao dao;

	public BatteryStatsHelper() {
		dao = ServiceFacade.getCacheStore();
	}

	/**
	 * The context must be an Activity, because each handled mode casts it to reach the window. Any
	 * mode other than 0, 1 or 2 only sets the airplane flag to false and returns.
	 */
	public final void applyMode(Context context, int mode) {
		// This runs before the switch, so the flag is written even for unknown modes: it is true
		// only for mode 2.
		dao.setAirplaneMode(mode == 2);

		switch (mode) {
		case 1: {
			BrightnessHelper.getInstance().disableAutoBrightness(context.getContentResolver());
			// Brightness 25 is applied both to the current window and to the system setting. Auto
			// brightness is turned off first so that the system value is not overridden by auto
			// brightness.
			BrightnessHelper.getInstance().setWindowBrightness(25, ((Activity) context).getWindow());
			BrightnessHelper.getInstance().setBrightness(25, context.getContentResolver());
			dao.setScreenOffTimeout(15 * 1000);
			// 如果WIFI或者GPRS已打开，需要关掉
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled() == true) {
				wifiManager.setWifiEnabled(false);
				// These ignore flags are raised only when this method itself changes a radio, so
				// the receivers can tell that change apart from one the user made.
				WiFiEventReceiver.ignoreWifiEvent = true;
			}
			if (ManagerCreator.getManager(NetSetManager.class).getMobileDataEnabled() == true) {
				ManagerCreator.getManager(NetSetManager.class).setMobileDataEnabledFromReflect(false);
				NetWorkEventReceiver.ignoreNextChange = true;
			}
			// 停止扫描蓝牙
			BluetoothAutoCloseHelper.getInstance(context).stopScan();
			break;
		}
		case 2: {
			BrightnessHelper.getInstance().disableAutoBrightness(context.getContentResolver());
			BrightnessHelper.getInstance().setWindowBrightness(25, ((Activity) context).getWindow());
			BrightnessHelper.getInstance().setBrightness(25, context.getContentResolver());
			dao.setScreenOffTimeout(15 * 1000);
			// 如果WIFI已打开，需要关掉
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled() == true) {
				wifiManager.setWifiEnabled(false);
				WiFiEventReceiver.ignoreWifiEvent = true;
			}
			break;
		}
		case 0: {
			BrightnessHelper.getInstance().enableAutoBrightness(context.getContentResolver());
			// The window takes the current system brightness value, undoing the fixed value of 25
			// that the saving modes apply.
			BrightnessHelper.getInstance().getInstance().setWindowBrightness(
					BrightnessHelper.getBrightness(context.getContentResolver()), ((Activity) context).getWindow());
			dao.setScreenOffTimeout(30 * 1000);
			// A radio is switched back on only if the receiver recorded it as enabled, and only if
			// it is currently off.
			if (WiFiEventReceiver.wifiEnabled == true) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (!wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(true);
					WiFiEventReceiver.ignoreWifiEvent = true;
				}
			}

			if (NetWorkEventReceiver.gprsEnabled == true) {
				if (!ManagerCreator.getManager(NetSetManager.class).getMobileDataEnabled()) {
					ManagerCreator.getManager(NetSetManager.class).setMobileDataEnabledFromReflect(true);
					NetWorkEventReceiver.ignoreNextChange = true;
				}
			}
			// 开启普通模式的时候停止扫描蓝牙
			BluetoothAutoCloseHelper.getInstance(context).stopScan();
			// 自动关闭功能默认开启，超时时间是30秒
			dao.setWifiAutoCloseByTime(true);
			dao.setWifiAutoCloseTime(30 * 1000);
			// 关闭普通模式下低信号量功能
			dao.setWifiAutoCloseBySignal(false);
			// 关闭灭屏及手动活动关闭Wifi功能
			dao.setWifiAutoCloseByScreen(false);
			// 关闭手动活动关闭Mobile网络功能
			dao.setNetworkAutoCloseByScreen(false);
			// 并且充电或者活动都会直接打开Wifi
			dao.setWifiAutoOpenByCharge(true);
			dao.setWifiAutoOpenByScreen(true);
			// Returning here keeps mode 0 from reaching the power-saving configuration shared by
			// modes 1 and 2.
			return;
		}
		default:
			return;
		}

		// 省电模式下更改配置
		// 无活动WIFI状态15秒后断开
		dao.setWifiAutoCloseByTime(true);
		dao.setWifiAutoCloseTime(15 * 1000);
		// WIFI信号强度低于30%时断开WIFI
		dao.setWifiAutoCloseBySignal(true);
		dao.setWifiAutoCloseSignal(30);
		// 灭屏15秒后关闭WIFI
		dao.setWifiAutoCloseByScreen(true);
		dao.setWifiAutoCloseByScreenSetting(15 * 1000);
		// 灭屏15秒后关闭网络
		dao.setNetworkAutoCloseByScreen(true);
		dao.setNetworkAutoCloseByScreenTime(15 * 1000);
		// 充电的时候不自动打开WIFI
		dao.setWifiAutoOpenByCharge(false);
		// 不需要亮屏或充电打开网络的功能
		dao.setWifiAutoOpenByScreen(false);
		dao.setNetworkAutoOpenByCharge(false);
		dao.setNetworkAutoOpenByScreen(false);
	}

}
