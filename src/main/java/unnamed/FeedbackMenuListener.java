/*
 * Handles a tap on a context-menu entry for a feedback list item. It finds the tapped entry and
 * the list item the menu belongs to, acts on the entry's event code and then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.MainFeedbackView;

public final class FeedbackMenuListener implements AdapterView.OnItemClickListener {
    private MainFeedbackView feedbackView;
    private ContextMenuDialog contextDialog;

    public FeedbackMenuListener(MainFeedbackView view, ContextMenuDialog dialog) {
        this.feedbackView = view;
        this.contextDialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        ContextMenuModel menuModel = contextDialog.getItem(position);
        int contextItemPosition = contextDialog.getContextItemPosition();
        // A negative context item position means no list item is attached, so the menu just closes
        // and no event code is read.
        if (contextItemPosition < 0) {
            contextDialog.dismiss();
        } else {
            // The cast expects the feedback adapter to hold FileItem objects.
            FileItem item = (FileItem) MainFeedbackView.getFeedbackAdapter(feedbackView).getItem(contextItemPosition);

            // Event code 2 passes the item's count to confirmDelete. Code 3 passes the item's path
            // to SmsSender, with null as the middle argument. Any other code only closes the menu.
            switch (menuModel.eventCode) {
                case 2:
                    feedbackView.confirmDelete(item.count);
                    break;
                case 3:
                    SmsSender.send(
                            MainFeedbackView.getOwnerContext(feedbackView),
                            null,
                            item.path
                    );
                    break;
                default:
                    break;
            }
            contextDialog.dismiss();
        }
    }
}
