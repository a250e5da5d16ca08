/*
 * Settings list with a single switch row that mirrors the engine's charge check state. initView
 * adds the row model, and loadDataList copies the state from the engine DAO into it. A tap writes
 * the flipped state back to the engine before reloading. The engine holds the value; the model is
 * rebuilt from it on every resume.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import unnamed.PreferenceListAdapter;

/**
 * Settings tab of the SMS charge check: whether charge-service SMS are checked (the engine's
 * charge state, also read by the one-key check).
 */
public class ChargeSMSCheckSettingView extends BaseListView<PreferenceAdapterModel>
        implements ListPreferenceView.OnListPreferenceChangeListener {

    /**
     * Fetched once in the constructor; every read and write of the charge state goes through it.
     */
    private AbstractAresEngineDao engineDao;

    /**
     * The only row; onItemClick finds it by identity.
     */
    private PreferenceAdapterModel checkModel;

    public ChargeSMSCheckSettingView(Context context) {
        super(context);
        engineDao = ManagerCreator.getManager(AresEngineManager.class).getAresEngineDao();
    }

    @Override
    public BaseAdapter createAdapter() {
        // This view is passed in as the list preference change listener; see
        // onListPreferenceChange.
        return new PreferenceListAdapter(mContext, mDataList, this);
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
        super.initView();
        checkModel = new PreferenceAdapterModel();
        // onItemClick casts the tapped row view to CheckBoxPreferenceView, so this view type must
        // yield that row kind.
        checkModel.setPreferenceViewType((byte) 2);
        checkModel.setKey("charge_sms_check");
        checkModel.setTitle(mContext.getString(R.string.charge_sms_check_switch));
        mDataList.add(checkModel);
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void loadDataList() {
        // The summary follows the engine state: opened when on, closed when off.
        boolean on = engineDao.getChargeState();
        checkModel.setChecked(on);
        checkModel.setSummary(mContext.getString(on ? R.string.opened : R.string.closed));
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDataList.get(position) == checkModel) {
            // Reads the stored state rather than the row's mark, so each tap flips what the engine
            // holds.
            boolean on = !engineDao.getChargeState();
            engineDao.setChargeState(on);
            ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, on ? R.string.opened : R.string.closed);
            // Reloads from the engine so the model matches what the row already shows.
            onResume();
        }
    }

    @Override
    public boolean onListPreferenceChange(ListPreferenceView preferenceView, Object newValue) {
        // Returning false makes any ListPreferenceView row keep its old choice.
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
        // Cleared and rebuilt on every preparation, so the help item is never added twice.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }
}
