/*
 * Collects apps with a non-zero cache into the shared OneKeyChecker while reporting percentage
 * progress. The callbacks must run in the order started, proceed and then finished, because
 * progress divides by the total saved at start.
 */
package unnamed;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IScanCacheListener;

/**
 * Reports cache-scan progress and results tagged with kind 3. total comes from
 * onCacheStatsStarted.
 */
public final class CacheStatsListener implements IScanCacheListener {

	private OneKeyChecker appState;
	private ResultListener listener;

	/**
	 * The app count announced by onCacheStatsStarted and used as the progress denominator.
	 */
	private int total;

	public CacheStatsListener(OneKeyChecker appState, ResultListener listener) {
		this.appState = appState;
		this.listener = listener;
	}

	@Override
	public final void onCacheStatsFinished() {
		CheckResultItem holder = new CheckResultItem();
		holder.kind = 3;
		// The result carries the shared entities list itself, holding every app reported with a
		// positive cache size.
		holder.value = appState.entities;
		if (listener != null) {
			listener.onComplete(holder);
		}
	}

	@Override
	public final void onCacheStatsProceed(AppEntity info) {
		appState.cacheCount++;
		if (info.getCacheSize() > 0) {
			appState.entities.add(info);
		}
		//---进度条
		CheckResultItem holder = new CheckResultItem();
		holder.kind = 3;
		holder.value = info.getAppName();
		// The percentage uses the shared counter, for example 3 apps out of 12 gives 25. Float
		// division keeps the fraction until the final truncation.
		holder.detail = (int) (((float) appState.cacheCount / (float) this.total) * 100);
		if (listener != null) {
			listener.onProgress(holder);
		}
	}

	@Override
	public final void onCacheStatsStarted(int total) {
		this.total = total;
	}
}
