/*
 * Starts the platform's power-usage screen from the info view's context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.view.BatteryInfoView;

/**
 * Opens the system's battery usage list.
 */
public final class BatteryCostClickListener implements View.OnClickListener {
    private BatteryInfoView infoView;

    public BatteryCostClickListener(BatteryInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Devices with no activity for this action throw ActivityNotFoundException. It is
            // printed and ignored, so the tap then does nothing.
            infoView.getContext().startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
