/*
 * Handles the child-row context menu of DialCommonPhoneExView, the grouped counterpart of
 * DialCommonMenuListener. The group and child positions are fixed when the listener is built, so
 * each long-pressed row needs its own listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.DialCommonPhoneExView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

/**
 * Context menu of a useful-number child row: 2 dials, 3 opens an SMS, 4 saves the number as a
 * contact. The menu closes in every case.
 */
public final class ExChildMenuListener implements AdapterView.OnItemClickListener {
    private DialCommonPhoneExView view;
    private ContextMenuDialog menu;
    private int groupPosition;
    private int childPosition;

    public ExChildMenuListener(DialCommonPhoneExView view, ContextMenuDialog menu, int groupPosition, int childPosition) {
        this.view = view;
        this.menu = menu;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        ContextMenuModel model = menu.getItem(position);
        // A null menu model skips every action but still reaches dismiss.
        if (model != null) {
            // The entity is looked up when the click happens, by group and then by child, so the
            // stored positions must still be valid in the view's group list at that moment.
            UsefulNumberEntity entity = (UsefulNumberEntity) ((java.util.List) DialCommonPhoneExView
                    .getGroupEntities(view).get(groupPosition)).get(childPosition);
            switch (model.eventCode) {
                case 2:
                    NetworkUtil.dial(entity.getNumber());
                    break;
                case 3:
                    SmsSender.send(view.getContext(), entity.getNumber());
                    break;
                case 4:
                    // The toast text follows the result of insert, and the toast always uses the
                    // view's own context.
                    boolean saved = new CallLogDao().insert(entity.getNumber(), entity.getName());
                    ToastUtil.showText(view.getContext(), view.getResources().getString(
                            saved ? R.string.BAO_CUN_CHENG_GONG : R.string.XI_TONG_JI_CUN_ZAI_GAI_LIAN_XI_REN));
                    break;
                default:
                    break;
            }
        }
        menu.dismiss();
    }
}
