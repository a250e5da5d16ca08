/*
 * Specializes AppListAdapter for a screen whose context is cast to MarketActivity in each method
 * that uses it. Apps with status index 2 or 3 lose their check box and show
 * SoftwareEntity.statusLabels[2] in its place. After each selection-count update, if the activity
 * reports a first visit and at least one package is selected, a bubble tip is registered and shown
 * against the second title button. clearFirstVisit(false) is then called on the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class NecessaryInstalledAdapter extends AppListAdapter
{
    private BubbleTipsManager bubbleTipsManager;
    
    /**
     * The base class always receives true and 0 as its last two arguments.
     */
    public NecessaryInstalledAdapter( Context context, BaseUIListView<SoftwareEntity> uiListView, List<ListModel<SoftwareEntity>> data, int groupType )
    {
        super( context, uiListView, data, true, 0 );
    }

    // 底部视图取自MarketActivity的当前标题按钮
    @Override
    public void refreshFooter()
    {
        // Fetched once, on the first call; later calls keep that first button.
        if ( footerView == null )
            footerView = ( (MarketActivity)mContext ).getCurrentTitleButton();
    }

    @Override
    public void bindExtra( SoftwareListAdapter.ViewHolder holder, SoftwareEntity model )
    {
        super.bindExtra( holder, model );

        // A recycled holder may come from either case, so both branches set the visibility of the
        // check box and the state text.
        if ( model.getStatusIndex() == 3 || model.getStatusIndex() == 2 )
        {
            holder.checkBox.setVisibility( View.GONE );
            holder.rightState.setVisibility( View.VISIBLE );
            holder.rightState.setText( SoftwareEntity.statusLabels[2] );
            holder.rightState.setTextColor( mContext.getResources().getColor( R.color.list_item_title_text_color ) );
        }
        else
        {
            holder.checkBox.setVisibility( View.VISIBLE );
            holder.rightState.setVisibility( View.GONE );
        }
    }
    
    @Override
    public void updateSelectedCount()
    {
        super.updateSelectedCount();

        LogUtil.debug( "refreshSelectedNum", " refreshSelectedNum ((MarketActivity)mContext).getIsNeedShowTips() " + ( (MarketActivity)mContext ).isFirstVisit() + " getAdapter().getSelectedList().size() " + getSelectedPkgs().size() );

        if ( ( (MarketActivity)mContext ).isFirstVisit() && getSelectedPkgs().size() > 0 )
        {
            // Taken from the activity on first use and reused after that.
            if ( bubbleTipsManager == null ) 
            {
                bubbleTipsManager = ( (MarketActivity)mContext ).getBubbleTipsManager();               
            }
            
            LogUtil.debug( "refreshSelectedNum", "refreshSelectedNum showBubbleTip " );
            // The tip is added under the "NecessaryInstalledListView" group and then shown through
            // the same group key, so showByRule must come after addByRule.
            bubbleTipsManager.addByRule( "NecessaryInstalledListView", "NecessaryInstalledListView1", ( (MarketActivity)mContext ).getSecondTitleButton(),
                    (byte)2, (byte)2, 0, 0, mContext.getString( R.string.bubble_perss_instance ) );
            bubbleTipsManager.showByRule( "NecessaryInstalledListView", 6 );

            ( (MarketActivity)mContext ).clearFirstVisit( false );
        }
    }
}
