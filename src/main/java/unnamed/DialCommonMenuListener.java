/*
 * Handles a pick in the context menu of a useful-number row in DialCommonPhoneView. It resolves
 * the row the menu was opened for, runs the chosen action with that row's number, and then closes
 * the menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.DialCommonPhoneView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

/**
 * The context menu of a useful-number row in DialCommonPhoneView: 2 dials, 3 opens an SMS, 4 saves
 * the number to the contacts.
 */
public final class DialCommonMenuListener implements AdapterView.OnItemClickListener {
    private final DialCommonPhoneView view;
    private final ContextMenuDialog menu;

    public DialCommonMenuListener(DialCommonPhoneView view, ContextMenuDialog menu) {
        this.view = view;
        this.menu = menu;
    }

    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ContextMenuModel model = menu.getItem(position);
        // The entity is read from the view's second adapter at the menu's context position, and
        // only when the picked menu entry exists. A null model or null entity skips every action.
        UsefulNumberEntity entity = model == null ? null
                : (UsefulNumberEntity) view.getAdapter_2().getItem(menu.getContextItemPosition());
        if (entity != null) {
            switch (model.eventCode) {
            case 2:
                NetworkUtil.dial(entity.getNumber());
                break;
            case 3:
                SmsSender.send(DialCommonPhoneView.getViewContext(view), entity.getNumber());
                break;
            case 4:
                boolean saved = new CallLogDao().insert(entity.getNumber(), entity.getName());
                // The saved flag chooses both the toast's context and its text: BAO_CUN_CHENG_GONG
                // when insert returns true, XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN when it returns
                // false.
                ToastUtil.showText(saved ? DialCommonPhoneView.getListenerContext(view) : DialCommonPhoneView.getDialogContext(view),
                        view.getResources().getString(saved ? R.string.BAO_CUN_CHENG_GONG : R.string.XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN));
                break;
            default:
                break;
            }
        }
        // The menu is dismissed on every path, including an unknown event code or a missing
        // entity.
        menu.dismiss();
    }
}
