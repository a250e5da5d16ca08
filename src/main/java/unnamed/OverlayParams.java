/*
 * Prebuilds shared WindowManager layout parameters for floating system-alert windows that never
 * take focus and size to their content.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * APP界面 params配置信息
 */
public final class OverlayParams {
	/**
	 * Serves as the template copied into defaultParams and transparentParams; it is only read
	 * during static setup.
	 */
	private static WindowManager.LayoutParams templateParams = new WindowManager.LayoutParams();

	/**
	 * These are public and mutable, so a change any caller makes to one of these objects is seen
	 * by every later user; copy one before adjusting it.
	 */
	public static WindowManager.LayoutParams defaultParams, transparentParams, centeredParams;

	static {
		templateParams.gravity = Gravity.TOP | Gravity.LEFT;
		templateParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		templateParams.format = PixelFormat.RGBA_8888;
		templateParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		templateParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		templateParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// 半透明
		OverlayParams.transparentParams = new WindowManager.LayoutParams();
		OverlayParams.transparentParams.copyFrom(OverlayParams.templateParams);
		// An alpha of 0.8 makes the whole window 80% opaque.
		OverlayParams.transparentParams.alpha = 0.8f;

		OverlayParams.defaultParams = new WindowManager.LayoutParams();
		OverlayParams.defaultParams.copyFrom(OverlayParams.templateParams);

		// This one is built field by field rather than copied. It has the same settings as the
		// template, except that gravity ends as CENTER, because the TOP|LEFT set first is
		// overwritten.
		OverlayParams.centeredParams = new WindowManager.LayoutParams();
		OverlayParams.centeredParams.gravity = Gravity.TOP | Gravity.LEFT;
		OverlayParams.centeredParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		OverlayParams.centeredParams.format = PixelFormat.RGBA_8888;
		OverlayParams.centeredParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		OverlayParams.centeredParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		OverlayParams.centeredParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		OverlayParams.centeredParams.gravity = Gravity.CENTER;

	}

}
