/*
 * Background login that sends the account through AppContextHolder.encode to loginEncoded. A code
 * of 0 calls BootOptimizeUtil.onLoginSuccess and posts message 100000; any other code posts
 * 100001, which LoginHandler turns into the success or error UI.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class EncodedLoginThread extends Thread {
	private SyncAccountLoginView view;
	private String account;
	
	public EncodedLoginThread(SyncAccountLoginView view, String account)
	{
		super();
		this.view = view;
		this.account = account;
	}
	
	@Override
	public final void run() {
		int errCode = SyncAccountLoginView.getQqAccountStore(view).loginEncoded(AppContextHolder.encode(account));
		if (errCode == 0) {
			BootOptimizeUtil.onLoginSuccess();
			Message msg = SyncAccountLoginView.getHandler(view).obtainMessage(100000);
			SyncAccountLoginView.getHandler(view).sendMessage(msg);
		} else {
			// The error code travels boxed in obj, not arg1; LoginHandler casts it back to
			// Integer.
			Message msg = SyncAccountLoginView.getHandler(view).obtainMessage(100001, errCode);
			SyncAccountLoginView.getHandler(view).sendMessage(msg);
		}
	}
}
