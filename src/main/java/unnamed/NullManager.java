/*
 * Reports type 0 and does nothing on initialize, so it fills a manager slot that needs no setup.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;

/**
 * 不进行初始化动作
 *
 */
public final class NullManager implements Manager {
	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void initialize(IManagerFactor factor, Context context) {
		// Do nothing
	}
}
