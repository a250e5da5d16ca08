/*
 * Builds and runs a settings list for the private space. initView creates one
 * PreferenceAdapterModel per row in a fixed order and appends it to mDataList; onResume fills each
 * row's titles, entries, summaries and enabled state from the SettingStore; onItemClick dispatches
 * on the clicked row's key. Checkbox rows flip a stored flag in place, list rows record their
 * position in selectedIndex and open a picker whose result comes back through
 * onListPreferenceChange, and the remaining rows open a Dialog whose button listeners are separate
 * classes. Those listeners reach this view's private state through the public static accessors at
 * the end. initView has to run before onResume, because onResume dereferences every model field
 * and config.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecurepad.R;

import unnamed.DontRemindCancelListener;
import unnamed.DontRemindConfirmListener;
import unnamed.FakePasswordCancelListener;
import unnamed.FakePasswordConfirmListener;
import unnamed.FakeTextCancelListener;
import unnamed.FakeTextConfirmListener;
import unnamed.FakeTipsSetPasswordListener;
import unnamed.FakeTipsWarningCancelListener;
import unnamed.ManagerProvider;
import unnamed.SettingStore;
import unnamed.PreferenceListAdapter;
import unnamed.SecureNameCancelListener;
import unnamed.SecureSettingCancelListener;
import unnamed.SecureSettingCloseListener;
import unnamed.SecureSettingDismissListener;
import unnamed.SecureSettingNameListener;
import unnamed.SecureSettingPasswordListener;
import unnamed.SecureSettingSaveListener;
import unnamed.SecureSettingTimeListener;
import unnamed.SmsNoticeCancelListener;
import unnamed.SmsNoticeConfirmListener;
import unnamed.SmsReplyCancelListener;
import unnamed.SmsReplyConfirmListener;

/**
 * Settings list whose rows are PreferenceAdapterModel objects shown through PreferenceListAdapter;
 * it also receives the picker-change callback for its list rows.
 */
