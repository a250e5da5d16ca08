/*
 * On a click, deletes one feedback row by id and then closes the DAO's database. It then shows a
 * success or failure toast, refreshes the feedback view on the UI thread and dismisses the confirm
 * dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MainFeedbackView;
import com.tencent.qqpimsecurepad.R;

public final class FeedbackDeleteListener implements View.OnClickListener {
    private Dialog dialog;
    private int position;
    private MainFeedbackView feedbackView;

    public FeedbackDeleteListener(MainFeedbackView view, int pos, Dialog d) {
        feedbackView = view;
        position = pos;
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        int result;

        FeedbackDao dao = MainFeedbackView.getStore(feedbackView);
        int id = position;

        // The row must match id equal to the stored position. Any positive count of deleted rows
        // is a success, and zero is a failure.
        if (dao.database.delete(dao.tableName, new StringBuilder("id=").append(id).toString(),
                (String[]) null) > 0) {
            result = 1;
        } else {
            result = 0;
        }

        // The database is closed straight after the delete, whether or not a row was removed.
        dao.database.close();

        int toastMsg = 0;
        if (result != 0) {
            toastMsg = R.string.hint_delete_success;
        } else {
            toastMsg = R.string.hint_delete_fail;
        }
        // The toast uses the owner context, not the clicked view's context.
        ToastUtil.showResId(MainFeedbackView.getOwnerContext(feedbackView), toastMsg);

        MainFeedbackView.refreshOnUiThread(feedbackView);

        dialog.dismiss();

        return;
    }
}
