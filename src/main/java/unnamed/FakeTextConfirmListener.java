/*
 * On the confirm click it trims the typed text and rejects it when empty. Otherwise it stores the
 * text, writes a new title and summary into the preference row, closes the dialog and refreshes
 * the setting view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.DialogPreferenceView;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

/**
 * Saves the fake tips text and shows it in the row's summary. An empty text only gives a toast
 * and leaves the dialog open.
 */
public final class FakeTextConfirmListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText textEdit;
    private View preferenceView;
    private Dialog dialog;

    public FakeTextConfirmListener(SecureSettingView settingView, EditText textEdit, View preferenceView, Dialog dialog) {
        this.settingView = settingView;
        this.textEdit = textEdit;
        this.preferenceView = preferenceView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Trimmed before the check, so an entry of only spaces is rejected and a saved text never
        // has outer spaces.
        String text = textEdit.getText().toString().trim();
        if (text.length() == 0) {
            ToastUtil.showResId(v.getContext(), R.string.edit_not_null);
            return;
        }
        ServiceFacade.getSettings().setPrivateSpaceFakeTipsText(text);
        // The text is appended directly to the fake_tips string; for the text "busy" the summary
        // is that string followed by "busy", with no separator added here.
        String summary = v.getContext().getString(R.string.fake_tips) + text;
        String title = v.getContext().getString(R.string.secure_space_fake_tips_text);
        ((DialogPreferenceView) preferenceView).doClickEvent(title, summary);
        dialog.dismiss();
        settingView.onResume();
        settingView.getAdapter().notifyDataSetChanged();
    }
}
