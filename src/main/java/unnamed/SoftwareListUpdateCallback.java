package unnamed;

import com.tencent.qqpimsecure.view.MySoftwareListView;

/**
 * Added, updated and removed all call removeItem the same way, so the view alone tells the cases
 * apart.
 */
public final class SoftwareListUpdateCallback implements SoftwareChangeNotifier.SoftwareChangeListener {
    private MySoftwareListView softwareListView;

    public SoftwareListUpdateCallback(MySoftwareListView softwareView) {
        this.softwareListView = softwareView;
    }

    @Override
    public final void onAdded(SoftwareEntity entity) {
        this.softwareListView.removeItem(entity);
    }

    @Override
    public final void onUpdated(SoftwareEntity entity) {
        this.softwareListView.removeItem(entity);
    }

    @Override
    public final void onRemoved(SoftwareEntity entity) {
        this.softwareListView.removeItem(entity);
    }
}
