/*
 * Routes a choice from showAddMenu: event code 0 opens the manual number dialog, and any other
 * code starts the contact picker with that code. The menu is dismissed after every click, even
 * when getItem returns null for the position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;

final class ContextMenuClickListener implements AdapterView.OnItemClickListener
{

	private final AddBlockItemActivity owner;

	private final ContextMenuDialog menuDialog;

	ContextMenuClickListener( AddBlockItemActivity addBlockItemActivity,
			ContextMenuDialog menuDialog )
	{
		owner = addBlockItemActivity;
		this.menuDialog = menuDialog;
	}

	public void onItemClick( AdapterView<?> parent, final View view, int position, long id )
	{
		ContextMenuModel item = menuDialog.getItem( position );
		if ( item != null )
		{
			if ( item.eventCode == 0 )
			{
				owner.showAddContactDialog();
			}
			else
			{
				owner.startContactSelect( item.eventCode );
			}
		}
		menuDialog.dismiss();
	}
}
