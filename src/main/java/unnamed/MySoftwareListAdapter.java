/*
 * Shows installed software in a list where each row's action button and right-hand text depend on
 * the entity's status index. Button clicks go back to the owning MySoftwareListView. The
 * constructor starts a background root check that sets rootAvailable, and bindExtra reads that
 * flag when drawing system apps, so rows bound before the check finishes show no manage button
 * until they are bound again.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.view.MySoftwareListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class MySoftwareListAdapter extends AppListAdapter
{
    /**
     * Written by RootCheckRunnable on a background thread and read in bindExtra. Until the check
     * reports true, system apps show no manage button.
     */
    boolean rootAvailable = false;
    
    public MySoftwareListAdapter( Context context, final BaseUIListView<SoftwareEntity> uiListView, List<ListModel<SoftwareEntity>> data, int groupType )
    {
        super( context, uiListView, data, false, 2 );
        
        // The root check runs off the UI thread so building the adapter does not wait for it.
        new Thread(new RootCheckRunnable(this)).start();
    }

    @Override
    public void onItemButtonClick( View btnView )
    {
        // The button's tag must hold the row's SoftwareEntity, or this cast throws.
        SoftwareEntity entity = (SoftwareEntity)btnView.getTag();
        // The list view given to the base adapter must be a MySoftwareListView, or this cast
        // throws.
        MySoftwareListView listView = (MySoftwareListView)this.listView;

        // Status 2 opens the app dialog and status 3 starts an update. Other statuses ignore the
        // button.
        switch ( entity.getStatusIndex() )
        {
            case 2:
                listView.showAppDialog( entity );
                break;

            case 3:
                listView.updateSoftware( entity );
                break;

            default:
        }
    }

    @Override
    public void bindExtra( SoftwareListAdapter.ViewHolder holder, SoftwareEntity model )
    {
        // The base binding runs first so the status-specific settings below override it. Statuses
        // other than 2 and 3 keep whatever the base set.
        super.bindExtra( holder, model );

        // The update text is built by concatenation: an update_to string, then getAppPath2(), e.g.
        // "2.1", then the version_word string.
        if ( model.getStatusIndex() == 3 )
        {
            // 更新状态
            holder.leftContent.setVisibility( View.GONE );

            holder.actionButton.setVisibility( View.VISIBLE );
            holder.actionButton.setBackgroundResource( R.drawable.list_button_update );
            holder.actionButton.setClickable( true );

            holder.rightContent.setText( mContext.getString( R.string.update_to ) + model.getAppPath2() + mContext.getString( R.string.version_word ) );
            holder.rightContent.setTextColor( mContext.getResources().getColor( R.color.standar_blue ) );
        }
        else if ( model.getStatusIndex() == 2 )
        {
            // A status 2 user app gets a clickable uninstall button and its size. A system app
            // gets a non-clickable manage button only when root is available, and no button
            // otherwise.
            if ( !model.isSysApp() )
            {
                // 卸载状态
                holder.leftContent.setVisibility( View.VISIBLE );

                holder.actionButton.setVisibility( View.VISIBLE );
                holder.actionButton.setBackgroundResource( R.drawable.list_button_uninstall );
                holder.actionButton.setClickable( true );

                // The size is narrowed to int before formatting.
                holder.rightContent.setText( formatSize( (int)model.getSize() ) );
                holder.rightContent.setTextColor( mContext.getResources().getColor( R.color.list_item_left_text_color ) );
            }
            else
            {
                // 管理状态
                if (rootAvailable)
                {
                    holder.actionButton.setVisibility( View.VISIBLE );
                    holder.actionButton.setBackgroundResource( R.drawable.list_button_manage );
                    // The manage button is shown but not clickable, so no click reaches
                    // onItemButtonClick through it.
                    holder.actionButton.setClickable( false );
                }
                else
                {
                    holder.actionButton.setVisibility( View.GONE );
                }

                holder.leftContent.setVisibility( View.VISIBLE );
                holder.rightContent.setText( formatSize( (int)model.getSize() ) );
                holder.rightContent.setTextColor( mContext.getResources().getColor( R.color.list_item_left_text_color ) );
            }
        }
    }
}
