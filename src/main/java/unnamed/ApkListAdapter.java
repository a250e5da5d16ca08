/*
 * Extends AppListAdapter with file selection for apk lists. A checkbox click adds or removes the
 * row's file path. Each change, and each notifyDataSetChanged, runs updateSelectionState. That
 * method drops paths no longer listed, enables deleteButton while anything is picked, and shows
 * the count in the footer. Subclasses set deleteButton in initDataSource and can hook
 * onDataChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter of apk-file lists. Rows are picked by their file path (for batch install or delete);
 * an apk's status says whether its package is installed (1 not installed, 2 installed, 3 older
 * than the apk).
 */
public class ApkListAdapter extends AppListAdapter {
    /** Enabled while any file is picked; set by subclasses in initDataSource. */
    protected View deleteButton;
    /**
     * Picked file paths; the click handler never adds a path twice.
     */
    private final List<String> selectedPaths = new ArrayList<String>();

    public ApkListAdapter(Context context, BaseUIListView<SoftwareEntity> listView,
            List<ListModel<SoftwareEntity>> dataList, boolean sdCard, int groupAction) {
        super(context, listView, dataList, sdCard, groupAction);
        // This runs inside the constructor, before a subclass's own field initializers have run.
        initDataSource();
    }

    /** Hook run once the adapter is built. */
    public void initDataSource() {
    }

    /** Hook run after every data change. */
    public void onDataChanged() {
        updateSelectionState();
    }

    public final List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public final void refreshStatus(SoftwareEntity apk) {
        updateState(apk);
    }

    public final void resolveStatus(SoftwareEntity apk) {
        updateState(apk);
    }

    /**
     * Drops picks whose file is no longer listed, then shows the count and enables the delete
     * button while anything is picked.
     */
    public final void updateSelectionState() {
        // For example, with a.apk and b.apk picked and only a.apk still listed, b.apk is dropped
        // and the footer shows "(1)".
        List<String> listed = new ArrayList<String>();
        for (SoftwareEntity e : getDataList()) {
            listed.add(e.getAppPath());
        }
        for (Iterator<String> it = selectedPaths.iterator(); it.hasNext();) {
            if (!listed.contains(it.next())) {
                it.remove();
            }
        }
        if (deleteButton != null) {
            deleteButton.setEnabled(!selectedPaths.isEmpty());
        }
        // Runs before the count is written, so the count is set on the refreshed footer.
        refreshFooter();
        if (footerView != null) {
            // The count is shown only when there is a footer that has an item_message view.
            TextView count = (TextView) footerView.findViewById(R.id.item_message);
            if (count != null) {
                count.setText("(" + selectedPaths.size() + ")");
            }
        }
    }

    @Override
    public void refreshFooter() {
        if (mContext instanceof SoftwareCenterActivity) {
            super.refreshFooter();
        }
    }

    @Override
    public void bindExtra(ViewHolder holder, final SoftwareEntity entity) {
        super.bindExtra(holder, entity);
        final CheckBoxView checkBox = holder.checkBox;
        // The listener left from the row's earlier entity is detached while the checked state is
        // restored from selectedPaths.
        checkBox.setClickListener(null);
        checkBox.setChecked(selectedPaths.contains(entity.getAppPath()));
        checkBox.setClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String path = entity.getAppPath();
                if (checkBox.getChecked()) {
                    if (!selectedPaths.contains(path)) {
                        selectedPaths.add(path);
                    }
                } else {
                    selectedPaths.remove(path);
                }
                updateSelectionState();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Every data change also prunes the selection and updates the button and the count.
        super.notifyDataSetChanged();
        onDataChanged();
    }
}
