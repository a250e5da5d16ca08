/*
 * Keeps the MainView in step with a desktop panel opening and closing. Before the panel opens it
 * refreshes the item list and the battery title. After it opens, it reports a stat, attaches the
 * panel handle to the first child of the check-before-scroll view and counts the open in the
 * preference store. On close it refreshes again, hides the nine box and detaches the handle.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.view.desktop.DesktopPanel;
import com.tencent.qqpimsecure.view.MainView;

public final class DesktopPanelListener implements DesktopPanel.OnPanelListener {
    private MainView mainView;

    public DesktopPanelListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onBeforePanelClosed(DesktopPanel panel) {
    }

    @Override
    public final void onBeforePanelOpened(DesktopPanel panel) {
        MainView.refreshItemList(mainView, true);
        MainView.resetBatteryTitle(mainView);

        // This reads the count before onPanelOpened raises it, so the open that takes it from 4 to
        // 5 still does this lookup.
        if (MainView.getPreferenceStore(mainView).getOpenNineBoxCount() < 5) {
            MainView.findItemByType(mainView, MainView.getNineBoxType(mainView));
        }
    }

    @Override
    public final void onPanelClosed(DesktopPanel panel) {
        MainView.refreshItemList(mainView, false);
        MainView.hideNineBox(mainView);
        MainView.getPanelHandle(mainView).detach();
    }

    @Override
    public final void onPanelOpened(DesktopPanel panel) {
        MainView.resetPanelState(mainView);

        StatReporter.getInstance().report(38);

        MainView.getPanelHandle(mainView).attach(MainView.getCheckBeforeScroll(mainView).getChildAt(0));

        int openCount = MainView.getPreferenceStore(mainView).getOpenNineBoxCount();
        // While the count is below 5 it goes up by one, for example 4 becomes 5. Once it is 5 it
        // stays there, and both grid adapters redraw instead.
        if (openCount < 5) {
            SettingStore store = MainView.getPreferenceStore(mainView);
            openCount++;
            store.setOpenNineBoxCount(openCount);
        } else {
            MainView.getGridAdapter(mainView).notifyDataSetChanged();
            MainView.getGridBarAdapter(mainView).notifyDataSetChanged();
        }
    }
}
