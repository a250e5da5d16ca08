/*
 * Listens for the apk-manager cache broadcast and, when the action matches, sends empty message 1
 * to the handler of the SoftwareCacheService given at construction, so the work runs on that
 * handler's thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.qqpimsecure.service.SoftwareCacheService;

public final class CacheApkManagerReceiver extends BroadcastReceiver {

	private SoftwareCacheService service;
	
	public CacheApkManagerReceiver(SoftwareCacheService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.tencent.qqpimsecure.CACHE_APKMANAGER")) {
			Log.e("action:", intent.getAction());
			SoftwareCacheService.getMessageHandler(service).sendEmptyMessage(1);
		}
	}
}
