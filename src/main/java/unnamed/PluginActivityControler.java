/*
 * Plugin controller that opens a plugin's activity by forwarding both ids to
 * PluginActivity.startActivity, always with false as the third argument.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.ui.activity.PluginActivity;
import com.tencent.tmsecure.service.AbsPluginControler;

public final class PluginActivityControler extends AbsPluginControler {

    @Override
    public final void startActivity(int pluginId, int activityId) {
        PluginActivity.startActivity(pluginId, activityId, false);
    }
}
