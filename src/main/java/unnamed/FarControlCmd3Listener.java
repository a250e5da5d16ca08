/*
 * Opens PickproofFarControlActivity with command type 3 in the "cmd_type" extra. The context from
 * PickproofActivity.getContext both targets the intent and starts it. PickproofActivity is not
 * finished, so it stays beneath the new screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;

public final class FarControlCmd3Listener implements View.OnClickListener
{
    private PickproofActivity activity;
    
    public FarControlCmd3Listener(PickproofActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        Intent i = new Intent();
        i.putExtra("cmd_type", 3);
        i.setClass(PickproofActivity.getContext(activity), PickproofFarControlActivity.class);
        PickproofActivity.getContext(activity).startActivity(i);
    }
}
