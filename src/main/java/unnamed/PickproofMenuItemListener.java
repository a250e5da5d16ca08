/*
 * Runs the action of a tapped anti-theft settings menu entry and then closes the menu. The entry's
 * event code is passed to the settings view's handleMenuEvent.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.PickproofSetView;

/**
 * 
 * 防盗设置菜单点击事件监听
 * 
 * 
 */
public final class PickproofMenuItemListener implements AdapterView.OnItemClickListener
{
    private PickproofSetView pickproofView;

    private ContextMenuDialog menuDialog;

    /**
     * 构造器
     * 
     * @param pickproofView
     * @param menuDialog
     */
    public PickproofMenuItemListener(final PickproofSetView pickproofView, final ContextMenuDialog menuDialog)
    {
        this.pickproofView = pickproofView;

        this.menuDialog = menuDialog;
    }

    /**
     * 菜单点击事件实现
     */
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // position indexes the menu dialog's items; when getItem gives null, no event is sent.
        ContextMenuModel selectedMenu = this.menuDialog.getItem(position);
        if (null != selectedMenu)
        {
            this.pickproofView.handleMenuEvent(selectedMenu.eventCode);
        }

        // Outside the null test, so the menu closes even when no entry was found.
        this.menuDialog.dismiss();
    }
}
