/*
 * Reports installed and system software, then records the report time in the setting store. It
 * does this only when more than a day has passed since the stored time.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MySoftwareListView;

public final class SoftwareListDailyRefreshTask implements Runnable {

    private MySoftwareListView softwareListView;

    public SoftwareListDailyRefreshTask(MySoftwareListView softwareView) {
        this.softwareListView = softwareView;
    }

    @Override
    public final void run() {
        SettingStore settingStore = ServiceFacade.getSettings();
        long lastReportSystemSoftTime = settingStore.getLastReportSystemSoftTime();
        long currentMillis = System.currentTimeMillis();
        // runs at most once per day
        if (currentMillis - lastReportSystemSoftTime > 86400000L) {
            MySoftwareListView.reportSoftware(this.softwareListView);
            MySoftwareListView.reportSystemSoftware(this.softwareListView);
            settingStore.setLastReportSystemSoftTime(currentMillis);
        }
    }
}
