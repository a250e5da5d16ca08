/*
 * Background login with the account and password given at construction. A code of 0 calls
 * BootOptimizeUtil.onLoginSuccess and posts 100000; any other code posts 100001 with the code
 * boxed in obj.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class LoginThread extends Thread {
	private SyncAccountLoginView view;
	private String account;
	private String password;
	
	public LoginThread(SyncAccountLoginView view, String account, String password)
	{
		super();
		this.view = view;
		this.account = account;
		this.password = password;
	}
	
	@Override
	public final void run() {
		// Both strings were captured when the thread was built, so editing the form later does not
		// change this attempt.
		int errCode = SyncAccountLoginView.getQqAccountStore(view).login(account, password);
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
