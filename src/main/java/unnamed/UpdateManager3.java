package unnamed;

import android.content.Context;

/**
 * 检测信息库更新
 * 
 * 
 */
public final class UpdateManager3 extends BaseUpdateManager {

	public UpdateManager3(Context context) {
		super(context);
	}

	/**
	 * Each call starts a separate thread; concurrent checks are not serialised.
	 */
	@Override
	public void restartCheck() {
		new Thread(new UpdateRunnable2(this)).start();
	}

}
