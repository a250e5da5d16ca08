/*
 * Returns the uids of the apps ticked in AddTrustSoftView to the calling activity as an int array
 * under the SELECTED_APP extra, then finishes the host with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.view.AddTrustSoftView;

public final class TrustSoftwareConfirmListener
    implements android.view.View.OnClickListener
{

    public TrustSoftwareConfirmListener(AddTrustSoftView addtrustsoftview)
    {
        softwareView = addtrustsoftview;
    }

    @Override
    public final void onClick(View view)
    {
        // getSelectedCount must equal the number of true entries in selectedStates for the copy
        // below to fit.
        int selected[] = new int[AddTrustSoftView.getSelectedCount(softwareView)];
        int j = 0;
        
        // States and the adapter's data list share indexes: states [true, false, true] give {uid
        // of item 0, uid of item 2}.
        for (int i = 0; i < softwareView.selectedStates.size(); i++)
            if (softwareView.selectedStates.get(i).booleanValue())
            {
                selected[j] = ((InstalledAppInfo)AddTrustSoftView.getTrustAdapter(softwareView).getDataList().get(i)).uid;
                j++;
            }

        Intent intent = new Intent();
        intent.putExtra("SELECTED_APP", selected);
        AddTrustSoftView.getHostActivity(softwareView).setResult(Activity.RESULT_OK, intent);
        AddTrustSoftView.getHostActivity(softwareView).finish();
    }

    private AddTrustSoftView softwareView;
}
