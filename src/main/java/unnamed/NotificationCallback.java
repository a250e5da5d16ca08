package unnamed;

import android.app.PendingIntent;

/**
 * Implemented by whatever can show a status-bar notification.
 */
public interface NotificationCallback {
	
	/**
	 * 显示通知
	 * @param iconResId 显示到状态栏的图标ID
	 * @param statusBarText 显示到状态栏的文字
	 * @param title 在notification面板里面需要显示标题文字
	 * @param detail 在notification面板里面需要显示的内容文字
	 * @param clickIntent 点击notification时的动作
	 * @param removeIntent 清除notification时的动作
	 * @return 显示是否成功
	 */
	boolean postNotification(final int iconResId, final String statusBarText,
							 final String title, final String detail,
							 final PendingIntent clickIntent, final PendingIntent removeIntent);
}
