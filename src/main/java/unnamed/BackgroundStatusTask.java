/*
 * Runnable that asks CloudManager for a status and stores in the settings whether it was 0, plus
 * the time of that success.
 */
package unnamed;

final class BackgroundStatusTask implements Runnable
{   
	public void run()
	{ 
    	// appContext is assigned only by SecureFeatureManager.setFeatureEnabled, so that method
    	// must have run first.
    	int status = CloudManager.getInstance(SecureFeatureManager.appContext).checkStatus();
    	SettingStore settings = ServiceFacade.getSettings();
    	settings.setGetTipsSuccess(status == 0);
		if(status == 0)
		{
			settings.setGetLastGetTipsTime(System.currentTimeMillis());
		}
	}
}
