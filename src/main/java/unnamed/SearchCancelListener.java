/*
 * Cancel listener for the software search dialog that interrupts the view's search thread if it is
 * still alive.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.tencent.qqpimsecure.view.SoftwareSearchView;

public final class SearchCancelListener implements DialogInterface.OnCancelListener {
	private SoftwareSearchView searchView;
	
	public SearchCancelListener(SoftwareSearchView view)
	{
		searchView = view;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		Log.i("","^^ cancle thread ");
		// Any exception here, including the NullPointerException from a null search thread, is
		// caught and dropped, so cancelling never throws from this method.
		try{
			if(SoftwareSearchView.getSearchThread(searchView).isAlive()){
					SoftwareSearchView.getSearchThread(searchView).interrupt();
			}
		}catch (Exception e) {
			// ignored
		}
	}

}
