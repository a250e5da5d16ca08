/*
 * Processes messages on the thread whose looper it was created with and turns worker results into
 * UI updates. Most cases first dismiss the progress dialog, then either save the account and
 * finish the activity, show an error, open mobile registration or set the verify image. The login
 * threads send 100000 and 100001, and CaptchaThread sends 100002.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.tencent.qqpimsecure.ui.activity.SyncLoginActivity;
import com.tencent.qqpimsecure.ui.activity.SyncMobileRegisterActivity;
import com.tencent.qqpimsecure.view.SyncAccountLoginView;
import com.tencent.qqpimsecurepad.R;

public final class LoginHandler extends Handler {
	private SyncAccountLoginView view;
	
	public LoginHandler(SyncAccountLoginView view)
	{
		super();	
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Case 1 carries its result in arg1. A value of 0 saves the account in the mobile
		// "area,number" form and finishes the activity; any other value goes to handleLoginError.
		case 1:
			view.dismissDialog();
			if (msg.arg1 == 0) {
				SyncAccountLoginView.saveAccount(view, SyncAccountLoginView.getAreaCodeEdit(view).getText().toString()
						+ "," + SyncAccountLoginView.getAccountEdit(view).getText().toString(), SyncAccountLoginView.getPasswordEdit(view)
						.getText().toString(), SyncAccountLoginView.getRememberCheckBox(view).getChecked(),
						SyncAccountLoginView.getLoginType(view));
				BootOptimizeUtil.onLoginSuccess();
				ToastUtil.showResId(SyncAccountLoginView.getThemeContext(view), R.string.str_login_success);
				((SyncLoginActivity) SyncAccountLoginView.getResourceContext(view)).finishWithResult();
			} else {
				SyncAccountLoginView.handleLoginError(view, msg.arg1);
			}
			return;
		// Opens SyncMobileRegisterActivity with arg1 as the support_mode_key extra and request
		// code 0.
		case 26: {
			view.dismissDialog();
			Intent i = new Intent();
			i.setClass(SyncAccountLoginView.getMenuContext(view), SyncMobileRegisterActivity.class);
			i.putExtra("support_mode_key", msg.arg1);
			view.getActivity().startActivityForResult(i, 0);
			return;
			}
		// Case 28 breaks instead of returning, so it falls through to the dismiss-and-toast code
		// after the switch.
		case 28:
			break;
		case 29:
			view.dismissDialog();
			// An arg1 of 103 gets the network error text; any other value gets the generic
			// unknown-error string.
			if (103 == msg.arg1) {
				ToastUtil.showResId(SyncAccountLoginView.getWindowContext(view), R.string.str_mobileregister_err_neterr);
			} else {
				ToastUtil.showText(SyncAccountLoginView.getViewContext(view),
						String.format(SyncAccountLoginView.getLayoutContext(view).getResources().getString(R.string.sync_unknow_error), 103));
			}
			return;
		case 30:
			view.dismissDialog();
			SyncAccountLoginView.handleServerError(view, msg.arg1);
			return;
		// Success reply from the login threads: unlike case 1, the account box is saved by itself,
		// with no area code prefix.
		case 100000:
			view.dismissDialog();
			SyncAccountLoginView.saveAccount(view, SyncAccountLoginView.getAccountEdit(view).getText().toString(), SyncAccountLoginView.getPasswordEdit(view)
					.getText().toString(), SyncAccountLoginView.getRememberCheckBox(view).getChecked(), SyncAccountLoginView.getLoginType(view));
			ToastUtil.showResId(SyncAccountLoginView.getDialogContext(view), R.string.str_login_success);
			((SyncLoginActivity) SyncAccountLoginView.getActivityContext(view)).finishWithResult();
			return;
		case 100001:
			view.dismissDialog();
			// Here the error code is in obj, not in arg1, so it is cast from Integer.
			SyncAccountLoginView.handleLoginError(view, (Integer) msg.obj);
			return;
		case 100002:
			Bitmap image = (Bitmap) msg.obj;
			// The image is set only when the verify view exists and a bitmap arrived; otherwise
			// the message has no effect.
			if (SyncAccountLoginView.getVerifyImageView(view) != null && image != null) {
			((ImageView) SyncAccountLoginView.getVerifyImageView(view).findViewById(R.id.verifyImage)).setImageBitmap(image);
			}
			return;
		// Unrecognised message codes are ignored.
		default:
			return;
		}
		// reached by message 28
		view.dismissDialog();
		ToastUtil.showResId(SyncAccountLoginView.getErrorContext(view), R.string.str_mobileregister_err_neterr);
	}
}
