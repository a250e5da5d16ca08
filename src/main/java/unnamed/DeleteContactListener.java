/*
 * Handles the confirm button of a delete dialog from ContactDialogs. It removes the contact by id
 * through BlackWhiteDao and shows the toast on the owner's activity.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

/**
 * Confirm of "delete this number": the entry leaves its list, a toast tells the outcome, and the
 * handler gets message 0 so the list reloads.
 */
final class DeleteContactListener implements View.OnClickListener {
    private final ContactDialogs owner;
    private final BlackWhiteDao dao;
    private final ContactItem contact;
    private final Resources resources;
    private final Dialog dialog;
    private final Handler handler;

    DeleteContactListener(ContactDialogs owner, BlackWhiteDao dao, ContactItem contact, Resources resources,
            Dialog dialog, Handler handler) {
        this.owner = owner;
        this.dao = dao;
        this.contact = contact;
        this.resources = resources;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // The boolean from the dao only chooses the toast text. The dialog closes and message 0 is
        // sent whether or not the delete succeeded.
        boolean deleted = dao.delete(contact.getId());
        ToastUtil.showText(owner.activity, resources.getString(deleted ? R.string.hint_delete_success : R.string.hint_delete_fail));
        dialog.dismiss();
        handler.sendEmptyMessage(0);
    }
}
