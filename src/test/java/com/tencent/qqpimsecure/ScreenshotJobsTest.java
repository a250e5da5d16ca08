/*
 * Tests the screenshot feature in three parts: the settings list of ScreenShotActivity, shake
 * detection in TakeScreenshotService fed with shadow accelerometer events, and the preview of the
 * last saved shot. After each tap the settings are read back from SettingStore, and started
 * services and activities come from the application's shadow. shake sleeps before each reading
 * because the detector compares wall-clock times.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.qqpimsecure.service.TakeScreenshotService;
import com.tencent.qqpimsecure.ui.activity.ScreenShotActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotPreviewActivity;
import com.tencent.qqpimsecure.view.ScreenShotView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ServiceFacade;
import unnamed.SettingStore;

/** Screenshot settings, the shake that takes a shot, and the preview of the last shot. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingStore settings;

    @org.junit.Before public void freshApp() {
        AppReset.reset();
        // Fetched after the reset, so the test holds the settings store the app uses from then on.
        settings = ServiceFacade.getSettings();
    }

    /**
     * Builds the settings screen fully and returns the list of its current view, whose rows the
     * tests tap by position.
     */
    private ListView openSettings() {
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        return ((ScreenShotView) activity.getCurrentView()).getListView();
    }

    @Test
    public void shakeStyleAndJpegFormatAreStored() {
        settings.setScreenService(true);
        ListView list = openSettings();
        // Clears the services started while the list opened, so the next started service is the
        // one caused by the style change.
        shadowOf(app).clearStartedServices();

        tapRow(list, 1); // how a shot is taken
        tapRow(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 1); // also by shaking
        assertEquals(1, settings.getScreenStyle());
        Intent watcher = shadowOf(app).getNextStartedService();
        assertEquals(TakeScreenshotService.class.getName(), watcher.getComponent().getClassName());
        // The service started for shaking has no action, unlike the shot request in the next test,
        // which carries ACTION_SHAKE_SCREENSHOT.
        assertNull(watcher.getAction());

        // Row 6 stays disabled until row 5's format dialog sets the format to 1, after which it is
        // enabled.
        assertFalse(row(list, 6).isEnabled()); // the quality applies to JPEG only
        tapRow(list, 5);
        tapRow(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 1); // JPEG
        assertEquals(1, settings.getScreenFormat());
        assertTrue(row(list, 6).isEnabled());
    }

    /** The detector reads the wall clock and skips readings less than 100 ms apart. */
    private void shake(SensorManager sensors, Sensor accelerometer, float x) throws InterruptedException {
        // 110 ms keeps each reading past the detector's 100 ms gap.
        Thread.sleep(110);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0f, 9.8f}).build());
    }

    @Test
    public void aShakeOfTheSetStrengthTakesAShotAWeakOneDoesNot() throws Exception {
        settings.setScreenService(true);
        settings.setScreenStyle(1);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // The service must be created and started before any reading, since it has to be listening
        // when the readings arrive; style 1 is the value the previous test stored for shaking.
        Robolectric.buildService(TakeScreenshotService.class).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();

        // The first reading only sets the starting point for the changes that follow.
        shake(sensors, accelerometer, 0f);
        shake(sensors, accelerometer, 3f); // 3 m/s² in a tenth of a second: a tilt
        assertNull(shadowOf(app).getNextStartedService());

        shake(sensors, accelerometer, 60f); // 57 m/s² in a tenth of a second: a shake
        Intent shot = shadowOf(app).getNextStartedService();
        assertNotNull(shot);
        assertEquals(TakeScreenshotService.ACTION_SHAKE_SCREENSHOT, shot.getAction());
    }

    @Test
    public void lastShotOpensInThePreview() throws Exception {
        // A real 8×8 PNG is written so the preview has a file it can decode.
        File png = new File(app.getFilesDir(), "screenshot_1.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Stored as the last location, which row 4 opens.
        settings.setScreenLastLocation(png.getAbsolutePath());
        ListView list = openSettings();

        tapRow(list, 4); // the last shot
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShotPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ScreenShotPreviewActivity activity = Robolectric.buildActivity(ScreenShotPreviewActivity.class, preview).setup().get();
        // The preview intent is replayed into the activity, and the image must have a drawable
        // decoded from the file.
        assertNotNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
    }
}
