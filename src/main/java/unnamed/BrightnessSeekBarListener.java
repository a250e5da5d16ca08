/*
 * Applies each slider move to the current window through BrightnessHelper.setWindowBrightness, so
 * the user sees the effect before confirming; the touch start and stop events are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

/**
 * Previews the slider value on the current window; the system setting is written only on confirm.
 */
public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BrightnessHelper helper;
    private Context context;

    public BrightnessSeekBarListener(BrightnessHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only an Activity has a window to change; with any other context the moves have no
        // visible effect, and fromUser is not checked, so programmatic changes are previewed too.
        if (context instanceof Activity) {
            BrightnessHelper.setWindowBrightness(progress, ((Activity) context).getWindow());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
