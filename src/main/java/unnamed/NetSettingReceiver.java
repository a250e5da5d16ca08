/*
 * Refreshes the network settings view when a broadcast arrives whose action equals the view's
 * connectivityChangeAction. It first notifies that the data changed, then refreshes the
 * preferences. Broadcasts with other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.view.NetSettingView;

public final class NetSettingReceiver extends BroadcastReceiver {
    private NetSettingView netSettingView;

    public NetSettingReceiver(NetSettingView netView) {
        this.netSettingView = netView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(this.netSettingView.connectivityChangeAction)) {
            NetSettingView.notifyDataChanged(this.netSettingView);
            NetSettingView.refreshPreferences(this.netSettingView);
        }
    }
}
