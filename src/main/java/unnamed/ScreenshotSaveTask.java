/*
 * Saves the screenshot on whatever thread runs it, then sends messageWhat to the service's
 * handler, so the handler reacts only after saving returns.
 */
package unnamed;

import com.tencent.qqpimsecure.service.TakeScreenshotService;

public final class ScreenshotSaveTask implements Runnable {
	
	private TakeScreenshotService service;
	private int messageWhat;
	
	public ScreenshotSaveTask(TakeScreenshotService service, int messageId) {
		this.service = service;
		this.messageWhat = messageId;
	}
	
	public final void run() {
		TakeScreenshotService.saveScreenshot(service);
		TakeScreenshotService.getHandler(service).sendEmptyMessage(messageWhat);
	}

}
