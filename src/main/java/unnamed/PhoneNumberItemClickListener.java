/*
 * Handles a choice in the context menu shown for a useful-number row. The menu's stored context
 * position picks the entity from the child view's adapter, and the chosen item's event code picks
 * the action. Code 2 dials, code 3 calls SmsSender.send, and code 4 saves the number and name
 * through CallLogDao with a toast for the outcome. The menu is dismissed in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.DialCommonPhoneChildView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

public final class PhoneNumberItemClickListener implements AdapterView.OnItemClickListener {
	private DialCommonPhoneChildView view;
	private ContextMenuDialog menu;

	public PhoneNumberItemClickListener(
			final DialCommonPhoneChildView dialCommonPhoneChildView,
			final ContextMenuDialog contextMenuDialog) {
		this.view = dialCommonPhoneChildView;
		this.menu = contextMenuDialog;
	}

	public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		CallLogDao callLogDao = null;
		// position indexes the menu items, while this is the row the menu was opened for.
		final int _pos = this.menu.getContextItemPosition();
		final ContextMenuModel model = this.menu.getItem(position);
		if (model != null) {
			final DialCommonPhoneChildView dialCommonPhoneChildView = this.view;
			final UsefulNumberEntity usefulNumberEntity = (UsefulNumberEntity) dialCommonPhoneChildView
					.getAdapter_2().getItem(_pos);
			if (usefulNumberEntity != null) {
				switch (model.eventCode) {
				case 2:
					NetworkUtil.dial(usefulNumberEntity.getNumber());
					break;
				case 3:
					SmsSender.send(DialCommonPhoneChildView.contextOf(this.view), usefulNumberEntity
							.getNumber());
					break;
				case 4:
					callLogDao = new CallLogDao();
					final boolean result = callLogDao.insert(usefulNumberEntity.getNumber(),
							usefulNumberEntity.getName());
					// A false insert shows the already-exists string through ownerContextOf
					// instead of the success text.
					if (result) {
						ToastUtil.showText(DialCommonPhoneChildView.hostContextOf(this.view),
								this.view.getResources().getString(R.string.BAO_CUN_CHENG_GONG));
					} else {
						ToastUtil.showText(DialCommonPhoneChildView.ownerContextOf(this.view), this.view
										.getResources().getString(R.string.XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN));
					}
					break;
				default:
					break;
				}
			}
		}
		this.menu.dismiss();
	}
}
