/*
 * Builds and runs a settings list for filtering: initView creates one PreferenceAdapterModel per
 * row and appends them to mDataList, onResume fills titles, summaries and checked state from the
 * SettingStore, and onItemClick and onListPreferenceChange write the user's choices back and
 * refresh the adapter. Four rows act as a radio group for the filter mode, stored as 0 to 3. A
 * list row for the holdoff mode exists only when the network type at initView is 0, and the chosen
 * holdoff mode decides whether the auto-reply rows are enabled. initView must run before onResume
 * and the click handlers, because it creates every model and assigns settings.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.FilterCommonSettingActivity;
import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.List;

import unnamed.PreferenceListAdapter;
import unnamed.ReplyContentCancelListener;
import unnamed.ReplyContentConfirmListener;
import unnamed.NetworkUtil;
import unnamed.SettingStore;
import unnamed.StatReporter;
import unnamed.ServiceFacade;

/**
 * Passes itself to the adapter as listener, so list-preference changes from the holdoff row come
 * back through onListPreferenceChange.
 */
public class FilterSettingView extends BaseUIListView<PreferenceAdapterModel> implements BaseUIPrefenrenceActivity.OnTabResumeListener, ListPreferenceView.OnListPreferenceChangeListener {
    private SettingStore settings;
    /**
     * Mirror of the stored filter mode (0 standard, 1 blacklist only, 2 whitelist only, 3 custom);
     * read from settings in onResume and written back after each row tap.
     */
    private int filterMode = 0;
    private PreferenceAdapterModel titleModel;
    private PreferenceAdapterModel standardModeModel;
    private PreferenceAdapterModel blacklistOnlyModel;
    private PreferenceAdapterModel whitelistOnlyModel;
    private PreferenceAdapterModel customModeModel;
    /**
     * Enabled only while customModeModel is checked; both onItemClick and onResume recompute this.
     */
    private PreferenceAdapterModel currentCustomModel;
    private PreferenceAdapterModel otherSettingModel;
    private PreferenceAdapterModel showBlockIconModel;
    private PreferenceAdapterModel autoReplyModel;
    private PreferenceAdapterModel replyContentModel;
    /**
     * Stays null unless initView added the holdoff row, which is why onResume and
     * onListPreferenceChange check it before use.
     */
    private PreferenceAdapterModel holdoffModeModel;
    private PreferenceListAdapter adapter;
    /**
     * Resolved when the view is constructed, before initView runs.
     */
    private AbstractAresEngineDao aresEngineDao = ManagerCreator.getManager(AresEngineManager.class).getAresEngineDao();
    private LayoutInflater inflater;
    /**
     * Position in mDataList of the holdoff row, saved on tap because onListPreferenceChange is not
     * given a position.
     */
    private int holdoffPosition;

    /**
     * Maps the stored filter mode to its label and shows it in the host's info bar; any mode
     * outside 0 to 3 leaves the label empty. Nothing happens unless the host is an
     * InterruptCenterActivity whose info bar is non-null.
     */
    private void updateInfoBarText() {
        String oldValue = "";

        int filterMode = settings.getFilterMod();
        if (filterMode == 0) {
            oldValue = getResources().getString(R.string.setting_standard_mod);
        } else if (filterMode == 1) {
            oldValue = getResources().getString(R.string.setting_block_blacklist_only);
        } else if (filterMode == 2) {
            oldValue = getResources().getString(R.string.setting_accept_white_only);
        } else if (filterMode == 3) {
            oldValue = getResources().getString(R.string.setting_custom);
        }

        final String newValue = oldValue;

        InfoBarView infoBarView;
        String text;
        if (getActivity() instanceof InterruptCenterActivity) {
            infoBarView = ((InterruptCenterActivity) getActivity()).getInfoBarView();
            if (null != infoBarView) {
                // The format string gets the mode label as its only argument.
                text = String.format(getResources().getString(R.string.interrupt_msg_infobar_format), new Object[]{newValue});
                infoBarView.setCommonText(text);
            }
        }
    }

