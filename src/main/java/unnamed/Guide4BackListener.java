/*
 * Goes back from the fourth guide screen to the third. It starts a new PickproofGuidelActivity3
 * and finishes the fourth, instead of relying on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity4;

public final class Guide4BackListener implements View.OnClickListener
{
    private PickproofGuidelActivity4 activity;
    
    public Guide4BackListener(PickproofGuidelActivity4 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.setClass(PickproofGuidelActivity4.getActivityContext(activity), PickproofGuidelActivity3.class);
        PickproofGuidelActivity4.getActivityContext(activity).startActivity(i);
        activity.finish();
    }
}
