/*
 * On click, takes the LocationCheckActivity page view at index 2, casts it to IPCallView and
 * updates it from the activity's check box. If another view type sits at that index, the cast
 * throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.view.IPCallView;

public final class IpCallClickListener
		implements View.OnClickListener
{

	public IpCallClickListener(
			LocationCheckActivity locationcheckactivity )
	{
		activity = locationcheckactivity;
	}

	public final void onClick( View view )
	{
		IPCallView ipcallview = (IPCallView) LocationCheckActivity
				.getPageViews( activity ).get( 2 );
		ipcallview.updateCheckBox( LocationCheckActivity
				.getCheckBoxView( activity ) );
	}

	private LocationCheckActivity activity;
}
