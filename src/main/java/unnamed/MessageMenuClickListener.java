/*
 * Opens the row's context menu from a button by calling MessageView.onCreateContextMenu directly.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MessageView;

/** A row's "more" button: the row's action menu, the same one a long press opens. */
public final class MessageMenuClickListener implements View.OnClickListener {
    private final MessageView view;

    public MessageMenuClickListener(MessageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        // Passes null for the menu and the menu info, with the tapped button as the view, so the
        // view's override must accept those nulls.
        view.onCreateContextMenu(null, button, null);
    }
}