public class SecureSettingView extends BaseListView<PreferenceAdapterModel> implements
        ListPreferenceView.OnListPreferenceChangeListener, BaseUIPrefenrenceActivity.OnTabResumeListener {

    /**
     * Row models are kept as fields so later code can change a row's summary or enabled state
     * without searching mDataList. This row, customModel, guiseModel and accessDeniedModel have a
     * null key, so onItemClick ignores clicks on them.
     */
    private PreferenceAdapterModel generalModel;
    // 常规设置
    private PreferenceAdapterModel customModel;
    // 自定义
    private PreferenceAdapterModel accessDeniedModel;
    // 拒绝访问
    private PreferenceAdapterModel spacePasswdModel;
    // 私密空间密码有效期
    private PreferenceAdapterModel resetPasswordModel;

    // 密码设置
    private PreferenceAdapterModel smsNoticeModel;
    // 短信提醒
    private PreferenceAdapterModel callNoticeModel;
    // 通话提醒
    private PreferenceAdapterModel smsReplyModel;

    /**
     * List row whose selected index is the stored attention mode. Indices 1, 3 and 5 enable the
     * SMS notice row, both in onListPreferenceChange and in onResume.
     */
    private PreferenceAdapterModel attentionModeModel;
    //私密通关模式

    private PreferenceAdapterModel callModeModel;
    //呼叫模式l

    private PreferenceAdapterModel callNotificationModel;
    //呼叫通知

    private PreferenceAdapterModel callNoticeNormalModel;
    //呼叫模式下的通话提醒

    private PreferenceAdapterModel callNoticeBlockModel;
    //拦截模式下的通话提醒

    private PreferenceAdapterModel secureIconModel;
    /**
     * Checkbox row for the stored fake-tips flag; its checked state decides whether
     * fakePasswordModel is enabled.
     */
    private PreferenceAdapterModel fakeTipsModel;
    /**
     * Opens the fake text dialog, preceded by a reminder dialog while the first-time flag is set.
     */
    private PreferenceAdapterModel fakeTipsTextModel;
    /**
     * Enabled only while fakeTipsModel is checked; its click also checks the stored flag before
     * opening the dialog.
     */
    private PreferenceAdapterModel fakePasswordModel;
    /**
     * Row with a null key, titled from guise_setting; clicks on it do nothing.
     */
    private PreferenceAdapterModel guiseModel;
    /**
     * Its summary is the now_name string followed by the stored space name.
     */
    private PreferenceAdapterModel secureNameModel;
    /**
     * Obtained from ManagerProvider in initView. Every preference read and write goes through it,
     * including those made by the dialog listeners via getConfig.
     */
    private SettingStore config;
    /**
     * Three drawables shown as the choices of the icon row. The picked index is saved with
     * setPrivateSpaceIcon, so it indexes this array.
     */
    public static int[] privacyIcons = new int[]{R.drawable.main_icon_privacy,
            R.drawable.main_icon_privacy_2,
            R.drawable.main_icon_privacy_3};
    /**
     * Created in initView and used to inflate the dialog layouts.
     */
    private LayoutInflater inflater;
    /**
     * Position of the list row whose picker was last opened from onItemClick.
     * onListPreferenceChange writes the chosen index and summary to the mDataList entry at this
     * position, so it must be set before the picker opens.
     */
    private int selectedIndex;

    /**
     * Only passes the context up; the rows are created later in initView.
     */
    public SecureSettingView(Context context) {
        super(context);
    }

    /**
     * Handles a choice made in a picker opened from onItemClick. newValue is taken as the chosen
     * index, stored on the row at selectedIndex, saved in config and echoed back to the picker
     * view together with its title and entry text. Always returns false.
     */
    @Override
    public boolean onListPreferenceChange(ListPreferenceView listView, Object newValue) {

        // Unboxing throws if newValue is null or not an Integer.
        int value = (Integer) newValue;
        String key = listView.getKey().toString();
        if (key.equals("attention_mode")) {
            mDataList.get(selectedIndex).setSelectItemIndex(value);
            mDataList.get(selectedIndex).setSummary(mDataList.get(selectedIndex).getEntry());
            config.setSecureAttentionMode(value);
            // Example: index 3 enables the SMS notice row, and index 2 disables it.
            boolean enabled = value == 1 || value == 3 || value == 5;
            smsNoticeModel.setEnabled(enabled);
            listView.doClickEvent(mContext.getString(R.string.attention_mode), mDataList.get(
                    selectedIndex).getEntry());
            // Redraws the list so the new summary and the SMS notice row's enabled state show.
            getAdapter().notifyDataSetChanged();
        } else if (key.equals("secure_call_mode")) {
            mDataList.get(selectedIndex).setSelectItemIndex(value);
            mDataList.get(selectedIndex).setSummary(mDataList.get(selectedIndex).getEntry());
            config.setSecureCallMode(value);
            // Recomputes which call-related rows are enabled for the new mode.
            applyCallMode(value);
            listView.doClickEvent(mContext.getString(R.string.private_call_mode), mDataList.get(selectedIndex).getEntry());
            getAdapter().notifyDataSetChanged();
            // Index 2 is the only mode for which applyCallMode enables the SMS reply row. The
            // first time it is chosen the reply dialog opens once; the flag is cleared before the
            // dialog shows, so it never opens automatically again.
            if(value == 2) {
                if(config.isFirstToHandupAndReply()) {
                    config.dismissFirstToHandupAndReply(false);
                    showSmsReplyDialog();
                }
            }
        } else if (key.equals("secure_call_notice_mode_normal")) {
            mDataList.get(selectedIndex).setSelectItemIndex(value);
            mDataList.get(selectedIndex).setSummary(mDataList.get(selectedIndex).getEntry());
            config.setSecureCallNoticeModeNormal(value);
            listView.doClickEvent(mContext.getString(R.string.call_notify), mDataList.get(selectedIndex).getEntry());
        } else if (key.equals("secure_call_notice_mode_block")) {
            mDataList.get(selectedIndex).setSelectItemIndex(value);
            mDataList.get(selectedIndex).setSummary(mDataList.get(selectedIndex).getEntry());
            config.setSecureCallNoticeModeBlock(value);
            // Example: block index 2 or 3 enables the call notice row, while 0 or 1 disables it.
            // applyCallMode applies the same rule on resume.
            boolean enabled = value == 2 || value == 3;
            callNoticeModel.setEnabled(enabled);
            listView.doClickEvent(mContext.getString(R.string.hold_notify), mDataList.get(selectedIndex).getEntry());
            getAdapter().notifyDataSetChanged();
        } else if (key.equals("key_secure_icon")) {
            // The icon row keeps its fixed summary string, so only the index is stored.
            mDataList.get(selectedIndex).setSelectItemIndex(value);
            config.setPrivateSpaceIcon(value);
            listView.doClickEvent(mContext.getString(R.string.secure_space_icon),
                                  mContext.getString(R.string.secure_space_icon_summary));
        }
        return false;
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is given mDataList itself, so model changes made in this class appear once
        // the adapter is notified.
        return new PreferenceListAdapter(mContext, mDataList, SecureSettingView.this);
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * With no header view, list positions equal mDataList indexes, which onItemClick relies on.
     */
    @Override
    public View getHeaderView() {
        return null;
    }

    /**
     * Creates all nineteen rows in display order and appends them to mDataList. Titles, entries
     * and summaries stay unset until onResume. Rows with a null key are type 5, the five list
     * pickers are type 3 and the two checkboxes are type 2.
     */
    @Override
    public void initView() {
        super.initView();

        inflater = LayoutInflater.from(mContext);
        // Must be set before onResume and before any click, since both read it.
        config = ManagerProvider.getSettings();

        generalModel = new PreferenceAdapterModel();
        generalModel.setPreferenceViewType((byte) 5);
        generalModel.setKey(null);
        mDataList.add(generalModel);

        attentionModeModel = new PreferenceAdapterModel();
        attentionModeModel.setPreferenceViewType((byte) 3);
        attentionModeModel.setKey("attention_mode");
        mDataList.add(attentionModeModel);

        callModeModel = new PreferenceAdapterModel();
        callModeModel.setPreferenceViewType((byte) 3);
        callModeModel.setKey("secure_call_mode");
        mDataList.add(callModeModel);

        callNotificationModel = new PreferenceAdapterModel();
        callNotificationModel.setPreferenceViewType((byte) 2);
        callNotificationModel.setKey("secure_call_notification");
        mDataList.add(callNotificationModel);

        callNoticeNormalModel = new PreferenceAdapterModel();
        callNoticeNormalModel.setPreferenceViewType((byte) 3);
        callNoticeNormalModel.setKey("secure_call_notice_mode_normal");
        mDataList.add(callNoticeNormalModel);

        callNoticeBlockModel = new PreferenceAdapterModel();
        callNoticeBlockModel.setPreferenceViewType((byte) 3);
        callNoticeBlockModel.setKey("secure_call_notice_mode_block");
        mDataList.add(callNoticeBlockModel);

        resetPasswordModel = new PreferenceAdapterModel();
        resetPasswordModel.setPreferenceViewType((byte) 4);
        resetPasswordModel.setKey("reset_password");
        mDataList.add(resetPasswordModel);

        customModel = new PreferenceAdapterModel();
        customModel.setPreferenceViewType((byte) 5);
        customModel.setKey(null);
        mDataList.add(customModel);

        smsNoticeModel = new PreferenceAdapterModel();
        smsNoticeModel.setPreferenceViewType((byte) 4);
        smsNoticeModel.setKey("secure_sms_notice_setting");
        mDataList.add(smsNoticeModel);

        callNoticeModel = new PreferenceAdapterModel();
        callNoticeModel.setPreferenceViewType((byte) 4);
        callNoticeModel.setKey("secure_call_notice_setting");
        mDataList.add(callNoticeModel);

        smsReplyModel = new PreferenceAdapterModel();
        smsReplyModel.setPreferenceViewType((byte) 4);
        smsReplyModel.setKey("secure_sms_reply");
        mDataList.add(smsReplyModel);

        spacePasswdModel = new PreferenceAdapterModel();
        spacePasswdModel.setPreferenceViewType((byte) 4);
        spacePasswdModel.setKey("secure_space_passwd_valide");
        mDataList.add(spacePasswdModel);

        guiseModel = new PreferenceAdapterModel();
        guiseModel.setPreferenceViewType((byte) 5);
        guiseModel.setKey(null);
        mDataList.add(guiseModel);

        secureNameModel = new PreferenceAdapterModel();
        secureNameModel.setPreferenceViewType((byte) 4);
        secureNameModel.setKey("key_secure_name");
        mDataList.add(secureNameModel);

        secureIconModel = new PreferenceAdapterModel();
        secureIconModel.setPreferenceViewType((byte) 3);
        secureIconModel.setKey("key_secure_icon");
        mDataList.add(secureIconModel);

        accessDeniedModel = new PreferenceAdapterModel();
        accessDeniedModel.setPreferenceViewType((byte) 5);
        accessDeniedModel.setKey(null);
        mDataList.add(accessDeniedModel);

        fakeTipsModel = new PreferenceAdapterModel();
        fakeTipsModel.setPreferenceViewType((byte) 2);
        fakeTipsModel.setKey("key_secure_fake_tips");
        mDataList.add(fakeTipsModel);

        fakeTipsTextModel = new PreferenceAdapterModel();
        fakeTipsTextModel.setPreferenceViewType((byte) 4);
        fakeTipsTextModel.setKey("key_secure_fake_tips_text");
        mDataList.add(fakeTipsTextModel);

        fakePasswordModel = new PreferenceAdapterModel();
        fakePasswordModel.setPreferenceViewType((byte) 4);
        fakePasswordModel.setKey("key_secure_fake_password");
        mDataList.add(fakePasswordModel);

        getListView().setPadding(0, 0, 0, 0);
    }

    /**
     * Empty: the rows are built in initView and filled in onResume.
     */
    @Override
    public void loadDataList() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Dispatches on the clicked row's key, using position directly as an index into mDataList.
     * Rows with a null key and disabled rows return early. Picker rows set selectedIndex and then
     * open, checkbox rows flip in place, and other rows open dialogs whose listeners receive this
     * view, the input fields and the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on views that are not a PreferenceView are ignored.
        if (view instanceof PreferenceView) {
            String key = mDataList.get(position).getKey();
            if (key == null || ! ((PreferenceView) view).isEnabled()) {
                return;
            }

            if (key.equals("attention_mode")) {
                // Remembered so that onListPreferenceChange updates this row; the other picker
                // rows below do the same.
                this.selectedIndex = position;
                ((ListPreferenceView) view).doClickEvent();
            } else if (key.equals("secure_sms_notice_setting")) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.noticebar_setting);
                View contentView = inflater.inflate(R.layout.dialog_secure_notice_setting, null);
                dialog.setContentView(contentView);
                final EditText titleet = (EditText) contentView.findViewById(R.id.title);
                final EditText bodyet = (EditText) contentView.findViewById(R.id.body);

                // Prefilled with the stored SMS notice title and body; the confirm listener gets
                // both fields and the dialog.
                titleet.setText(config.getSecureMessageTitle());
                bodyet.setText(config.getSecureMessageContent());

                dialog.setPositiveButton(R.string.ok,new SmsNoticeConfirmListener(this, titleet, bodyet, dialog) , 2);
                dialog.setNegativeButton(R.string.cancel, new SmsNoticeCancelListener(this, dialog), 2);
                dialog.show();
            } else if (key.equals("secure_call_mode")) {
                this.selectedIndex = position;
                ((ListPreferenceView) view).doClickEvent();
            } else  if(key.equals("secure_call_notification")) {
                // The new state is the stored flag negated, not the row's checked state. For
                // example, a stored true gives false, the close summary and a saved false.
                boolean defaultValue = config.isPrivateSpaceCallNotification();
                boolean currentState = !defaultValue;
                mDataList.get(position).setSummary(currentState ? mContext.getString(R.string.open) : mContext.getString(R.string.close));
                mDataList.get(position).setChecked(currentState);
                config.setPrivateSpaceCallNotification(currentState);
                ((CheckBoxPreferenceView) view).doClickEvent(-1, currentState ? R.string.open : R.string.close);
            } else if (key.equals("secure_call_notice_setting")) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.noticebar_setting);
                View contentView = inflater.inflate(R.layout.dialog_secure_notice_setting, null);
                dialog.setContentView(contentView);
                final EditText titleet = (EditText) contentView.findViewById(R.id.title);
                final EditText bodyet = (EditText) contentView.findViewById(R.id.body);

                // Same layout as the SMS notice dialog, but prefilled and saved with the call
                // notice title and body.
                titleet.setText(config.getSecureCallNoticeTitle());
                bodyet.setText(config.getSecureCallNoticeBody());

                dialog.setPositiveButton(R.string.ok, new SecureSettingSaveListener(this, titleet, bodyet, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new SecureSettingDismissListener(this, dialog), 2);
                dialog.show();
            } else if (key.equals("secure_space_passwd_valide")) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.secure_space_passwd_valide_title);
                EditText et = new EditText(mContext);
                et.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.edittext_bg));
                et.setPadding(8,8,8,8);
                // Numeric input only. It starts with the stored time, which onResume shows in the
                // row summary between two string resources.
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setText(config.getSecureSpacePasswordDetailTime() + "");
                dialog.setContentView(et);
                // The clicked row view goes to the listener along with the field.
                dialog.setPositiveButton(R.string.ok,new SecureSettingTimeListener(this,et, view, dialog) ,2);
                dialog.setNegativeButton(R.string.cancel, new SecureSettingCancelListener(this, dialog),  2);
                dialog.show();
            } else if (key.equals("secure_call_notice_mode_normal")) {
                this.selectedIndex = position;
                ((ListPreferenceView) view).doClickEvent();
            } else if (key.equals("secure_call_notice_mode_block")) {
                this.selectedIndex = position;
                ((ListPreferenceView) view).doClickEvent();
            } else if (key.equals("secure_sms_reply")) {
                // Opens the same dialog that choosing call mode index 2 shows the first time.
                showSmsReplyDialog();
            } else if (key.equals("reset_password")) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.change_space_password);
                View contentView = inflater.inflate(R.layout.dialog_set_password, null);
                dialog.setContentView(contentView);
                // Password and confirmation fields, neither prefilled, both handed to
                // SecureSettingPasswordListener.
                final EditText psw1 = (EditText) contentView.findViewById(R.id.et_psw);
                final EditText psw2 = (EditText) contentView.findViewById(R.id.et_confirm_psw);
                dialog.setPositiveButton(R.string.ok,
                        new SecureSettingPasswordListener(this, psw1, psw2, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new SecureSettingCloseListener(this, dialog), 2);
                dialog.show();
            } else if(key.equals("key_secure_name")) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.input_secure_name);
                View contentView = inflater.inflate(R.layout.dialog_set_secure_name, null);
                dialog.setContentView(contentView);
                final EditText name = (EditText) contentView.findViewById(R.id.secure_name);
                // Prefilled with the stored space name.
                name.setText(config.getPrivateSpaceName());
                dialog.setPositiveButton(R.string.ok,
                        new SecureSettingNameListener(this, name, view, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new SecureNameCancelListener(this, dialog), 2);
                dialog.show();
            } else if(key.equals("key_secure_fake_tips_text")) {
                // While the first-time flag is set, a reminder with a pre-checked checkbox comes
                // first, and its confirm listener gets the checkbox and the row view. Otherwise
                // the text dialog opens directly.
                if(config.isFirstSecureFakeTips()) {
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_dont_remind_again, null);
                    Dialog dialog = new Dialog(mContext);
                    dialog.setTitle(getResources().getString(R.string.warm_tips));
                    dialog.setView(layout);
                    TextView msg = (TextView) layout.findViewById(R.id.message);
                    CheckBoxView checkBox = (CheckBoxView) layout.findViewById(R.id.checkbox);
                    checkBox.setChecked(true);
                    msg.setText(getResources().getString(R.string.secure_space_fake_text_warm_tips));
                    dialog.setPositiveButton(R.string.edit_tips,
                                new DontRemindConfirmListener(this, checkBox, dialog, view),
                                2);
                    dialog.setNegativeButton(R.string.cancel, new DontRemindCancelListener(this, dialog),
                                                                 2);
                    dialog.show();
                } else {
                    showFakeTextDialog(view);
                }
            }  else if(key.equals("key_quick_entry_display_info")) {
                boolean defaultValue = mDataList.get(position).isChecked();
                mDataList.get(position).setChecked(!defaultValue ? true : false);
                config.setPrivateQuickEntryDisplayInfo(mDataList.get(position).isChecked());
                ((CheckBoxPreferenceView) view).doClickEvent(-1,  R.string.qucik_entry_display_tips_summary);
                ((CheckBoxPreferenceView) view).setEnabled(true);
            } else if (key.equals("key_secure_fake_tips")) {
                // Turning the flag on while the stored fake password is an empty string shows a
                // warning whose positive button leads to setting one, and the row is left
                // unchanged. Turning it off, or on with a password already set, flips the row and
                // the stored flag.
                boolean defaultValue = mDataList.get(position).isChecked();
                if(!defaultValue && config.getPrivateSpaceFakePassword().equals("")) {
                    Dialog dialog = new Dialog(mContext);
                    dialog.setIcon(android.R.drawable.ic_dialog_info);
                    dialog.setTitle(R.string.warm_tips);
                    dialog.setMessage(R.string.warm_tips_text);
                    dialog.setPositiveButton(R.string.set_fake_psw,
                            new FakeTipsSetPasswordListener(this, dialog), 1);
                    dialog.setNegativeButton(R.string.cancel, new FakeTipsWarningCancelListener(this, dialog),
                            2);
                    dialog.show();
                } else {
                    mDataList.get(position).setChecked(!defaultValue);
                    config.setPrivateSpaceFakeTips(!defaultValue);
                    ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.secure_space_fake_tips_summary);
                    ((CheckBoxPreferenceView) view).setEnabled(true);
                    // Keeps the fake password row enabled exactly when the flag is now on,
                    // matching onResume.
                    fakePasswordModel.setEnabled(!defaultValue ? true : false);
                    getAdapter().notifyDataSetChanged();
                }
            } else if (key.equals("key_secure_fake_password")) {
                // Checks the stored flag as well as the row's enabled state.
                if(config.isPrivateSpaceFakeTips()) {
                    showFakePasswordDialog();
                }
            }  else if (key.equals("key_secure_icon")) {
                selectedIndex = position;
                ((ListPreferenceView) view).doClickEvent();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Refills every row from config and resources each time the view resumes, so values changed in
     * dialogs or elsewhere show up. It ends with applyCallMode, whose enabled states override some
     * set earlier in this method.
     */
    @Override
    public void onResume() {
        super.onResume();

        generalModel.setTitle(mContext.getString(R.string.general_setting));
        generalModel.setSummary(null);
        generalModel.setShowLine(true);

        attentionModeModel.setSelectItemIndex(config.getSecureAttentionMode());
        attentionModeModel.setTitle(mContext.getString(R.string.attention_mode));
        attentionModeModel.setShowLine(true);
        attentionModeModel.setEntries(mContext.getResources().getStringArray(
                R.array.entries_attention_mode_preference));
        attentionModeModel.setEntryValues(mContext.getResources().getStringArray(
                R.array.entryvalues_7));
        attentionModeModel.setSummary(attentionModeModel.getEntry());

        callModeModel.setSelectItemIndex(config.getSecureCallMode());
        callModeModel.setTitle(mContext.getString(R.string.private_call_mode));
        callModeModel.setShowLine(true);
        callModeModel.setEntries(mContext.getResources().getStringArray(R.array.secure_call_mode));
        callModeModel.setEntryValues(mContext.getResources().getStringArray(R.array.entryvalues_3));
        callModeModel.setSummary(callModeModel.getEntry());

        callNotificationModel.setTitle(mContext.getString(R.string.secure_call_notification));
        // Provisional: applyCallMode at the end of this method sets this row's enabled state again
        // according to the call mode.
        boolean enabled = config.getSecureCallMode() == 0;
        callNotificationModel.setEnabled(enabled);
        boolean notification = config.isPrivateSpaceCallNotification();
        callNotificationModel.setChecked(notification);
        callNotificationModel.setSummary(notification ? mContext.getString(R.string.open) : mContext.getString(R.string.close));
        callNotificationModel.setShowLine(true);

        callNoticeNormalModel.setSelectItemIndex(config.getSecureCallNoticeModeNormal());
        callNoticeNormalModel.setTitle(mContext.getString(R.string.call_notify));
        callNoticeNormalModel.setShowLine(true);
        callNoticeNormalModel.setEntries(mContext.getResources().getStringArray(
                R.array.secure_call_notice_mode_1));
        callNoticeNormalModel.setEntryValues(mContext.getResources().getStringArray(
                R.array.entryvalues_3));
        callNoticeNormalModel.setSummary(callNoticeNormalModel.getEntry());

        callNoticeBlockModel.setSelectItemIndex(config.getSecureCallNoticeModeBlock());
        callNoticeBlockModel.setTitle(mContext.getString(R.string.hold_notify));
        callNoticeBlockModel.setShowLine(true);
        callNoticeBlockModel.setEntries(mContext.getResources().getStringArray(
                R.array.secure_call_notice_mode_2));
        callNoticeBlockModel.setEntryValues(mContext.getResources().getStringArray(
                R.array.entryvalues_4));
        callNoticeBlockModel.setSummary(callNoticeBlockModel.getEntry());

        resetPasswordModel.setTitle(mContext.getString(R.string.reset_password_setting));
        resetPasswordModel.setSummary(mContext.getString(R.string.reset_password_tips));
        resetPasswordModel.setShowLine(false);

        customModel.setTitle(mContext.getString(R.string.custom));
        customModel.setSummary(null);
        customModel.setShowLine(false);

        smsNoticeModel.setTitle(mContext.getString(R.string.titlebar_msg_notify));
        smsNoticeModel.setSummary(null);
        smsNoticeModel.setShowLine(true);

        callNoticeModel.setTitle(mContext.getString(R.string.titlebar_phone_notify));
        callNoticeModel.setSummary(null);
        callNoticeModel.setShowLine(true);

        smsReplyModel.setTitle(mContext.getString(R.string.rep_sms_context));
        smsReplyModel.setSummary(null);
        smsReplyModel.setShowLine(true);

        // The summary is this stored time placed between the DANG_QIAN_SHE_ZHI_WEI and MIAO
        // strings.
        int currentPasswordDetailTime = config.getSecureSpacePasswordDetailTime();
        spacePasswdModel.setTitle(mContext.getString(R.string.secure_space_passwd_valide));
        spacePasswdModel.setSummary(getResources().getString(R.string.DANG_QIAN_SHE_ZHI_WEI)
                + currentPasswordDetailTime + getResources().getString(R.string.MIAO));
        spacePasswdModel.setShowLine(false);

        guiseModel.setTitle(mContext.getString(R.string.guise_setting));
        guiseModel.setSummary(null);
        guiseModel.setShowLine(false);

        String secureName = config.getPrivateSpaceName();
        secureNameModel.setTitle(mContext.getString(R.string.secure_space_name));
        secureNameModel.setSummary(getResources().getString(R.string.now_name) + secureName);
        secureNameModel.setShowLine(true);

        secureIconModel.setSelectItemIndex(config.getPrivateSpaceIcon());
        secureIconModel.setTitle(mContext.getString(R.string.secure_space_icon));
        secureIconModel.setSummary(getResources().getString(R.string.secure_space_icon_summary));
        // The icon row uses privacyIcons instead of text entries, with entryvalues_icon as its
        // values.
        secureIconModel.setIcons(privacyIcons);
        secureIconModel.setEntryValues(mContext.getResources().getStringArray(
                R.array.entryvalues_icon));
        secureIconModel.setShowLine(false);

        accessDeniedModel.setTitle(mContext.getString(R.string.access_denied_setting));
        accessDeniedModel.setSummary(null);
        accessDeniedModel.setShowLine(false);

        fakeTipsModel.setTitle(mContext.getString(R.string.secure_space_fake_tips));
        fakeTipsModel.setSummary(getResources().getString(R.string.secure_space_fake_tips_summary));
        fakeTipsModel.setShowLine(true);

        fakeTipsModel.setChecked(config.isPrivateSpaceFakeTips());

        String fakeTips = config.getPrivateSpaceFakeTipsText();
        fakeTipsTextModel.setTitle(mContext.getString(R.string.secure_space_fake_tips_text));
        fakeTipsTextModel.setSummary(getResources().getString(R.string.fake_tips) + fakeTips);
        fakeTipsTextModel.setShowLine(true);

        fakePasswordModel.setTitle(mContext.getString(R.string.secure_space_fake_psw));
        if(config.getPrivateSpaceFakePassword() != null
                && !config.getPrivateSpaceFakePassword().equals("")) {
            fakePasswordModel.setSummary(config.getPrivateSpaceFakePassword());
        } else {
            fakePasswordModel.setSummary(getResources().getString(R.string.secure_space_fake_password_summary));
        }
        fakePasswordModel.setShowLine(true);
        // Uses the index just loaded into the attention row and applies the same 1, 3, 5 rule as
        // onListPreferenceChange.
        int mode = attentionModeModel.getSelectItemIndex();
        boolean messageEnabled = mode == 1 || mode == 3 || mode == 5;
        this.smsNoticeModel.setEnabled(messageEnabled);
        // The fake password row follows the fake tips checkbox.
        this.fakePasswordModel.setEnabled(fakeTipsModel.isChecked() ? true : false);

        // Runs last so its enabled states win over those set above; it needs the entries arrays
        // set earlier in this method.
        applyCallMode(config.getSecureCallMode());
    }

    // Updates the summaries and enabled states of the call related entries for the given call mode.
    private void applyCallMode(int mode) {
        callModeModel.setSelectItemIndex(mode);
        callModeModel.setSummary(callModeModel.getEntries()[mode]);
        // The notice rows' summaries are refreshed from their current indexes. Each index, and the
        // mode, must lie within its row's entries array set in onResume, or the lookup throws.
        int normalIndex = callNoticeNormalModel.getSelectItemIndex();
        callNoticeNormalModel.setSummary(callNoticeNormalModel.getEntries()[normalIndex]);
        int blockIndex = callNoticeBlockModel.getSelectItemIndex();
        callNoticeBlockModel.setSummary(callNoticeBlockModel.getEntries()[blockIndex]);
        // The call notice row is first enabled for block index 2 or 3. Mode 0 then disables it,
        // while modes 1 and 2 keep that result. Example: mode 1 with block index 3 leaves it
        // enabled, and mode 0 with block index 3 disables it.
        callNoticeModel.setEnabled(blockIndex == 2 || blockIndex == 3);
        // A mode outside 0 to 2 matches no case and leaves the other rows' enabled states as they
        // were.
        switch(mode) {
            case 0:
                smsReplyModel.setEnabled(false);
                callNoticeModel.setEnabled(false);
                callNoticeNormalModel.setEnabled(true);
                callNoticeBlockModel.setEnabled(false);
                callNotificationModel.setEnabled(true);
                break;
            case 1:
                smsReplyModel.setEnabled(false);
                callNoticeNormalModel.setEnabled(false);
                callNoticeBlockModel.setEnabled(true);
                callNotificationModel.setEnabled(false);
                break;
            case 2:
                smsReplyModel.setEnabled(true);
                callNoticeNormalModel.setEnabled(false);
                callNoticeBlockModel.setEnabled(true);
                callNotificationModel.setEnabled(false);
                break;
        }
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        return false;
    }

    @Override
    public void onTabResume() {
    }

    @Override
    public void refreshListData() {
    }

    /**
     * Opens the fake text editor prefilled with the stored text. It is reached from onItemClick or
     * through the static showFakeTextDialog accessor, and its confirm listener gets the field and
     * the row view.
     */
    private void showFakeTextDialog(View view) {
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.input_fake_tips_text);
        View contentView = inflater.inflate(R.layout.dialog_set_secure_fake_text, null);
        dialog.setContentView(contentView);
        final EditText name = (EditText) contentView.findViewById(R.id.secure_fake_text);
        name.setBackgroundDrawable( mContext.getResources().getDrawable(R.drawable.edittext_bg));
        name.setPadding(8, 8, 8, 8);
        name.setText(config.getPrivateSpaceFakeTipsText());
        dialog.setPositiveButton(R.string.ok,
                new FakeTextConfirmListener(this, name, view, dialog), 2);
        dialog.setNegativeButton(R.string.cancel, new FakeTextCancelListener(this, dialog), 2);
        dialog.show();
    }

    /**
     * Password and confirmation fields, neither prefilled, handed to FakePasswordConfirmListener.
     * It is opened from the fake password row or through the static accessor.
     */
    private void showFakePasswordDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.input_fake_password);
        View contentView = inflater.inflate(R.layout.dialog_set__fake_password, null);
        dialog.setContentView(contentView);
        final EditText psw1 = (EditText) contentView.findViewById(R.id.et_psw);
        final EditText psw2 = (EditText) contentView.findViewById(R.id.et_confirm_psw);
        dialog.setPositiveButton(R.string.ok,
                new FakePasswordConfirmListener(this, psw1, psw2, dialog), 2);
        dialog.setNegativeButton(R.string.cancel,
                new FakePasswordCancelListener(this, dialog), 2);
        dialog.show();
    }

    /**
     * The reply text is prefilled with the stored reply SMS. This dialog opens from the reply row,
     * and once after call mode index 2 is first chosen.
     */
    private void showSmsReplyDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.sms_context_setting);
        EditText replyEditText = new EditText(mContext);
        replyEditText.setText(config.getAfterSecureBlockingReplySms());
        replyEditText.setBackgroundResource(R.drawable.edittext_bg);
        dialog.setContentView(replyEditText);

        dialog.setPositiveButton(R.string.ok, new SmsReplyConfirmListener(
                this, replyEditText, dialog), 2);
        dialog.setNegativeButton(R.string.cancel, new SmsReplyCancelListener(
                this, dialog), 2);
        dialog.show();
    }

    // Static access for the dialog listeners.
    public static SettingStore getConfig(SecureSettingView v) { return v.config; }
    /**
     * These return references to the live models, so a listener that changes them changes the rows
     * shown.
     */
    public static PreferenceAdapterModel getSecureNameModel(SecureSettingView v) { return v.secureNameModel; }
    public static PreferenceAdapterModel getSpacePasswdModel(SecureSettingView v) { return v.spacePasswdModel; }
    public static void showFakePasswordDialog(SecureSettingView v) { v.showFakePasswordDialog(); }
    public static void showFakeTextDialog(SecureSettingView v, View view) { v.showFakeTextDialog(view); }
    /**
     * Each of these returns the same mContext.
     */
    public static Context getContextOfD(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfE(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfF(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfG(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfH(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfJ(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfK(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfL(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfM(SecureSettingView v) { return v.mContext; }
    public static Context getContextOfO(SecureSettingView v) { return v.mContext; }
}