    public FilterSettingView(Context context) {
        super(context);
    }

    // Accessors used by the dialog button listeners
    public static SettingStore accessSettings(FilterSettingView view) {
        return view.settings;
    }

    /**
     * Returns the live model list, so the dialog listeners can edit rows in place.
     */
    public static List accessDataList(FilterSettingView view) {
        return view.mDataList;
    }

    public static Context accessContext(FilterSettingView view) {
        return view.mContext;
    }

    public static PreferenceListAdapter accessAdapter(FilterSettingView view) {
        return view.adapter;
    }

    /**
     * Returns the same mContext as accessContext.
     */
    public static Context accessOwnerContext(FilterSettingView view) {
        return view.mContext;
    }

    /**
     * 重置其他单选按钮标识
     */
    private void resetOtherModes(String selectedKey, View view) {
        // Each other mode that is checked gets the passed view toggled with that mode's summary
        // and is then unchecked; the selected key is skipped so tapping the checked row never
        // clears it. Example: whitelist checked, standard tapped, so only the whitelist block
        // runs.
        if (standardModeModel.isChecked() && !standardModeModel.getKey().equals(selectedKey)) {
            ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_filter_mode_standar);
            standardModeModel.setChecked(false);
        }

        if (blacklistOnlyModel.isChecked() && !blacklistOnlyModel.getKey().equals(selectedKey)) {
            ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_filter_mode_onlyblack);
            blacklistOnlyModel.setChecked(false);
        }

        if (whitelistOnlyModel.isChecked() && !whitelistOnlyModel.getKey().equals(selectedKey)) {
            ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_filter_mode_onlywhite);
            whitelistOnlyModel.setChecked(false);
        }

        if (customModeModel.isChecked() && !customModeModel.getKey().equals(selectedKey)) {
            ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_custom_setting);
            customModeModel.setChecked(false);
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        // Kept in a field so click handlers and dialog listeners can call notifyDataSetChanged on
        // the same adapter.
        adapter = new PreferenceListAdapter(mContext, mDataList, this);
        return adapter;
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initView() {
        // Rows are appended in display order, and onItemClick resolves a tap by its position in
        // mDataList, so inserting a row shifts every later position.
        super.initView();

        //防骚扰设置的标题
        titleModel = new PreferenceAdapterModel();
        // Type 5 is used here and for the other-settings header; the rows that onItemClick casts
        // to CheckBoxPreferenceView all use type 2.
        titleModel.setPreferenceViewType((byte) 5);
        titleModel.setKey("key_setting_title");
        titleModel.setTitlBG_ID(R.drawable.setting_title_bg_2);
        mDataList.add(titleModel);

        //基础设置标准模式
        standardModeModel = new PreferenceAdapterModel();
        standardModeModel.setPreferenceViewType((byte) 2);
        standardModeModel.setKey("key_standard_mod");
        // All four mode rows share these two settings, which makes them behave as one radio group
        // together with resetOtherModes.
        standardModeModel.setOnCheckedNoClick(true);
        standardModeModel.setCheckBoxType(2);
        mDataList.add(standardModeModel);

        //仅黑名单模式 "block_blacklist_only"
        blacklistOnlyModel = new PreferenceAdapterModel();
        blacklistOnlyModel.setPreferenceViewType((byte) 2);
        blacklistOnlyModel.setKey("key_block_blacklist_only");
        blacklistOnlyModel.setOnCheckedNoClick(true);
        blacklistOnlyModel.setCheckBoxType(2);
        mDataList.add(blacklistOnlyModel);

        //仅白名单模式 "accept_whitelist_only"
        whitelistOnlyModel = new PreferenceAdapterModel();
        whitelistOnlyModel.setPreferenceViewType((byte) 2);
        whitelistOnlyModel.setKey("key_accept_whitelist_only");
        whitelistOnlyModel.setOnCheckedNoClick(true);
        whitelistOnlyModel.setCheckBoxType(2);
        mDataList.add(whitelistOnlyModel);

        //自定义
        customModeModel = new PreferenceAdapterModel();
        customModeModel.setPreferenceViewType((byte) 2);
        customModeModel.setKey("key_custom_setting");
        customModeModel.setOnCheckedNoClick(true);
        customModeModel.setCheckBoxType(2);
        mDataList.add(customModeModel);

        //当前自定义设置
        currentCustomModel = new PreferenceAdapterModel();
        // Type 4 rows open another screen or dialog when tapped instead of toggling.
        currentCustomModel.setPreferenceViewType((byte) 4);
        currentCustomModel.setKey("key_current_custom_setting");
        mDataList.add(currentCustomModel);

        //其他设置
        otherSettingModel = new PreferenceAdapterModel();
        otherSettingModel.setPreferenceViewType((byte) 5);
        otherSettingModel.setKey("key_filter");
        mDataList.add(otherSettingModel);

        int netType = NetworkUtil.getNetworkType();
        // The holdoff row exists only when getNetworkType returns 0. Positions: title 0, four
        // modes 1 to 4, current custom 5, header 6; with the holdoff row at 7, show-block-icon
        // becomes 8 and auto-reply 9, otherwise 7 and 8.
        if (netType != -2 && netType == 0) {
            holdoffModeModel = new PreferenceAdapterModel();
            holdoffModeModel.setPreferenceViewType((byte) 3);
            holdoffModeModel.setKey("holdoff_mode_preference");
            mDataList.add(holdoffModeModel);
        }

        //显示拦截图标
        showBlockIconModel = new PreferenceAdapterModel();
        showBlockIconModel.setPreferenceViewType((byte) 2);
        showBlockIconModel.setKey("show_block_icon"); //显示拦截图标
        mDataList.add(showBlockIconModel);

        //自动回复
        autoReplyModel = new PreferenceAdapterModel();
        autoReplyModel.setPreferenceViewType((byte) 2);
        autoReplyModel.setKey("auto_reply_switch"); //自动回复
        mDataList.add(autoReplyModel);

        //自动回复内容
        replyContentModel = new PreferenceAdapterModel();
        replyContentModel.setPreferenceViewType((byte) 4);
        replyContentModel.setKey("reply_content_preference"); //自动回复内容
        mDataList.add(replyContentModel);

        // Assigned only after the models; onResume and onItemClick both read it, so they depend on
        // initView having run.
        settings = ServiceFacade.getSettings();

        //设置PADDING
        getListView().setPadding(0, 0, 0, 0);

        // Used only to inflate the reply-content dialog layout in onItemClick.
        inflater = LayoutInflater.from(this.mContext);
    }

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
    public void onCreateContextMenu(ContextMenu arg0, View arg1, ContextMenu.ContextMenuInfo arg2) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu arg0) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Starts from the current mode so a tap on a non-mode row saves the same mode again
        // unchanged.
        int filterModeTemp = filterMode;
        if (view instanceof PreferenceView) {
            String key = mDataList.get(position).getKey();
            // Rows without a key, such as header rows not matched below, are ignored before any
            // state changes.
            if (key == null) {
                return;
            }

            // Disabled rows do nothing; for example the current-custom row while custom mode is
            // unchecked, or reply content while auto reply is off.
            if (!((PreferenceView) view).isEnabled()) {
                return;
            }

            if (key.equals("key_standard_mod")) {
                // Example: mode 2 checked and standard tapped, so the whitelist row is cleared,
                // filterModeTemp becomes 0 and standard is checked below.
                resetOtherModes(standardModeModel.getKey(), view);
                filterModeTemp = 0;
                // A tap on the already checked mode skips the toggle, leaving it checked.
                if (!standardModeModel.isChecked()) {
                    ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_filter_mode_standar);
                    standardModeModel.setChecked(true);
                }
            } else if (key.equals("key_block_blacklist_only")) {
                resetOtherModes(blacklistOnlyModel.getKey(), view);
                filterModeTemp = 1;
                if (!blacklistOnlyModel.isChecked()) {
                    ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_filter_mode_onlyblack);
                    blacklistOnlyModel.setChecked(true);
                }
            } else if (key.equals("key_accept_whitelist_only")) {
                resetOtherModes(whitelistOnlyModel.getKey(), view);
                filterModeTemp = 2;
                if (!whitelistOnlyModel.isChecked()) {
                    ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_filter_mode_onlywhite);
                    whitelistOnlyModel.setChecked(true);
                }
            } else if (key.equals("key_custom_setting")) {
                resetOtherModes(customModeModel.getKey(), view);
                filterModeTemp = 3;
                if (!customModeModel.isChecked()) {
                    ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.summary_of_custom_setting);
                    customModeModel.setChecked(true);
                }
            } else if (key.equals("key_current_custom_setting")) {
                // Opens the custom settings screen; filterModeTemp is unchanged, so the stored
                // mode stays the same.
                Intent intent = new Intent(mContext, FilterCommonSettingActivity.class);
                mContext.startActivity(intent);
            } else if (key.equals("show_block_icon")) {
                // Flips the model, then sets the summary and both the notification-bar and block
                // icon flags from the new checked value.
                mDataList.get(position).setChecked(!mDataList.get(position).isChecked());
                boolean checked = mDataList.get(position).isChecked();
                mDataList.get(position).setSummary(mContext.getString(checked ? R.string.show_tips : R.string.no_tips));
                settings.setShowNotificationBarIcon(checked);
                settings.setShowBlockIcon(checked);
                ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, checked ? R.string.show_tips : R.string.no_tips);
            } else if (key.equals("holdoff_mode_preference")) {
                // Saved before the list opens so the change callback can find this row again.
                holdoffPosition = position;
                ((ListPreferenceView) view).doClickEvent();
            } else if (key.equals("auto_reply_switch")) {
                // Flipping auto reply also enables or disables the reply-content row so it can
                // only be edited while auto reply is on.
                mDataList.get(position).setChecked(!mDataList.get(position).isChecked());
                boolean checked = mDataList.get(position).isChecked();
                if (checked) {
                    replyContentModel.setEnabled(true);
                    mDataList.get(position).setSummary(mContext.getString(R.string.opened));
                    ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, R.string.opened);
                } else {
                    replyContentModel.setEnabled(false);
                    mDataList.get(position).setSummary(mContext.getString(R.string.closed));
                    ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, R.string.closed);
                }
                // Stored after the UI is updated, using the same checked value.
                settings.setAutoReplyStatus(checked);
            } else if (key.equals("reply_content_preference")) {
                // Dialog is prefilled with the saved reply text; the confirm listener receives
                // this view, the EditText, the row position and the view so it can write the
                // result back to the row.
                final Dialog dialog = new com.tencent.qqpimsecure.uilib.view.dialog.Dialog(mContext);
                dialog.setTitle(R.string.please_input_message_content);
                View contextView = inflater.inflate(R.layout.dialog_sms_content, null);
                final EditText content = (EditText) contextView.findViewById(R.id.msgContent);
                content.setText(settings.getAutoReplyContent());
                dialog.setContentView(contextView);
                dialog.setPositiveButton(R.string.ok, new ReplyContentConfirmListener(this, content, position, view, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new ReplyContentCancelListener(this, dialog), 2);
                dialog.show();
            }

            // This tail runs for every keyed, enabled PreferenceView tap, including ones that only
            // open a dialog or screen, so the mode is saved and the stat reported each time.
            currentCustomModel.setEnabled(customModeModel.isChecked());
            filterMode = filterModeTemp;
            settings.setFilterMod(filterMode);
            StatReporter.getInstance().report(1);
            adapter.notifyDataSetChanged();
            // Reads the mode from settings, so it must come after setFilterMod for the bar to
            // match.
            updateInfoBarText();
        }
    }

    /**
     * newValue must be an Integer list index. Index 1 maps to stored mode 2 and index 2 to stored
     * mode 1; 0 and 3 map to themselves. Always returns false.
     */
    @Override
    public boolean onListPreferenceChange(ListPreferenceView view, Object newValue) {
        //防骚扰模式
        if (holdoffModeModel != null) {
            int index = ((Integer) newValue).intValue();
            mDataList.get(holdoffPosition).setSelectItemIndex(index);
            mDataList.get(holdoffPosition).setSummary(mDataList.get(holdoffPosition).getEntry());
            // Compared with the mapped mode so the engine dao is called only when the selection
            // differs from what is stored.
            int oldHoldOffMode = settings.getHoldOffMod();
            // Stays true unless one of the nonzero branches below calls the dao.
            boolean switchEnabled = true;
            // list index 1 and 2 map to stored modes 2 and 1
            if (index == 0 && oldHoldOffMode != 0) {
                // Casts mContext to Activity, so the view must be hosted in an Activity.
                aresEngineDao.setHoldoffMode((Activity) mContext, 0);
            } else if (index == 1 && oldHoldOffMode != 2) {
                aresEngineDao.setHoldoffMode((Activity) mContext, 2);
                switchEnabled = false;
            } else if (index == 2 && oldHoldOffMode != 1) {
                aresEngineDao.setHoldoffMode((Activity) mContext, 1);
                switchEnabled = false;
            } else if (index == 3 && oldHoldOffMode != 3) {
                aresEngineDao.setHoldoffMode((Activity) mContext, 3);
                switchEnabled = false;
            }

            // Settings are written for indices 0 to 3 whether or not the dao was called; any other
            // index leaves the stored mode unchanged.
            if (index == 0) {
                settings.setHoldOffMod(0);
            } else if (index == 1) {
                settings.setHoldOffMod(2);
            } else if (index == 2) {
                settings.setHoldOffMod(1);
            } else if (index == 3) {
                settings.setHoldOffMod(3);
            }

            autoReplyModel.setEnabled(switchEnabled);
            // Reply content is editable only while auto reply is both enabled and checked.
            replyContentModel.setEnabled(switchEnabled && autoReplyModel.isChecked());

            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel arg0) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceChange(Preference view, Object newValue) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears the menu and returns false so this tab shows no options menu.
        menu.clear();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every row is rebuilt from settings on resume, so values changed on other screens appear
        // when the tab returns.
        filterMode = settings.getFilterMod();
        titleModel.setTitle(mContext.getString(R.string.LAN_JIE_MO_SHI));
        titleModel.setShowLine(true);

        standardModeModel.setTitle(mContext.getString(R.string.setting_standard_mod));
        standardModeModel.setSummary(mContext.getString(R.string.summary_of_filter_mode_standar));
        standardModeModel.setShowLine(true);
        // All four modes are unchecked here and the stored one is checked by the switch near the
        // end; a mode outside 0 to 3 leaves none checked.
        standardModeModel.setChecked(false);

        blacklistOnlyModel.setTitle(mContext.getString(R.string.setting_block_blacklist_only));
        blacklistOnlyModel.setSummary(mContext.getString(R.string.summary_of_filter_mode_onlyblack));
        blacklistOnlyModel.setShowLine(true);
        blacklistOnlyModel.setChecked(false);

        whitelistOnlyModel.setTitle(mContext.getString(R.string.setting_accept_white_only));
        whitelistOnlyModel.setSummary(mContext.getString(R.string.summary_of_filter_mode_onlywhite));
        whitelistOnlyModel.setShowLine(true);
        whitelistOnlyModel.setChecked(false);

        customModeModel.setTitle(mContext.getString(R.string.setting_custom));
        customModeModel.setSummary(mContext.getString(R.string.summary_of_custom_setting));
        customModeModel.setShowLine(true);
        customModeModel.setChecked(false);

        currentCustomModel.setTitle(mContext.getString(R.string.current_custom_setting));
        currentCustomModel.setSummary(null);
        currentCustomModel.setShowLine(false);

        otherSettingModel.setTitle(mContext.getString(R.string.other_setting));
        otherSettingModel.setShowLine(true);

        //防骚扰模式
        int oldHoldOffMode = settings.getHoldOffMod();
        if (holdoffModeModel != null) {

            // Reverse of the mapping in onListPreferenceChange: stored 1 selects index 2 and
            // stored 2 selects index 1; other values keep the current index.
            switch (oldHoldOffMode) {
                case 0:
                    holdoffModeModel.setSelectItemIndex(0);
                    break;
                case 1:
                    holdoffModeModel.setSelectItemIndex(2);
                    break;
                case 2:
                    holdoffModeModel.setSelectItemIndex(1);
                    break;
                case 3:
                    holdoffModeModel.setSelectItemIndex(3);
                    break;

            }

            holdoffModeModel.setTitle(mContext.getString(R.string.holdoff_modes));
            holdoffModeModel.setShowLine(true);

            // Entries are set before the summary because the summary is taken from the selected
            // entry.
            holdoffModeModel.setEntries(mContext.getResources().getStringArray(R.array.entries_holdoff_mode_preference));
            holdoffModeModel.setEntryValues(mContext.getResources().getStringArray(R.array.entryvalues_holdoff_mode_preference));
            holdoffModeModel.setSummary(holdoffModeModel.getEntry());

            int netType = NetworkUtil.getNetworkType();
            // Rechecked on each resume, so the row stays present but is disabled when the network
            // type is no longer 0.
            holdoffModeModel.setEnabled(netType != -2 && netType == 0);
        }

        //显示拦截图标
        boolean isShowBlockIcon = settings.isShowBlockIcon();
        showBlockIconModel.setShowLine(true);
        showBlockIconModel.setTitle(mContext.getString(R.string.setting_show_block_icon));
        showBlockIconModel.setSummary(mContext.getString(isShowBlockIcon ? R.string.show_tips : R.string.no_tips));
        showBlockIconModel.setChecked(isShowBlockIcon);

        //自动回复
        autoReplyModel.setShowLine(true);
        autoReplyModel.setTitle(mContext.getString(R.string.message_auto_reply));
        boolean isAutoReply = settings.isAutoReplyStatus();
        if (isAutoReply) {
            autoReplyModel.setChecked(true);
            replyContentModel.setEnabled(true);
            autoReplyModel.setSummary(mContext.getString(R.string.opened));
        } else {
            autoReplyModel.setChecked(false);
            autoReplyModel.setSummary(mContext.getString(R.string.closed));
            replyContentModel.setEnabled(false);
        }
        // Overrides the enabled state set just above: auto reply is enabled only when the stored
        // holdoff mode is 0. Example: auto reply on with holdoff 2 leaves both auto reply and
        // reply content disabled.
        autoReplyModel.setEnabled(settings.getHoldOffMod() == 0);
        replyContentModel.setEnabled(autoReplyModel.isChecked() && autoReplyModel.isEnabled());

        //自动回复内容
        String content = settings.getAutoReplyContent();
        replyContentModel.setShowLine(false);
        replyContentModel.setTitle(mContext.getString(R.string.message_content));
        replyContentModel.setSummary(content);

        // 勾上
        switch (filterMode) {
            case 0:
                standardModeModel.setChecked(true);
                break;
            case 1:
                blacklistOnlyModel.setChecked(true);
                break;
            case 2:
                whitelistOnlyModel.setChecked(true);
                break;
            case 3:
                customModeModel.setChecked(true);
                break;
        }

        // Must follow the switch, since it reads the checked state that the switch sets.
        currentCustomModel.setEnabled(customModeModel.isChecked());

        // Runs last so the info bar shows the mode just read from settings.
        updateInfoBarText();
    }

    @Override
    public void onTabResume() {
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void refreshListData() {
    }
}
