/*
 * Opens the third guide screen's add-mode menu by calling showAddModeMenu on the held activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;

public final class Guide3ClickListener implements View.OnClickListener
{
    private PickproofGuidelActivity3 activity;
    
    public Guide3ClickListener(PickproofGuidelActivity3 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        activity.showAddModeMenu();
    }
}
