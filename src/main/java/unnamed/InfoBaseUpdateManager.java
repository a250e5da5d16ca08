/*
 * Update manager for the info base. restartCheck hands the work to a new thread running
 * InfoBaseUpdateRunnable and returns at once.
 */
package unnamed;

import android.content.Context;

/**
 * 检测信息库更新
 * 
 * 
 */
public final class InfoBaseUpdateManager extends BaseUpdateManager {

	public InfoBaseUpdateManager(Context context) {
		super(context);
	}

	/**
	 * Each call starts a separate thread; concurrent checks are not serialised.
	 */
	@Override
	public void restartCheck() {
		new Thread(new InfoBaseUpdateRunnable(this)).start();
	}

}
