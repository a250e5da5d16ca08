/*
 * Reads and writes the system screen brightness and its auto mode through Settings.System, and
 * sets the brightness of a single window. Every operation is a static method. getInstance still
 * returns a lazily created single instance, which callers use to reach those statics.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕亮度的一些方法集合
 */
public final class BrightnessHelper {
	
	private static BrightnessHelper instance = null; 

	public static BrightnessHelper getInstance() {
		if (instance == null)
			instance = new BrightnessHelper();
		return instance;
	}

	private BrightnessHelper() {
	}

	/**
	 * Writes the raw system value, then notifies observers of that setting's URI so they see the
	 * change.
	 */
	public static void setBrightness(int i, ContentResolver contentResolver) {

		Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");

		android.provider.Settings.System.putInt(contentResolver, "screen_brightness", i);

		contentResolver.notifyChange(uri, null);

	}

	public static void setWindowBrightness(int i, Window window) {
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		// Multiplying by about 1/255 maps the system range onto the window range: 25 becomes about
		// 0.098, and 255 becomes about 1.0.
		float f = Float.valueOf(i) * 0.003921569f;
		localLayoutParams.screenBrightness = f;
		window.setAttributes(localLayoutParams);
	}

	/**
	 * Returns false when the mode setting is missing, because the exception is only logged.
	 */
	public static boolean isAutoBrightness(ContentResolver contentResolver) {
		boolean automicBrightness = false;
		try {
			automicBrightness = Settings.System.getInt(contentResolver, "screen_brightness_mode") == 1 ? true : false;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}

	/**
	 * Any failure to read the setting, for example a missing value, is logged, and the method
	 * returns 0.
	 */
	public static int getBrightness(ContentResolver contentResolver) {
		int nowBrightnessValue = 0;
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(contentResolver, "screen_brightness");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nowBrightnessValue;

	}

	public static void disableAutoBrightness(ContentResolver contentResolver) {
		Settings.System.putInt(contentResolver, "screen_brightness_mode",
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void enableAutoBrightness(ContentResolver contentResolver) {
		Settings.System.putInt(contentResolver, "screen_brightness_mode",
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
}
