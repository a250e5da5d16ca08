/*
 * Base for tabbed software lists that need the download service. onCreate starts DownloadService
 * and binds it through a SoftwareListServiceConnection, and onDestroy unbinds it. downloadBinder
 * is a public field read through getDownloadBinder, and it stays null until something assigns it.
 * Menu and context-menu calls go to the current tab's view before the superclass handles them.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationListActivity;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;

import java.util.Hashtable;

import unnamed.SoftwareListServiceConnection;

public abstract class BaseSoftwareListActivity extends BaseNavigationListActivity {
	public DownloadService.DownloadBinder downloadBinder;

	private ServiceConnection serviceConnection;

	public BaseSoftwareListActivity() {
		new Hashtable<String, Integer>();
		serviceConnection = new SoftwareListServiceConnection(this);
	}

	public final DownloadService.DownloadBinder getDownloadBinder() {
		return downloadBinder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting the service as well as binding it keeps the service running after the
		// unbindService in onDestroy, because unbinding does not stop a started service.
		startService(new Intent(this, DownloadService.class));
		bindService(new Intent(this, DownloadService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Unbinds before super.onDestroy, which pairs with the bind in onCreate.
		unbindService(serviceConnection);
		super.onDestroy();
	}

	// The options menu and the rows' long-press menus are the current tab's, as in VirusScanActivity.
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		getCurrentView().onCreateContextMenu(menu, v, menuInfo);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getCurrentView().onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		getCurrentView().onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		getCurrentView().onOptionsItemSelected(menuModel);
		return super.onOptionsItemSelected(menuModel);
	}
}
