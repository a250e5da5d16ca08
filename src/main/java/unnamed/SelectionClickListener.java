/*
 * Keeps a CallRecordAdapter's selectedIds in step with one row's checkbox.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

final class SelectionClickListener implements View.OnClickListener
{
    /**
     * Holds the item id the adapter passes in, not a list position.
     */
    private int position;
    private CallRecordAdapter owner;
    
    SelectionClickListener(CallRecordAdapter callRecordAdapter,int position)
    {
        owner = callRecordAdapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View paramView)
    {
        // Reads the state after the click. Checked adds the id, and unchecked removes it.
        if(((CheckBoxView)paramView).getChecked())
        {
            owner.selectedIds.add(position);
        }
        else
        {
            // Boxing to Integer removes the id by value rather than by list index.
            owner.selectedIds.remove(new Integer(position));
        }
    }
}
