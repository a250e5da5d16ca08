/*
 * Shows installed apps in two pinned sections and lets the user tick apps to add to or remove from
 * the trusted list. initView reads the mode from the host activity's intent, loads both lists
 * through PermissionLogDao, hands them to the adapter and resets the selection. onItemClick then
 * flips one entry of selectedStates, keeps Count in step and updates the confirm button.
 * setSureAddButton must run before the first item click, because updating the button text uses the
 * stored button. The confirm listener reads Count, the adapter and the host activity through the
 * static accessors.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.AddTrustSoftActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.InstalledAppInfo;
import unnamed.PermissionLogDao;
import unnamed.TrustSoftAdapter;
import unnamed.TrustSoftwareConfirmListener;

public class AddTrustSoftView extends BasePinnedListView<InstalledAppInfo>
{

    private AddTrustSoftActivity hostActivity;
    private List<ListModel<InstalledAppInfo>> listModels;
    /**
     * Holds one flag per entry of the adapter's data list, all false after initView; it is public
     * so code outside the view can read which rows are ticked.
     */
    public List<Boolean> selectedStates;
	private PermissionLogDao permissionLogDao = new PermissionLogDao();
	private List<InstalledAppInfo> userApps;
	private List<InstalledAppInfo> systemApps;
	private boolean addMode;
	private TrustSoftAdapter trustAdapter;
	/**
	 * Holds the number of true entries in selectedStates, kept in step by onItemClick rather than
	 * recounted.
	 */
	private int Count;
	private View addTrustButton;
	
	public AddTrustSoftView( Context context )
	{
		super( context );
	}

	// Accessors used by the confirm listener
	public static int getSelectedCount(AddTrustSoftView view)
	{
		return view.Count;
	}

	public static TrustSoftAdapter getTrustAdapter(AddTrustSoftView view)
	{
		return view.trustAdapter;
	}

	public static AddTrustSoftActivity getHostActivity(AddTrustSoftView view)
	{
		return view.hostActivity;
	}

	@Override
    public BaseUIAdapter<InstalledAppInfo> createAdapter()
    {
		// The adapter starts with an empty list that initView fills later; the field is kept so
		// onItemClick and getTrustAdapter can reach it.
		trustAdapter = new TrustSoftAdapter(mContext, this, new ArrayList<ListModel<InstalledAppInfo>>());
		return trustAdapter;
	}
	
	@Override
    public int getAddItemButtonType()
    {
		return 0;
	}
	
	@Override
	public void loadDataList()
	{
	}
	
	@Override
    public void onAddItemClicked()
    {
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public void onTitleButtonClick(View v)
	{
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		// A ticked row becomes unticked and lowers Count, otherwise it is ticked and raises Count;
		// for example, ticking rows 0 and 2 and then row 0 again leaves Count at 1.
		if (selectedStates.get(position))
		{
			selectedStates.set(position, false);
			Count = Count - 1;
		}
		else
		{
			selectedStates.set(position, true);
			Count = Count + 1;
		}
		// Redraws the rows so the changed tick shows, then shows, hides or relabels the confirm
		// button for the new count.
		trustAdapter.notifyDataSetChanged();	
		setSureAddButtonText(Count);
		
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel model)
	{
		return false;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
	{
	    return false;
	}
	
	@Override
    public boolean isPinnedHeaderListView()
    {
	    return true;
	}

	@Override
    public View getHeaderView()
    {
	    return null;
	}

	@Override
    public View getFooterView()
    {
	    return null;
	}

	@Override
    public void initView()
    {
	    super.initView();
        hostActivity = (AddTrustSoftActivity) getActivity();
		mListView = getListView();
		
		// A missing extra defaults to true, so the view opens in add mode unless the caller passes
		// false.
		addMode = hostActivity.getIntent().getBooleanExtra("ADD_OR_REMOVE", true);
		
		if (addMode)
		{
			hostActivity.setTitleText(R.string.add_trust_soft);
			// Both modes load the same two lists and differ only in the second argument to
			// getAppList; a true first argument gives the list shown under the system-app label.
			userApps = permissionLogDao.getAppList(false, false);			
			systemApps = permissionLogDao.getAppList(true, false);
		}
		else 
		{
			hostActivity.setTitleText(R.string.remove_trust_soft);
			userApps = permissionLogDao.getAppList(false, true);			
			systemApps = permissionLogDao.getAppList(true, true);
		}
		ListModel<InstalledAppInfo> userAppList = new ListModel<InstalledAppInfo>(userApps, getResources().getString(R.string.user_app), 0);
		ListModel<InstalledAppInfo> systemAppList = new ListModel<InstalledAppInfo>(systemApps, getResources().getString(R.string.syst_app), 0);
		
		listModels = new ArrayList<ListModel<InstalledAppInfo>>();
		listModels.add(userAppList);
		listModels.add(systemAppList);
		
		trustAdapter.setDataList(listModels);
		trustAdapter.notifyDataSetChanged();
		
		
		// The selection is rebuilt from scratch on each initView, so earlier ticks and Count are
		// discarded.
		int totalCount = trustAdapter.getDataList().size();
		selectedStates = new ArrayList<Boolean>();
		for (int i=0; i<totalCount; ++i)
		{
			selectedStates.add(false);
		}	
		Count = 0;
	}

	public final List<Boolean> getSelectedStates()
	{
		return selectedStates;
	}
	
	public void setSureAddButton(View button)
	{
		addTrustButton = button;
		// The listener keeps this view and reads its state through the static accessors when the
		// button is clicked.
		addTrustButton.setOnClickListener(new TrustSoftwareConfirmListener(this));
	}

	public void setSureAddButtonText(int count)
	{
		// With nothing selected the button is hidden; otherwise its label is the ok string
		// followed by the count wrapped in the bracket strings, so count 3 gives ok, left bracket,
		// 3, right bracket. The cast requires the stored button to be a TextView.
		if (count <= 0)
		{
			addTrustButton.setVisibility(View.GONE);
		}
		else
		{
			StringBuffer sb = new StringBuffer();
			sb.append(mContext.getString(R.string.ok)).append(mContext.getString(R.string.left_bracket)).append(count).append(mContext.getString(R.string.right_bracket));
			((TextView)addTrustButton).setText(sb.toString());
			addTrustButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void refreshListData()
	{
	}

}
