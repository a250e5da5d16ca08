/*
 * Handles a tap on a row of the context-menu dialog. It looks up that row's model by position,
 * passes the model's event code to the guide activity's pickContact, and then closes the dialog.
 * The dialog is dismissed even when no model exists at that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;

public final class ContextMenuItemListener implements AdapterView.OnItemClickListener
{
    private PickproofGuidelActivity3 activity;
    private ContextMenuDialog dialog;
    
    public ContextMenuItemListener(PickproofGuidelActivity3 activity, ContextMenuDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ContextMenuModel model = dialog.getItem(position);
        if (model != null)
        {
            activity.pickContact(model.eventCode);
        }
        dialog.dismiss();
    }
}
