/*
 * Confirm button of the brightness dialog. It reads the auto checkbox and the slider, writes the
 * mode and level through BrightnessHelper's static methods, closes the dialog, then reports the
 * slider level to the listener so the list can refresh.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Writes the chosen mode (and, in manual mode, the slider level) to the system settings, then
 * lets the list refresh its summary.
 */
public final class BrightnessConfirmClickListener implements View.OnClickListener {
    private CheckBoxView checkBox;
    private BrightnessHelper helper;
    private Context context;
    private SeekBar seekBar;
    private ValueListener listener;
    private Dialog dialog;

    public BrightnessConfirmClickListener(CheckBoxView checkBox, BrightnessHelper helper, Context context,
            SeekBar seekBar, ValueListener listener, Dialog dialog) {
        this.checkBox = checkBox;
        this.helper = helper;
        this.context = context;
        this.seekBar = seekBar;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ContentResolver resolver = context.getContentResolver();
        int level = seekBar.getProgress();
        // In auto mode the slider level is not written to the settings, yet it is still passed to
        // the listener below.
        if (checkBox.getChecked()) {
            BrightnessHelper.enableAutoBrightness(resolver);
        } else {
            BrightnessHelper.disableAutoBrightness(resolver);
            // Auto brightness is turned off before the level is written, so the manual level is
            // the one in effect.
            BrightnessHelper.setBrightness(level, resolver);
        }
        dialog.dismiss();
        // Runs after dismiss, and receives the slider level in both modes.
        listener.onValueChanged(level);
    }
}
