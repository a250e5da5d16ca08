/*
 * Builds the anti-theft settings list and keeps it in step with the shared SettingStore. initView
 * appends five rows through addRow. Every click in onItemClick either writes the store directly or
 * opens a menu or dialog, and onResume then reloads all row models from the store and redraws.
 * Dialog and menu listeners receive this view and call back into its public methods:
 * handleMenuEvent for the phone source, savePassword, resetPassword and setContact. Protection is
 * always switched in both the store and PickproofeManager together.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.ContactSelectActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity1;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.PickproofPreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PickproofeManager;

import java.util.ArrayList;

import unnamed.CallUtil;
import unnamed.NetworkUtil;
import unnamed.PickproofDismissListener;
import unnamed.PickproofMenuItemListener;
import unnamed.PickproofPasswordListener;
import unnamed.PickproofResetListener;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.ToastUtil;

/**
 * Anti-theft settings: protection on/off, the security phone (from contacts or the SIM card), the
 * SIM-change lock, changing the password and resetting the anti-theft setup. The title button
 * runs the setup guide again.
 */
public class PickproofSetView extends BaseListView<PreferenceAdapterModel>
        implements ListPreferenceView.OnListPreferenceChangeListener {

    /**
     * Shared store obtained in the constructor; every row summary and check state is derived from
     * it on each onResume.
     */
    private SettingStore settings;

    /**
     * Rows are held as fields so onItemClick can match the clicked model by identity.
     */
    private PreferenceAdapterModel enableModel;
    private PreferenceAdapterModel phoneModel;
    private PreferenceAdapterModel simLockModel;
    private PreferenceAdapterModel passwordModel;
    private PreferenceAdapterModel resetModel;

    public PickproofSetView(Context context) {
        super(context);
        settings = ServiceFacade.getSettings();
    }

    @Override
    public BaseAdapter createAdapter() {
        return new PickproofPreferenceAdapter(mContext, mDataList, this);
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

    /**
     * Creates a row with a separator line, appends it to mDataList and returns it, so the order of
     * the calls sets the display order.
     */
    private PreferenceAdapterModel addRow(byte type, String key, int title) {
        PreferenceAdapterModel model = new PreferenceAdapterModel();
        model.setPreferenceViewType(type);
        model.setKey(key);
        model.setTitle(mContext.getString(title));
        model.setShowLine(true);
        mDataList.add(model);
        return model;
    }

    @Override
    public void initView() {
        super.initView();
        // List order: protection, phone, SIM lock, password, reset.
        enableModel = addRow((byte) 2, "pickproof", R.string.pickproof_set_enable);
        phoneModel = addRow((byte) 3, "pickproof_mobile", R.string.pickproof_set_phone);
        simLockModel = addRow((byte) 2, "pickproof_sim_lock", R.string.pickproof_set_sim_lock);
        passwordModel = addRow((byte) 3, "pickproof_pwd", R.string.pickproof_set_password);
        resetModel = addRow((byte) 3, "pickproof_reset", R.string.pickproof_set_reset);
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void loadDataList() {
        // Read once so the checkbox and its summary agree.
        boolean enabled = settings.isPickproof();
        enableModel.setChecked(enabled);
        enableModel.setSummary(mContext.getString(enabled ? R.string.opened : R.string.closed));
        String mobile = settings.getPickproofMobile();
        String name = settings.getPickproofSafephoneName();
        // Summary rules: with no stored mobile the summary is empty. A mobile with a null or empty
        // name shows just the number. Otherwise it shows the name, a space and the number; for
        // example, name N and mobile 555 give "N 555".
        phoneModel.setSummary(mobile == null ? "" : (name == null || name.length() == 0 ? mobile : name + " " + mobile));
        simLockModel.setChecked(settings.isPickproofSimLock());
        simLockModel.setSummary(mContext.getString(settings.isPickproofSimLock() ? R.string.opened : R.string.closed));
        // The password summary is always blank, so nothing about the stored password is shown.
        passwordModel.setSummary("");
        resetModel.setSummary(mContext.getString(R.string.pickproof_set_reset_summary));
    }

    @Override
    public void refreshListData() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        loadDataList();
        refreshListData();
    }

    /** Title button: runs the setup guide from its first step. */
    public void refresh() {
        // Only launches the first guide activity; no setting is changed here, and the rows are
        // reloaded on the next onResume.
        mContext.startActivity(new Intent(mContext, PickproofGuidelActivity1.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PreferenceAdapterModel model = mDataList.get(position);
        if (model == enableModel) {
            // Flips the stored flag and hands the same value to PickproofeManager, so the stored
            // state and the manager match.
            boolean on = !settings.isPickproof();
            settings.setPickproof(on);
            ManagerCreator.getManager(PickproofeManager.class).setEnable(on);
            ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, on ? R.string.opened : R.string.closed);
        } else if (model == simLockModel) {
            boolean on = !settings.isPickproofSimLock();
            settings.setPickproofSimLock(on);
            // Turning the lock off leaves the stored IMSI as it was; only turning it on records a
            // new one.
            if (on) {
                // The SIM in use now is the one the lock compares against.
                settings.setPickproofImsi(NetworkUtil.getImsi(mContext));
            }
            ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, on ? R.string.opened : R.string.closed);
        } else if (model == phoneModel) {
            // The phone row opens a menu of sources instead of editing in place.
            showAddModeMenu();
        } else if (model == passwordModel) {
            showPasswordDialog();
        } else if (model == resetModel) {
            // The reset happens only from the OK listener; the negative button goes to
            // PickproofDismissListener.
            Dialog dialog = new Dialog(mContext);
            dialog.setTitle(R.string.tips);
            dialog.setMessage(R.string.pickproof_set_reset_confirm);
            dialog.setPositiveButton(R.string.ok, new PickproofResetListener(this, dialog), 2);
            dialog.setNegativeButton(R.string.cancel, new PickproofDismissListener(this, dialog), 2);
            dialog.show();
        }
        // Runs after every branch, including those that only open a dialog, so check rows show the
        // stored value. savePassword, resetPassword and setContact call onResume again once a
        // dialog changes something.
        onResume();
    }

    private void showAddModeMenu() {
        // Entries 1 and 2 of add_mode are used, so the array needs at least three items; entry 0
        // is not used here.
        String[] addModes = getResources().getStringArray(R.array.add_mode);
        ContextMenuDialog menuDialog = new ContextMenuDialog(mContext);
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel contacts = new ContextMenuModel();
        contacts.name = addModes[1];
        // handleMenuEvent receives eventCode as both the "from" extra and the request code.
        contacts.eventCode = 1;
        items.add(contacts);
        ContextMenuModel sim = new ContextMenuModel();
        // On CDMA phones "Sim" in the label is replaced with "Uim". The replace is case-sensitive,
        // so only that exact spelling changes.
        sim.name = CallUtil.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? addModes[2].replace("Sim", "Uim") : addModes[2];
        sim.eventCode = 2;
        items.add(sim);
        menuDialog.setDataAdapter(items);
        menuDialog.setOnItemClickListener(new PickproofMenuItemListener(this, menuDialog));
        menuDialog.setTitle(R.string.shortcut);
        menuDialog.show();
    }

    /** Event 1 picks the security phone from the contacts, 2 from the SIM card. */
    public void handleMenuEvent(int eventCode) {
        // The event code doubles as the request code, so a returned result can be told apart as 1
        // for contacts or 2 for the SIM.
        Intent intent = new Intent(mContext, ContactSelectActivity.class);
        intent.putExtra("from", eventCode);
        intent.putExtra("type", 3);
        ((Activity) mContext).startActivityForResult(intent, eventCode);
    }

    private void showPasswordDialog() {
        // A masked text field; PickproofPasswordListener gets both the field and the dialog and
        // reads the entered text from it.
        EditText input = new EditText(mContext);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.pickproofsettingguidehint4);
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.pickproof_set_password);
        dialog.setView(input);
        dialog.setPositiveButton(R.string.ok, new PickproofPasswordListener(this, input, dialog), 2);
        dialog.setNegativeButton(R.string.cancel, new PickproofDismissListener(this, dialog), 2);
        dialog.show();
    }

    /**
     * Stores the new password; the stored form stays the plain text, which the login, the lock
     * screen and the password SMS compare with or send. An empty input is refused.
     */
    public boolean savePassword(String password, String hashedPassword) {
        // Empty input shows a toast and returns false, leaving the stored password as it was.
        // password must not be null, since length() is called on it.
        if (password.length() == 0) {
            ToastUtil.showResId(mContext, R.string.hint_password_can_not_be_null);
            return false;
        }
        settings.setPickproofPwd(password);
        ToastUtil.showResId(mContext, R.string.hint_reset_password_success);
        // Reloads the rows; returning true tells the caller the input was accepted.
        onResume();
        return true;
    }

    /** Clears the anti-theft setup: protection off, password, security phone and locks removed. */
    public void resetPassword() {
        // Protection is disabled in the store and the manager first. Then password, phone, names,
        // both locks and the stored IMSI are cleared, so the next loadDataList shows an empty
        // phone summary.
        settings.setPickproof(false);
        ManagerCreator.getManager(PickproofeManager.class).setEnable(false);
        settings.setPickproofPwd(null);
        settings.setPickproofMobile(null);
        settings.setPickproofName(null);
        settings.setPickproofSafephoneName(null);
        settings.setPickproofLock(false);
        settings.setPickproofSimLock(false);
        settings.setPickproofImsi(null);
        onResume();
    }

    /**
     * Stores the picked contact. An empty name makes the summary show only the number; a null
     * mobile blanks it.
     */
    public void setContact(String name, String mobile) {
        settings.setPickproofMobile(mobile);
        settings.setPickproofSafephoneName(name);
        onResume();
    }

    @Override
    public boolean onListPreferenceChange(ListPreferenceView preferenceView, Object newValue) {
        return false;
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
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt on each prepare, so only the help item is ever listed.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        // Needs an Activity context for the cast.
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }
}
