/*
 * Background login that passes only the account to loginWithToken. A code of 0 calls
 * BootOptimizeUtil.onLoginSuccess and posts 100000; other codes post 100001 with the code boxed in
 * obj for LoginHandler.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class TokenLoginThread extends Thread {
	private SyncAccountLoginView view;
	private String account;
	
	public TokenLoginThread(SyncAccountLoginView view, String account)
	{
		super();
		this.view = view;
		this.account = account;
	}
	
	@Override
	public final void run() {
		// No password is involved: the account string given at construction is the only input to
		// this attempt.
		int errCode = SyncAccountLoginView.getQqAccountStore(view).loginWithToken(account);
		if (errCode == 0) {
			BootOptimizeUtil.onLoginSuccess();
			Message msg = SyncAccountLoginView.getHandler(view).obtainMessage(100000);
			SyncAccountLoginView.getHandler(view).sendMessage(msg);
		} else {
			Message msg = SyncAccountLoginView.getHandler(view).obtainMessage(100001, errCode);
			SyncAccountLoginView.getHandler(view).sendMessage(msg);
		}
	}
}
