/*
 * Shows and edits the IP dialling settings held by IpCallSettings in a three-row list. refresh is
 * the single path from settings to screen: it reloads the shared no-IP number list, rebuilds the
 * summaries, notifies the adapter and syncs the check box. Every change writes to the settings
 * first and then calls refresh: the mode menu, the prefix dialog, the check box, the return from
 * NoIPCallAddActivity, and resume. The rows ignore taps while the mode is 2.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.NoIPCallAddActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallUtil;
import unnamed.DismissDialogListener;
import unnamed.IpCallSettings;
import unnamed.IpNumberConfirmListener;
import unnamed.IpSettingAdapter;
import unnamed.NamePair;

/**
 * IP dialling page of LocationCheckActivity. The activity's check box turns IP dialling on (mode
 * 0 long-distance only or 1 all numbers, remembered as the auto cache) or off (mode 2). Rows: the
 * mode, the IP prefix, and the numbers that never use it (NoIPCallAddActivity).
 */
public class IPCallView extends BaseView implements AdapterView.OnItemClickListener {

    /** Shared with IPNOCallPhoneNumView, which edits it in place. */
    public static List<NamePair> numbersOutOfUseIpCall = new ArrayList<NamePair>();

    /**
     * Created once per view; the static accessors at the end return this same object.
     */
    private IpCallSettings config;

    private IpSettingAdapter adapter;

    private ListView listView;

    /**
     * Null until setCheckBoxView runs; refresh skips the check box while it is null.
     */
    private CheckBoxView checkBoxView;

    /**
     * Row titles in row order: mode, IP prefix, no-IP numbers. The mode menu and the prefix dialog
     * reuse slots 0 and 1 as their own titles.
     */
    private String[] titles;

    /** Row summaries; slot 0 holds the mode ("0", "1" on, "2" off), slot 1 the IP prefix. */
    private String[] ipNumbers = new String[3];

    public IPCallView(Context context) {
        super(context);
        config = new IpCallSettings();
    }

    @Override
    public void initView() {
        titles = new String[] { mContext.getString(R.string.ipcall_mode),
                mContext.getString(R.string.ipcall_number), mContext.getString(R.string.ipcall_no_ip_numbers) };
        adapter = new IpSettingAdapter(mContext);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        refresh();
    }

    /**
     * Must run after initView, since it uses the adapter and titles created there.
     */
    private void refresh() {
        // Refilled in place, so every holder of the shared list sees the reloaded numbers.
        numbersOutOfUseIpCall.clear();
        numbersOutOfUseIpCall.addAll(config.parseNumberList());
        // Slot 0 gets the mode as text, and slot 2 gets the no-IP numbers as one string.
        ipNumbers[0] = String.valueOf(config.getIpCallMode());
        ipNumbers[1] = config.getIpNumber();
        ipNumbers[2] = config.getNumberOutOfUseIpCallString();
        adapter.setTitles(titles);
        adapter.setSummaries(ipNumbers);
        adapter.notifyDataSetChanged();
        if (checkBoxView != null) {
            // Checked for modes 0 and 1, cleared for mode 2.
            checkBoxView.setChecked(config.getIpCallMode() != 2);
        }
    }

    public IpSettingAdapter getAdapter() {
        return adapter;
    }

    public void setCheckBoxView(CheckBoxView checkBox) {
        checkBoxView = checkBox;
        // Syncs the box with the stored mode at once, without waiting for the next refresh.
        checkBoxView.setChecked(config.getIpCallMode() != 2);
    }

    /**
     * Called after the check box was toggled: on restores the remembered mode and stores where the
     * phone's own number belongs, which long-distance mode compares with the called number's
     * place; off sets 2.
     */
    public void updateCheckBox(CheckBoxView checkBox) {
        if (checkBox.getChecked()) {
            // The place string for the phone's own number is split at spaces before it is stored.
            config.setMyNumberLocation(ManagerCreator.getManager(LocationManager.class).getPlace(CallUtil.getPhoneNumber(mContext)).split(" "));
        }
        // Turning the box on restores the remembered mode instead of a fixed one. Example: with
        // mode 1 chosen earlier, turning the box off sets mode 2 while the auto cache stays 1;
        // turning it on again gives mode 1.
        config.setIpCallMode(checkBox.getChecked() ? config.getAutoCache() : 2);
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While IP dialling is off, none of the three rows opens an editor.
        if (config.getIpCallMode() == 2) {
            return;
        }
        switch (position) {
            case 0:
                showModeMenu();
                break;
            case 1:
                showIpNumberDialog();
                break;
            case 2:
                ((Activity) mContext).startActivityForResult(new Intent(mContext, NoIPCallAddActivity.class), 1);
                break;
            default:
                break;
        }
    }

    private void showModeMenu() {
        final ContextMenuDialog menuDialog = new ContextMenuDialog(mContext);
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel normal = new ContextMenuModel();
        normal.name = mContext.getString(R.string.BO_DA_CHANG_TU_SHI);
        normal.eventCode = 0;
        items.add(normal);
        ContextMenuModel all = new ContextMenuModel();
        all.name = mContext.getString(R.string.BO_DA_SUO_YOU_HAO_MA_SHI);
        all.eventCode = 1;
        items.add(all);
        menuDialog.setDataAdapter(items);
        menuDialog.setTitle(titles[0]);
        menuDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event code is the mode itself, either 0 or 1.
                int mode = menuDialog.getItem(position).eventCode;
                // Also stored as the auto cache, so updateCheckBox restores this choice after an
                // off-on toggle.
                config.setAutoCache(mode);
                config.setIpCallMode(mode);
                menuDialog.dismiss();
                refresh();
            }
        });
        menuDialog.show();
    }

    private void showIpNumberDialog() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_ip_number, null);
        EditText input = (EditText) layout.findViewById(R.id.ip_number);
        // The field starts with the stored prefix.
        input.setText(config.getIpNumber());
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(titles[1]);
        dialog.setView(layout);
        dialog.setPositiveButton(R.string.ok, new IpNumberConfirmListener(this, input, dialog), 2);
        dialog.setNegativeButton(R.string.cancel, new DismissDialogListener(this, dialog), 2);
        dialog.show();
    }

    @Override
    public void onResume() {
        // Rereads everything from the settings each time the page comes back.
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        refresh();
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    /**
     * These static accessors give other classes this view's context, settings object and summary
     * array. They return the fields themselves, so changes made through them affect this view.
     */
    public static Context getViewContext(IPCallView view) {
        return view.mContext;
    }

    public static IpCallSettings getConfig(IPCallView view) {
        return view.config;
    }

    public static String[] getIpNumbers(IPCallView view) {
        return view.ipNumbers;
    }
}
