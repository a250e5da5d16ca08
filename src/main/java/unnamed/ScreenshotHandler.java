/*
 * Runs on the handler's thread after a screenshot is saved: it plays the shutter sound when the
 * settings enable it, shows a toast with the save path, and finishes the capture in the
 * TakeScreenshotService.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqpimsecure.service.TakeScreenshotService;
import com.tencent.qqpimsecurepad.R;

public final class ScreenshotHandler extends Handler {

	private TakeScreenshotService service;
	
	public ScreenshotHandler(TakeScreenshotService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		
		String message = String.format(service.getString(R.string.shot_success_tips), service.savePath);
		
		// The code comes from ScreenshotSaveTask. 0 also marks the screenshot as taken before
		// finishing, 1 only finishes, and any other code shows nothing.
		switch (msg.what) {
			case 0:
				if(TakeScreenshotService.getSettings(service).isScreenSound()) {
					service.shutterSound.start();
				}
				Toast.makeText(service, message, Toast.LENGTH_LONG).show();
				TakeScreenshotService.setScreenshotTaken(service, true);
				TakeScreenshotService.finishScreenshot(service);
				break;
			case 1:
				if(TakeScreenshotService.getSettings(service).isScreenSound()) {
					service.shutterSound.start();
				}
				Toast.makeText(service, message, Toast.LENGTH_LONG).show();
				TakeScreenshotService.finishScreenshot(service);
				break;
		}
		
	}

}
