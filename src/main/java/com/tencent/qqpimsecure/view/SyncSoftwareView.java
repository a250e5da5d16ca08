/*
 * Builds the "software backup" list screen, which shows two fixed rows (back up software, restore
 * software), a footer whose trailing text links to the system wireless settings, and an info bar
 * with the software count and the sync status. The constructor prepares the settings,
 * SyncInitializer and a SyncController before anything is shown. On each resume, loadDataList
 * rebuilds mDataList, refreshListData pushes it into the adapter, and the info bar text is
 * recomputed. mDataList is the shared state read by createAdapter, refreshListData and
 * onItemClick, so it must be loaded before those run.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ButtonAdapterModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BootOptimizeUtil;
import unnamed.ButtonListAdapter;
import unnamed.ServiceFacade;
import unnamed.SyncController;
import unnamed.SyncControllerImpl;
import unnamed.SyncInitializer;

/**
 * <p>
 * 界面名：软件备份
 * </p>
 */
public class SyncSoftwareView extends BaseUIListView<ButtonAdapterModel> {
    /**
     * Created and initialised in the constructor; onResume asks it whether sync is enabled to
     * decide what the info bar shows.
     */
    private SyncController syncController;

    /**
     * Clickable part of the footer text; tapping it opens the system wireless settings screen.
     */
    final class WirelessLinkSpan extends ClickableSpan {
        private SyncSoftwareView outerView;

        public WirelessLinkSpan() {
            // Keeps the enclosing view so onClick can start the activity from its mContext.
            outerView = SyncSoftwareView.this;
            final TextPaint localTextPaint = new TextPaint();
            localTextPaint.linkColor = -1;
            updateDrawState(localTextPaint);
        }

        @Override
        public final void onClick(View view) {
            // Opens the system wireless settings
            final Intent localIntent = new Intent("android.settings.WIRELESS_SETTINGS");
            outerView.mContext.startActivity(localIntent);
        }
    }

    /**
     * mContext is set by super(context), so every step after it can use it; the controller is
     * created and then init is called before onResume reads it.
     */
    public SyncSoftwareView(Context context) {
        super(context);
    	ServiceFacade.getSettings();
    	SyncInitializer.initialize(mContext);
    	
    	syncController = new SyncControllerImpl(mContext, null);
        syncController.init(mContext);
    }

    @Override
    public BaseAdapter createAdapter() {

    	// Wraps the current mDataList in a single ListModel section, the same shape
    	// refreshListData builds later, so both adapters see identical data.
    	List<ListModel<ButtonAdapterModel>> tempList = new ArrayList<ListModel<ButtonAdapterModel>>();
    	List<ButtonAdapterModel> tempModuleList = mDataList;
    	tempList.add(new ListModel<ButtonAdapterModel>(tempModuleList, null, 1, false));
		return new ButtonListAdapter(mContext, tempList);
    }

    @Override
    public int getAddItemButtonType(){
        return 0;
    }


    
    @Override
    public View getFooterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sync_comment_footer, null);
        TextView textView = (TextView) view.findViewById(R.id.footer_comment_text);
        String str = mContext.getResources().getString(R.string.sync_software_footer_info);
        SpannableString ss = new SpannableString(str);
        // The link and colour spans cover characters from offset 32 to the end of the string; a
        // string shorter than 32 characters would make setSpan throw.
        ss.setSpan(new WirelessLinkSpan(), 32, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.list_item_right_text_color)), 32, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }
    
    @Override
    public View getHeaderView(){
    	return null;
    }

    @Override
    public void loadDataList() {
    	Context context = getContext();
        Resources resources = context.getResources();
        // A new list is built on each call, so repeated onResume calls replace the two rows rather
        // than appending to them.
        mDataList = new ArrayList<ButtonAdapterModel>();
        
        ButtonAdapterModel backupSoftwareModel = new ButtonAdapterModel();
        // Key 1000 marks the backup row and 1001 the restore row; onItemClick reads these keys,
        // not positions, to tell the rows apart.
        backupSoftwareModel.setKey(1000);
        backupSoftwareModel.setIcon(R.drawable.sync_backup);
        backupSoftwareModel.setTitle(resources.getString(R.string.sync_backup_software));
        backupSoftwareModel.setSummry(resources.getString(R.string.sync_backup_software_summry));
        mDataList.add(backupSoftwareModel);

        ButtonAdapterModel restoreSoftwareModel = new ButtonAdapterModel();
        restoreSoftwareModel.setKey(1001);
        restoreSoftwareModel.setIcon(R.drawable.sync_restore);
        restoreSoftwareModel.setTitle(resources.getString(R.string.sync_restore_software));
        restoreSoftwareModel.setSummry(resources.getString(R.string.sync_restore_software_summry));
        mDataList.add(restoreSoftwareModel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem arg0) {
    	return false;
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo arg2) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu arg0) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Ignores clicks past the data rows; with two rows, positions 0 and 1 pass and position 2
        // returns.
        if (position > (mDataList.size() - 1)) {
            return;
        }
        ButtonAdapterModel item = mDataList.get(position);
        int key = item.getKey();
        if (1000 == key) {
        } else {
            key = item.getKey();
        }
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel arg0) {
    	return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu arg0) {
       return false;
    }

    @Override
    public void onResume() {
        loadDataList();
        refreshListData();
        // The info bar comes from the hosting activity and may be null, in which case no status
        // text is set.
        InfoBarView infoBar = getActivity().getInfoBarView();
        if (infoBar != null) {
            String s = getResources().getString(R.string.WEI_ZHI);
            // If sync is enabled, the sync time from BootOptimizeUtil replaces the WEI_ZHI string;
            // otherwise that string is shown.
            s = syncController.isSyncEnabled() ? String.valueOf(BootOptimizeUtil.getSyncTime()) : s;
            String str = String.format(getResources().getString(R.string.sync_software_info), new Object[] { Integer.valueOf(BootOptimizeUtil.getSoftwareCount(mContext)), s});
            infoBar.setCommonText(str);
        }
    }

    @Override
    public void onTitleButtonClick(View arg0) {
    	return;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refreshListData() {
    	// The cast assumes getAdapter returns a BaseUIAdapter, which holds when createAdapter's
    	// ButtonListAdapter is in use.
    	BaseUIAdapter<ButtonAdapterModel> adapter = (BaseUIAdapter<ButtonAdapterModel>) getAdapter();
    	List<ListModel<ButtonAdapterModel>> tempList = new ArrayList<ListModel<ButtonAdapterModel>>();
    	List<ButtonAdapterModel> tempModuleList = mDataList;
    	tempList.add(new ListModel<ButtonAdapterModel>(tempModuleList, null, 1, false));
        adapter.setDataList(tempList);
        getAdapter().notifyDataSetChanged();
        // Clears the base view's reload flag once the adapter holds fresh data.
        super.setReloadData(false);
    }
}
