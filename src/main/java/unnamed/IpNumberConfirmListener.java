/*
 * Confirm handler for the dialog that sets a custom IP number. Empty trimmed input gets a toast
 * and keeps the dialog open. Otherwise the value is saved in the config as both the self-defined
 * and the current IP number, written into the view's number array, shown through an adapter
 * refresh, and the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPCallView;
import com.tencent.qqpimsecurepad.R;

public final class IpNumberConfirmListener implements View.OnClickListener {
	public IpNumberConfirmListener(IPCallView ipx, EditText _editText,
			Dialog _dialog) {
		this.ipCallView = ipx;
		editText = _editText;
		dialog = _dialog;
	}

	@Override
	public final void onClick(View v) {
		String ipNum = editText.getText().toString().trim();
		if (ipNum.length() == 0) {
			ToastUtil.showText(IPCallView.getViewContext(this.ipCallView),
					this.ipCallView.getResources().getString(
							R.string.MING_DAN_HAO_MA_BU_NENG_WEI_KONG));
		} else {
			IPCallView.getConfig(this.ipCallView).setSelfDefineIpNumber(ipNum);
			IPCallView.getConfig(this.ipCallView).setIpNumber(ipNum);
			// Overwrites index 1 of the array from getIpNumbers, so the adapter shows the new
			// value there after the notify below.
			IPCallView.getIpNumbers(this.ipCallView)[1] = ipNum;
			ipCallView.getAdapter().notifyDataSetChanged();
			dialog.dismiss();
		}
	}

	private Dialog dialog;
	private EditText editText;
	private IPCallView ipCallView;
}
