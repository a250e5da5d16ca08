/*
 * Validates the edited auto-reply text and writes it to the filter settings. It then copies it
 * into the list model and the visible row, closes the dialog and refreshes the adapter. The
 * position index ties the click to one entry of the view's data list, and rowView is the on-screen
 * row for that same entry.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.DialogPreferenceView;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.view.FilterSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * Confirm button of the auto-reply content dialog: stores the text and shows it as the row's
 * summary.
 */
public final class ReplyContentConfirmListener implements View.OnClickListener {
    private FilterSettingView view;
    private EditText contentEdit;
    private int position;
    private View rowView;
    private Dialog dialog;

    public ReplyContentConfirmListener(FilterSettingView view, EditText contentEdit, int position, View rowView, Dialog dialog) {
        this.view = view;
        this.contentEdit = contentEdit;
        this.position = position;
        this.rowView = rowView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Whitespace-only input trims to an empty string and is rejected below, so the dialog
        // stays open for another try.
        String content = this.contentEdit.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.showResId(FilterSettingView.accessContext(view), R.string.edit_not_null);
            return;
        }
        FilterSettingView.accessSettings(view).setAutoReplyContent(content);
        // Assumes position is a valid index whose entry is a PreferenceAdapterModel; otherwise get
        // or the cast throws.
        PreferenceAdapterModel model = (PreferenceAdapterModel) FilterSettingView.accessDataList(view).get(position);
        model.setSummary(content);
        // Only a DialogPreferenceView row gets its title and summary redrawn at once; other row
        // types show the new summary when the adapter rebinds.
        if (this.rowView instanceof DialogPreferenceView) {
            ((DialogPreferenceView) this.rowView).doClickEvent(model.getTitle(), content);
        }
        this.dialog.dismiss();
        // The list is refreshed after the model's summary was set, so the rebound row shows the
        // new text.
        FilterSettingView.accessAdapter(view).notifyDataSetChanged();
    }
}
