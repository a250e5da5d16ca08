/*
 * Background thread that downloads the bitmap at the store's verify image URL and posts it to the
 * view's handler as message 100002, where LoginHandler shows it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class CaptchaThread extends Thread {
	private SyncAccountLoginView view;
	
	public CaptchaThread(SyncAccountLoginView view)
	{
		super();
		this.view = view;
	}
	
	@Override
	public final void run() {
		// The bitmap is posted as is; LoginHandler sets it only when it is not null.
		Bitmap image = NetUtils.downloadBitmap(SyncAccountLoginView.getQqAccountStore(view).getVerifyImageUrl());
		Message msg = SyncAccountLoginView.getHandler(view).obtainMessage(100002, image);
		SyncAccountLoginView.getHandler(view).sendMessage(msg);
	}
}
