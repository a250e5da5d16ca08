/*
 * Runs as a sticky started service that either watches for shakes or takes one root screenshot.
 * onCreate gets the shared settings, a ScreenshotHandler and the shutter sound, and onStartCommand
 * then picks a path from the intent action and the screen style. The one-shot path clears
 * screenshotTaken and hands the service to a ScreenshotSaveTask on a new thread. saveScreenshot
 * records savePath and the last location, and finishScreenshot clears the static flag and stops
 * the service unless shake watching is on. The static accessors give other classes the private
 * fields.
 */
package com.tencent.qqpimsecure.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.qqpimsecure.ui.activity.ScreenShotDlgActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ScreenshotHandler;
import unnamed.ScreenshotSaveTask;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.ShakeDetector;

/**
 * Takes screenshots as root with the system's screencap tool. Started without an action it
 * watches the accelerometer while the shake style (screen_style 1) is set; the action
 * "shake_screenshot_action" takes one shot, saved in the chosen folder, format and quality.
 * Without root it opens ScreenShotDlgActivity, which leads the user to the superuser app.
 */
public class TakeScreenshotService extends Service {

    public static final String ACTION_SHAKE_SCREENSHOT = "shake_screenshot_action";

    /** True from a shake until the shot is finished, so shakes in between are ignored. */
    public static boolean screenshotInProgress = false;

    /**
     * Absolute path of the file the last saveScreenshot call kept, or null when its capture
     * failed.
     */
    public String savePath;

    /**
     * Created once in onCreate and released in onDestroy. MediaPlayer.create returns null when the
     * sound cannot be prepared, which is why onDestroy checks for null.
     */
    public MediaPlayer shutterSound;

    private SettingStore settings;

    private Handler handler;

    private ShakeDetector shakeDetector;

    /**
     * Cleared before every one-shot capture and changed otherwise only through setScreenshotTaken.
     */
    private boolean screenshotTaken;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives no interface; the service is driven only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = ServiceFacade.getSettings();
        handler = new ScreenshotHandler(this);
        shutterSound = MediaPlayer.create(this, R.raw.shutter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as in a sticky restart by the system, falls through to the style check,
        // so a restart resumes shake watching or stops the service.
        if (intent != null && ACTION_SHAKE_SCREENSHOT.equals(intent.getAction())) {
            if (ScriptHelper.canRuningInRoot()) {
                screenshotTaken = false;
                new Thread(new ScreenshotSaveTask(this, 0)).start();
            } else {
                // Without root no shot is taken, so the flag is cleared here to let a later shake
                // try again.
                screenshotInProgress = false;
                // Skips the prompt while it is already open, so repeated shakes do not stack
                // copies of it.
                if (!ScreenShotDlgActivity.visible) {
                    // A Service context has no activity task, so the activity must be started in a
                    // new one.
                    startActivity(new Intent(this, ScreenShotDlgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        } else if (settings.getScreenStyle() == 1) {
            // Later starts while the shake style stays on reuse this one detector instead of
            // adding more listeners.
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(this);
                shakeDetector.addListener(new ShakeDetector.ShakeListener(this));
                shakeDetector.start();
            }
        } else {
            // Neither a shot nor shake watching is wanted, so the service ends.
            stopSelf();
        }
        // START_STICKY makes the system recreate the service after it is killed and call
        // onStartCommand with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the detector so that shake events do not outlive the service.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        if (shutterSound != null) {
            shutterSound.release();
        }
        super.onDestroy();
    }

    public static SettingStore getSettings(TakeScreenshotService service) {
        return service.settings;
    }

    public static Handler getHandler(TakeScreenshotService service) {
        return service.handler;
    }

    public static void setScreenshotTaken(TakeScreenshotService service, boolean taken) {
        service.screenshotTaken = taken;
    }

    /** Ends the current shot; the service stays only while it watches for shakes. */
    public static void finishScreenshot(TakeScreenshotService service) {
        screenshotInProgress = false;
        if (service.settings.getScreenStyle() != 1) {
            service.stopSelf();
        }
    }

    /**
     * Captures the screen as PNG through the root shell, then rewrites it as JPEG at the chosen
     * quality when format 1 is set. savePath is the file written.
     */
    public static void saveScreenshot(TakeScreenshotService service) {
        SettingStore settings = service.settings;
        File dir = new File(settings.getScreenSaveLocation());
        // The mkdirs result is not checked; if the folder is missing, screencap fails below and
        // savePath becomes null.
        dir.mkdirs();
        boolean jpeg = settings.getScreenFormat() == 1;
        String name = "screenshot_" + System.currentTimeMillis();
        File png = new File(dir, name + ".png");
        // The chmod makes the root-written file readable by the app, so BitmapFactory can decode
        // it. A non-zero exit code or no file on disk counts as a failed capture.
        if (ScriptHelper.runScriptAsRoot("screencap -p " + png.getAbsolutePath(), "chmod 666 " + png.getAbsolutePath()) != 0
                || !png.exists()) {
            service.savePath = null;
            return;
        }
        File result = png;
        if (jpeg) {
            Bitmap bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
            File jpg = new File(dir, name + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(jpg);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, qualityOf(settings.getScreenQuality()), out);
                } finally {
                    out.close();
                }
                // The PNG is deleted only after the JPEG is written and closed. On an IOException
                // the partial JPEG is removed and result stays the PNG, so the shot is still kept.
                png.delete();
                result = jpg;
            } catch (IOException e) {
                jpg.delete();
            }
        }
        service.savePath = result.getAbsolutePath();
        // Stores the path in the settings so it remains after the service stops.
        settings.setScreenLastLocation(service.savePath);
    }

    // Quality setting 0 high, 1 medium, 2 low.
    private static int qualityOf(int setting) {
        // For example, setting 1 gives 80; every value other than 0 or 1 falls to 60.
        return setting == 0 ? 100 : setting == 1 ? 80 : 60;
    }
}
