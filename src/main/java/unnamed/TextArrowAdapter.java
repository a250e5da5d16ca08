/*
 * Shows each RuleConfig as a single text row. Its title combines the rule's value and its flags in
 * parentheses. The holder is stored in the row's tag, so recycled rows only rewrite the text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class TextArrowAdapter extends BaseUIAdapter<RuleConfig>
{    

    public TextArrowAdapter(Context context, List<ListModel<RuleConfig>> dataSet)
    {
        super(context, dataSet);
    }

    

    @Override
    public boolean isNeedPadding()
    {
        return true;
    }
    
    @Override
    public View getView(int paramInt, View rootView, ViewGroup paramViewGroup)
    {  
        
        TextArrowViewHolder holder = null;
        // New rows create and tag a holder. Recycled rows read it back from the tag.
        if (rootView == null)
        {
            rootView = createItemView(paramInt, R.layout.list_item_text_arrow);
            holder = new TextArrowViewHolder();
            
            holder.titleView = (TextView)rootView.findViewById(R.id.item_title);
            rootView.findViewById(R.id.item_arrow);
            rootView.setTag(holder);            
        }
        else
        {
            holder = (TextArrowViewHolder)rootView.getTag();            
        }
        
        RuleConfig ruleConfig = mDataList.get(paramInt);
        // For example, a value "abc" with flags 3 shows "abc(3)". A null value shows as "null(3)"
        // through string concatenation.
        holder.titleView.setText(ruleConfig.getValue()+"("+ruleConfig.getFlags() + ")");

        return rootView;
    }
    
    public static final class TextArrowViewHolder
    {
        TextView titleView;

        protected TextArrowViewHolder()
        {
        }
    }
}
