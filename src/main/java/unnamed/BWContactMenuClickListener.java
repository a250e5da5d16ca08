package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Menu Listener.
 */
public final class BWContactMenuClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    private BWContactView contactView;
    private ContextMenuDialog menuDialog;

    public BWContactMenuClickListener(BWContactView view, ContextMenuDialog dialog)
    {
        contactView = view;
        menuDialog = dialog;
    }

    /**
     * A null menu entry skips the move, but the menu still closes.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ContextMenuModel contextMenuModel = menuDialog.getItem(position);
        if (contextMenuModel != null)
        {
            // Event 0 passes the black list alone and 1 the white list alone. Any other code
            // passes both lists.
            if (contextMenuModel.eventCode == 0)
                contactView.listOperator.confirmDeleteAll(BWContactView.getBlackList(contactView), null, BWContactView.getHandler(contactView));
            else if (contextMenuModel.eventCode == 1)
                contactView.listOperator.confirmDeleteAll(BWContactView.getWhiteList(contactView), null, BWContactView.getHandler(contactView));
            else
                contactView.listOperator.confirmDeleteAll(BWContactView.getBlackList(contactView), BWContactView.getWhiteList(contactView), BWContactView.getHandler(contactView));
        }
            
        menuDialog.dismiss();
    }
}
