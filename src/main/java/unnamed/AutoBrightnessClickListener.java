/*
 * Matches the brightness slider's visibility to the auto-brightness checkbox on every click.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

/**
 * The manual slider is shown only while auto brightness is unchecked.
 */
public final class AutoBrightnessClickListener implements View.OnClickListener {
    private CheckBoxView checkBox;
    private SeekBar seekBar;

    public AutoBrightnessClickListener(CheckBoxView checkBox, SeekBar seekBar) {
        this.checkBox = checkBox;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        // Reads the checkbox state at click time. GONE also frees the slider's layout space,
        // unlike INVISIBLE.
        seekBar.setVisibility(checkBox.getChecked() ? View.GONE : View.VISIBLE);
    }
}
