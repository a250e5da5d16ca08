/*
 * Reports the native scan result for one app to the owner's scanHelper. Every other scan event is
 * ignored, and onContinueScan always returns true. Each call to onFinishNativeScan makes exactly
 * one onScanFinished call with the app's name.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IVirusScanListener;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.util.List;

final class AppVirusScanListener implements IVirusScanListener
{
	private final PackageChangeListener owner;

	AppVirusScanListener( PackageChangeListener packageChangeListener,
			AppEntity app )
	{
		owner = packageChangeListener;
		this.app = app;
	}

	private AppEntity app;

	@Override
	public void onScanEvent( int event )
	{
	}

	@Override
	public void onStartCloudScan()
	{
	}

	@Override
	public void onFinishNativeScan( List<VirusScanResult> results )
	{
		// Only the first result's mState decides the outcome. When it is 1, the results are packed
		// into a Bundle and needStopPkg is false; an empty list or any other state reports
		// needStopPkg true with no Bundle.
		if ( results.size() != 0 )
		{
			int level = ( results.get( 0 ) ).mState;
			switch ( level )
			{
				case 1 :
				{
					Bundle bundle = VirusManager.generateToBundleWithID( 1, -1,
							1, 0, 0, 1, results );
					String appName = app.getAppName();
					boolean suc = true;
					boolean needStopPkg = false;
					owner.scanHelper.onScanFinished( appName, suc, needStopPkg, bundle );
					return;
				}
				default :
					break;
			}
		}

		String appName = app.getAppName();
		boolean suc = true;
		boolean needStopPkg = true;
		owner.scanHelper.onScanFinished( appName, suc, needStopPkg, null );
	}

	@Override
	public void onPauseScan( List<VirusScanResult> paramList )
	{
	}

	@Override
	public void onFinishCloudScan( List<VirusScanResult> paramList )
	{
	}

	@Override
	public boolean onContinueScan()
	{
		return true;
	}

	@Override
	public void onProgressChanged( int paramInt )
	{
	}

	@Override
	public void onStartNativeScan()
	{
	}

	@Override
	public void onScanApp( String paramString )
	{
	}
}
