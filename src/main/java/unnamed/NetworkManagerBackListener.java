package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;

/**
 * Goes back to the main activity.
 */
public final class NetworkManagerBackListener implements View.OnClickListener {

    /** The hosting activity. */
    private NetworkManagerActivity activity;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     */
    public NetworkManagerBackListener(NetworkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // MainActivity is started explicitly and this activity is then finished, so it does not
        // stay on the stack.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
