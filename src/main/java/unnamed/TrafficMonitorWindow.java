/*
 * Keeps a floating traffic-monitor view in the window manager in step with the network setting
 * that enables it. updateVisibility adds or removes the view to match that setting, while hide
 * removes it whatever the setting says. Both attach or detach the view's callbacks at the same
 * time.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.uilib.view.SuspendedTrafficMonitoringView;

public final class TrafficMonitorWindow {
    
    /**
     * Static, so visibility is tracked across instances, while the view itself belongs to one
     * instance.
     */
    public static boolean visible = false;
    
    private Context context;
    
    private WindowManager windowManager;
    
    private SuspendedTrafficMonitoringView trafficView = null;
    
    public TrafficMonitorWindow(Context context) {
        super();
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The constructor already applies the setting, so the view may be added as soon as the
        // object is built.
        updateVisibility();
    }
    
    public final void updateVisibility() {
        NetworkDataManager networkDataManager = new NetworkDataManager(BelnoNorApplication.getAppContext());
        // The view is created once per instance and reused for every later add.
        if (null == trafficView) {
            trafficView = new SuspendedTrafficMonitoringView(context);
        }
        if (networkDataManager.isShowSuspessionTrafficWindow()) {
            if (!visible) {
                windowManager.addView(trafficView, OverlayParams.transparentParams);
                this.trafficView.addCallBack();
                visible = true;
            }
        } else if (visible) {
            windowManager.removeView(this.trafficView);
            this.trafficView.removeCallBack();
            visible = false;
        }
    }
    
    public final void hide() {
        // Skips when nothing is shown, so repeated calls do not try to remove the view twice.
        if (this.windowManager != null && visible) {
            this.trafficView.removeCallBack();
            this.windowManager.removeView(this.trafficView);
            visible = false;
        }
    }
    
}
