/*
 * Fills the base software list with per-app traffic figures, using the base class's uiHandler
 * messages to step from clearing, to loading, to display. onResume empties both lists and sends
 * message 0, loadDataList fills appList and sends 2, and refreshListData pushes rebuilt models
 * into the adapter and sends 1.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoader;
import unnamed.SizeFormatter;
import unnamed.SoftwareEntity;
import unnamed.TrafficRankingAdapter;

/**
 * Lists apps from AdLoader.loadRanking(2), each given download, upload and total traffic strings
 * from NetworkManager, looked up by package name.
 */
public class TrafficRankingView extends BaseSoftwareListView<SoftwareEntity> {
	/**
	 * Replaced by a new list on each loadDataList and cleared on each onResume.
	 */
	private List<SoftwareEntity> appList = new ArrayList();
	private AdLoader rankingModel;
	private NetworkManager mNetworkManager;

	public TrafficRankingView(Context context) {
		super(context);
		mNetworkManager = ManagerCreator.getManager(NetworkManager.class);
	}

	/**
	 * Wraps appList in a single ListModel of type 2 under the mobile_to_sd title. It also copies
	 * appList into mDataList, so the base class's list matches what the adapter shows. Both
	 * createAdapter and refreshListData use it.
	 */
	private List<ListModel<SoftwareEntity>> buildListModels() {
		List modellist = new ArrayList();

		modellist.add(new ListModel(appList, mContext.getString(R.string.mobile_to_sd), 2));

		this.mDataList.clear();
		this.mDataList.addAll(appList);

		return modellist;
	}

	@Override
	public final void startCollecting() {
	}

	@Override
	public BaseUIAdapter<SoftwareEntity> createAdapter() {
		return new TrafficRankingAdapter(mContext, this, buildListModels(), 2);
	}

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

	public void loadDataList() {
		rankingModel = new AdLoader();
		// Each call creates a new AdLoader and replaces appList with its result.
		appList = rankingModel.loadRanking(2);
		for (int i = 0; i < appList.size(); i++) {
			long downloadTraffic = mNetworkManager.getDownloadTraffic(appList.get(i).getPkgName());
			appList.get(i).setDownloadTraffic(SizeFormatter.formatSize(downloadTraffic, false));
			long uploadTraffic = mNetworkManager.getUploadTraffic(appList.get(i).getPkgName());
			appList.get(i).setUploadTraffic(SizeFormatter.formatSize(uploadTraffic, false));
			// The total is summed from the raw byte counts before formatting, so it is formatted
			// once. Example: 1500 plus 500 gives 2000.
			long totalTraffic = downloadTraffic + uploadTraffic;
			appList.get(i).setTotalTraffic(SizeFormatter.formatSize(totalTraffic, false));
		}

		uiHandler.sendEmptyMessage(2);
	}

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
	public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel arg0) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Both lists are emptied so that the display starts blank until the data is loaded again.
		mDataList.clear();
		appList.clear();
		uiHandler.sendEmptyMessage(0);
	}

	public void onTitleButtonClick(View arg0) {
	}

	public void refreshListData() {
		getAdapter().setDataList(buildListModels());
		getAdapter().notifyDataSetChanged();
		uiHandler.sendEmptyMessage(1);

		// The reload flag is cleared once the rebuilt models are in the adapter.
		if (isReloadData()) {
			setReloadData(false);
		}
	}
}
