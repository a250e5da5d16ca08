/*
 * Shows network traffic as a summary panel plus a horizontally scrolling bar chart, with one bar
 * and one date label per NetworkInfoEntity. The constructor fetches the NetworkManager, and
 * initView inflates the layout and binds either the Wi-Fi or the GPRS set of views, as fixed once
 * in wifiMode by ProductConfig's tab mode. onResume and onTabResume register this view as the
 * manager's callback and post the last stored entity to TrafficMonitorHandler as message 0;
 * onChange posts each new entity the same way. The static accessors at the end let that handler
 * and the other helpers store networkInfoList and call the chart and panel builders. onPause
 * unregisters the callback and adjusts the manager's interval.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.NetworkInfoEntity;
import com.tencent.tmsecure.service.INetworkManagerCallBack;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;
import com.tencent.tmsecure.utils.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ClearLogsCancelListener;
import unnamed.ClearLogsConfirmListener;
import unnamed.CallUtil;
import unnamed.GridLineShape;
import unnamed.MenuHelper;
import unnamed.NetworkDataManager;
import unnamed.ProductConfig;
import unnamed.SizeFormatter;
import unnamed.TrafficMonitorHandler;

public class TrafficMonitorView extends BaseView implements View.OnClickListener, BaseUIPrefenrenceActivity.OnTabResumeListener, INetworkManagerCallBack {
	private NetworkDataManager trafficData;
	private HorizontalScrollView scrollView;
	/**
	 * Horizontal offset restored by scrollToSavedPosition; it is written from outside through
	 * setScrollX.
	 */
	private int scrollX = 0;
	private boolean firstLoad = true;
	/**
	 * Evaluated once per instance, so a later change of tab mode does not rebind views that
	 * initView already chose.
	 */
	private boolean wifiMode = ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.WIFI;
	private InfoBarView infoBar = null;
	/**
	 * Receives message 0 carrying an entity; every poster removes pending messages 0 and 1 first,
	 * so only the newest entity is still queued.
	 */
	private Handler handler = new TrafficMonitorHandler(this);
	/**
	 * Subtracted from the screen height to give the monitor layout its minimum height.
	 */
	private static int topBarHeight = 250;
	private NetworkManager networkManager;
	private Activity activity;
	private LinearLayout monitorLayout;

	private TextView totalGprsText;
	private TextView usedGprsMonthText;
	private TextView retailGprsMonthText;
	private TextView usedGprsDayText;
	private TextView usedWifiDayText;

	private TextView gprsPercentText;
	private TextView gprsPercentSuffixText;

	private LinearLayout gprsView;
	private LinearLayout flowLayout;
	private LinearLayout dateLayout;
	private LinearLayout loadBarLayout;
	private ImageView warningIcon;
	private boolean tabResumed;

	/**
	 * Width of each column in both the bar row and the date row, so every date label sits under
	 * its bar.
	 */
	private static int dateWidth = 45;
	private static int barWidth = 14;
	/**
	 * Height of the bar area; the tallest bar is scaled to 70% of it by getScaleFactor.
	 */
	private static int chartHeight = 120;

	private static int labelTextSize = 9;
	private static int labelBottomMargin = 10;
	private static int dateTopMargin = 4;

	/**
	 * One drawable is shared as the background of every bar column.
	 */
	private ShapeDrawable barDrawable = new ShapeDrawable(new GridLineShape(this));
	private ImageView progressView;

	private TextView dayTitleText;
	private TextView usedWifiTimeMonthText;
	private TextView usedWifiMonthText;
	/**
	 * Set only through setNetworkInfoList and must be non-null before getScaleFactor,
	 * buildFlowBars or buildDateLabels run.
	 */
	private List<NetworkInfoEntity> networkInfoList;

	public TrafficMonitorView(Context context) {
		super(context);
		this.activity = (Activity) context;
		networkManager = ManagerCreator.getManager(NetworkManager.class);
	}

	/**
	 * Finds the largest daily value in the list (Wi-Fi or GPRS field by mode) and returns pixels
	 * per unit so that value fills 70% of chartHeight. Example: a maximum of 1000 gives 120 * 0.7
	 * / 1000 = 0.084, so a day of 500 becomes a 42 px bar.
	 */
	private double getScaleFactor() {
		int chartMax = chartHeight;
		long maxFlow = 0;

		for (int i = 0; i < networkInfoList.size(); i++) {
			long currentFlow = 0;
			if (wifiMode) {
				currentFlow = networkInfoList.get(i).wifi_used_for_day;
			} else {
				currentFlow = networkInfoList.get(i).gprs_used_for_day;
			}
			if (currentFlow > maxFlow) {
				maxFlow = currentFlow;
			}
		}

		return chartMax * 0.7d / maxFlow;
	}

	/**
	 * Adds daily use in list order and returns the index of the first day whose running total
	 * exceeds getTotalGPRS, or -1 if it never does or the list is null. Example: plan 100, days
	 * 40, 50, 30 give totals 40, 90, 120, so the result is 2.
	 */
	private int findOverLimitIndex() {
		int result = -1;
		long sumflow = 0;

		if (networkInfoList != null) {
			for (int i = 0; i < networkInfoList.size(); i++) {
				if (wifiMode) {
					sumflow += networkInfoList.get(i).wifi_used_for_day;
				} else {
					sumflow += networkInfoList.get(i).gprs_used_for_day;
				}
				if (sumflow > trafficData.getTotalGPRS()) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Rebuilds flowLayout from scratch, one RelativeLayout column per entity, each holding a
	 * bottom-aligned bar and a size label placed above that bar.
	 */
	private void buildFlowBars() {
		LinearLayout layout = flowLayout;
		layout.removeAllViews();
		for (int i = 0; i < networkInfoList.size(); i++) {
			RelativeLayout item = new RelativeLayout(this.mContext);

			long totalGPRS = trafficData.getTotalGPRS();
			long currentFlow = 0;
			if (wifiMode) {
				currentFlow = networkInfoList.get(i).wifi_used_for_day;
			} else {
				currentFlow = networkInfoList.get(i).gprs_used_for_day;
			}
			// A negative value skips the bar and the label, leaving a column that has only its
			// background.
			if (currentFlow >= 0) {
				int normalLabelColor = Color.argb(255, 0, 0, 0);
				int labelColor = normalLabelColor;
				int limitLabelColor = Color.argb(255, 255, 102, 85);
				int normalColor = Color.argb(200, 106, 176, 230);
				int color = normalColor;
				int limitColor = Color.argb(200, 255, 102, 85);

				int limitIndex = -1;
				View bar = new View(this.mContext);
				// The bar needs an id so the label can be positioned ABOVE it; labels take 2000 +
				// i so their ids differ from bar ids.
				bar.setId(1000 + i);
				if (!wifiMode) {
					// In GPRS mode, the bars from the first over-limit day onward get the
					// red-orange colors; a zero plan counts as no limit, so the normal colors
					// stay.
					limitIndex = findOverLimitIndex();

					if (limitIndex != -1 && i >= limitIndex && totalGPRS != 0) {
						color = limitColor;
						labelColor = limitLabelColor;
					}
				}
				bar.setBackgroundColor(color);

				// Truncation can turn small traffic into 0 px, so any nonzero value is forced to 1
				// px. Example: 0.084 * 5 = 0.42 truncates to 0, then becomes 1.
				int height = (int) (getScaleFactor() * currentFlow);
				if (height == 0 && currentFlow != 0) {
					height = 1;
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(barWidth, height);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				item.addView(bar, params);

				TextView label = new TextView(this.mContext);
				label.setId(2000 + i);
				label.setTextSize(labelTextSize);
				label.setTextColor(labelColor);
				label.setSingleLine();
				label.setGravity(Gravity.CENTER_HORIZONTAL);

				// Days with no traffic get an empty label rather than a formatted zero.
				if (currentFlow == 0) {
					label.setText("");
				} else {
					label.setText(SizeFormatter.formatSizeShort(currentFlow, true));
				}

				RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				labelParams.bottomMargin = labelBottomMargin;
				labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				labelParams.addRule(RelativeLayout.ABOVE, bar.getId());
				item.addView(label, labelParams);
			}

			item.setBackgroundDrawable(barDrawable);

			// The column is 10 px taller than chartHeight, so the tallest bar and its label fit
			// inside it.
			layout.addView(item, new LinearLayout.LayoutParams(dateWidth, chartHeight + 10));
		}
	}

	/**
	 * Rebuilds dateLayout with one "month.day" label per entity, in the same order and width as
	 * the bars. getMonth is zero-based, hence the +1; for example 5 March gives "3.5".
	 */
	private void buildDateLabels() {
		LinearLayout layout = dateLayout;
		layout.removeAllViews();
		for (int i = 0; i < networkInfoList.size(); i++) {
			NetworkInfoEntity item = networkInfoList.get(i);

			TextView label = new TextView(this.mContext);
			String dateStr = String.valueOf(item.start_date.getMonth() + 1);
			dateStr = dateStr + "." + item.start_date.getDate();
			label.setText(dateStr);
			label.setTextSize(10);
			label.setGravity(Gravity.CENTER);
			label.setTextColor(Color.argb(255, 0, 0, 0));
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(dateWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			labelParams.topMargin = dateTopMargin;
			layout.addView(label, labelParams);
		}
	}

	/**
	 * Fills the GPRS-mode panel. It needs the GPRS views bound by initView and an infoBar set
	 * through setInfoBar. The month in the info text comes from the system clock, and the closing
	 * day comes from trafficData.
	 */
	private void updateMonthData(NetworkInfoEntity entity) {
		SimpleDateFormat df = new SimpleDateFormat("M");
		String month = df.format(new Date());
		infoBar.setCommonText(getResources().getString(R.string.close_day_is) + month + getResources().getString(R.string.YUE) + trafficData.getClosingDayForMonth() + getResources().getString(R.string.RI));

		long totalGPRS = trafficData.getTotalGPRS();
		// A zero plan means none is set, so a placeholder string is shown instead of a size.
		String str = totalGPRS == 0L ? mContext.getString(R.string.sync_set_associate_account_summry_null) : SizeFormatter.formatSizeShort(totalGPRS, true);
		totalGprsText.setText(str);

		usedGprsMonthText.setText(SizeFormatter.formatSizeShort(entity.gprs_used_for_month, true));
		long percent;
		if (trafficData.getTotalGPRS() != 0) {
			// Integer percentage of trafficData's monthly use rather than the entity's. Example:
			// 950 of 1000 gives 95, which is over 90, so the percent and remaining-traffic texts
			// turn red-orange.
			percent = trafficData.getGPRSUsedForMonth() * 100L / trafficData.getTotalGPRS();
		} else {
			// With no plan the percent is 100, but the percent texts are hidden below anyway.
			percent = 100L;
		}

		if (percent > 90L) {
			gprsPercentText.setTextColor(0xFFFF6655);
			retailGprsMonthText.setTextColor(0xFFFF6655);
		} else {
			gprsPercentText.setTextColor(0xFF047ECB);
			retailGprsMonthText.setTextColor(0xFF047ECB);
		}

		if (totalGPRS != 0) {
			gprsPercentText.setVisibility(View.VISIBLE);
			gprsPercentSuffixText.setVisibility(View.VISIBLE);
			// Anything above 999% is shown as ">10" followed by the by_times string instead of a
			// number.
			if (percent > 999L) {
				gprsPercentText.setText(">10" + mContext.getString(R.string.by_times));
			} else
				gprsPercentText.setText(percent + "%");
		} else {
			gprsPercentText.setVisibility(View.INVISIBLE);
			gprsPercentSuffixText.setVisibility(View.INVISIBLE);
		}

		if (totalGPRS != 0) {
			retailGprsMonthText.setVisibility(View.VISIBLE);
			retailGprsMonthText.setText(SizeFormatter.formatSizeShort(entity.gprs_retial_for_month, true));
		} else {
			retailGprsMonthText.setVisibility(View.INVISIBLE);
		}

		usedGprsDayText.setText(SizeFormatter.formatSizeShort(entity.gprs_used_for_day, true));
		usedWifiDayText.setText(SizeFormatter.formatSizeShort(entity.wifi_used_for_day, true));
		// The warning ratio uses the entity's own fields, falling back to 1.0 when gprs_total is
		// zero; the icon appears at 90% or more, but only when a plan is set.
		float used = entity.gprs_total == 0 ? 1.0f : (float) (entity.gprs_used_for_month) / (entity.gprs_total);
		if (totalGPRS != 0) {
			if (used >= 0.9f)
				warningIcon.setVisibility(View.VISIBLE);
			else {
				warningIcon.setVisibility(View.INVISIBLE);
			}
			// With a plan, the GPRS text block is shown and the day-usage block is hidden; without
			// a plan, the reverse.
			findViewById(R.id.layout_text_for_gprs).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_day_used_station).setVisibility(View.GONE);
		} else {
			warningIcon.setVisibility(View.INVISIBLE);
			findViewById(R.id.layout_text_for_gprs).setVisibility(View.GONE);
			findViewById(R.id.layout_day_used_station).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the Wi-Fi-mode panel, so it needs the Wi-Fi views bound by initView and an infoBar.
	 * The status text comes from a freshly built NetworkDataManager.
	 */
	private void refreshViews(NetworkInfoEntity entity) {
		if (new NetworkDataManager(BelnoNorApplication.getAppContext()).getNetWorkServiceStatus())
			infoBar.setCommonText(R.string.network_check_open);
		else {
			infoBar.setCommonText(R.string.network_check_close);
		}

		// In Wi-Fi mode this view's title was changed to Wi-Fi used time in initView, so it shows
		// today's Wi-Fi time rather than GPRS bytes.
		usedGprsDayText.setText(SizeFormatter.formatWifiTime(mContext, entity.wifi_usedTime_for_day));
		usedWifiDayText.setText(SizeFormatter.formatSizeShort(entity.wifi_used_for_day, true));

		usedWifiTimeMonthText.setText(SizeFormatter.formatWifiTime(mContext, entity.wifi_usedTime_for_month));

		usedWifiMonthText.setText(SizeFormatter.formatSizeShort(entity.wifi_used_for_month, true));
	}

	/**
	 * A negative saved offset is clamped to 0 before scrolling.
	 */
	private void scrollToSavedPosition() {
		if (scrollX < 0) {
			scrollX = 0;
		}
		scrollView.scrollTo(scrollX, 0);
	}

	private void showScrollView() {
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-posts the last entity stored by trafficData, so the view redraws without waiting for a
	 * change callback.
	 */
	public final void sendLastInfo() {
		handler.removeMessages(1);
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(0);
		msg.obj = trafficData.getLastNetworkInfoEntity();
		msg.sendToTarget();
	}

	/**
	 * Build.VERSION.SDK is a string and is parsed here. The fading call is only attempted above
	 * Donut, and any reflection failure is only printed, leaving the scroll view unchanged.
	 */
	private void enableScrollbarFading() {
		// looked up by reflection so that platforms without the method are skipped
		if (new Integer(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.DONUT)
			try {
				Method m = HorizontalScrollView.class.getMethod("setScrollbarFadingEnabled", new Class[] { Boolean.TYPE });

				m.invoke(scrollView, new Object[] { Boolean.valueOf(true) });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	@Override
	public void initView() {
		// The inflated layout is added with weight 1 so it takes the free height of this view.
		final View monitorView = mLayoutInflater.inflate(R.layout.layout_traffic_monitor, null);
		LinearLayout.LayoutParams container = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		container.weight = 1;
		addView(monitorView, container);

		trafficData = new NetworkDataManager(BelnoNorApplication.getAppContext());

		// Only the views of the current mode are bound; the other mode's fields stay null, so
		// updateMonthData suits GPRS mode and refreshViews suits Wi-Fi mode.
		if (wifiMode) {
			findViewById(R.id.layout_gprs_used_for_month).setVisibility(View.GONE);
			findViewById(R.id.gprs_used_for_month_per).setVisibility(View.GONE);
			findViewById(R.id.layout_text).setVisibility(View.GONE);
			findViewById(R.id.gprs_percent_view).setVisibility(View.GONE);

			dayTitleText = ((TextView) findViewById(R.id.gprs_used_for_day_title));
			dayTitleText.setText(R.string.hint_wifi_used_time);
			usedGprsDayText = ((TextView) findViewById(R.id.gprs_used_for_day));
			usedWifiDayText = ((TextView) findViewById(R.id.wifi_used_for_day));
			usedWifiTimeMonthText = ((TextView) findViewById(R.id.wifi_used_time_for_month));

			usedWifiMonthText = ((TextView) findViewById(R.id.wifi_used_for_month));

			gprsView = ((LinearLayout) findViewById(R.id.showGPRSView));
			scrollView = ((HorizontalScrollView) findViewById(R.id.srollGPRSView));
			flowLayout = ((LinearLayout) findViewById(R.id.GPRSFlowAndImage));
			dateLayout = ((LinearLayout) findViewById(R.id.GPRSDate));
			loadBarLayout = (LinearLayout) findViewById(R.id.loadGPRSBar);
			monitorLayout = (LinearLayout) findViewById(R.id.gprs_traffic_monitor_layout);
			// Example: a screen height of 800 gives a minimum height of 550 px.
			monitorLayout.setMinimumHeight(CallUtil.getScreenHeight(mContext) - topBarHeight);
		} else {
			findViewById(R.id.layout_wifi_used_for_month).setVisibility(View.GONE);

			totalGprsText = ((TextView) findViewById(R.id.gprs_total_for_month));
			usedGprsMonthText = ((TextView) findViewById(R.id.gprs_used_for_month));
			gprsPercentText = ((TextView) findViewById(R.id.gprs_used_for_month_per));
			gprsPercentSuffixText = ((TextView) findViewById(R.id.gprs_used_for_month_text));
			retailGprsMonthText = ((TextView) findViewById(R.id.gprs_retail_for_month));
			usedGprsDayText = ((TextView) findViewById(R.id.gprs_used_for_day));
			usedWifiDayText = ((TextView) findViewById(R.id.wifi_used_for_day));
			warningIcon = ((ImageView) findViewById(R.id.dangress_for_gprs));
			monitorLayout = (LinearLayout) findViewById(R.id.gprs_traffic_monitor_layout);
			monitorLayout.setMinimumHeight(CallUtil.getScreenHeight(mContext) - topBarHeight);
			gprsView = ((LinearLayout) findViewById(R.id.showGPRSView));
			scrollView = ((HorizontalScrollView) findViewById(R.id.srollGPRSView));
			flowLayout = ((LinearLayout) findViewById(R.id.GPRSFlowAndImage));
			dateLayout = ((LinearLayout) findViewById(R.id.GPRSDate));
			loadBarLayout = (LinearLayout) findViewById(R.id.loadGPRSBar);
		}
		progressView = (ImageView) monitorView.findViewById(R.id.progressBar);
		// The spinner starts only if the layout shows it; the linear interpolator keeps the
		// rotation speed steady.
		if (progressView.getVisibility() == View.VISIBLE) {
			final Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
			anim.setInterpolator(new LinearInterpolator());
			anim.setStartOffset(0);
			progressView.startAnimation(anim);
		}

		super.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_bg_color));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Callback from NetworkManager. Like sendLastInfo, it hands the entity to the handler after
	 * clearing pending messages 0 and 1, so a burst of changes collapses to the newest one.
	 */
	@Override
	public void onChange(NetworkInfoEntity obj) {
		handler.removeMessages(1);
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(0);
		msg.obj = obj;
		msg.sendToTarget();
	}

	@Override
	public void onClick(View view) {
		// Only a null view triggers anything: this activity finishes and MainActivity starts with
		// clear-top, new-task and single-top flags, so an existing instance is brought forward.
		if (view == null) {
			activity.finish();
			Intent nIntent = new Intent(mContext, MainActivity.class);
			nIntent.setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(nIntent);
		} else if (view == null)
			activity.finish();
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreate() {
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	/**
	 * Builds the shared menu and then appends the help item.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuHelper.initMenu(menu);
		HelpActivity.addHelpMenuItem(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		// Id 17 opens a confirmation dialog whose listeners get this view and the dialog; any
		// other id is passed to HelpActivity. Every path returns true.
		switch (item.getId()) {
			case 17:
				final Dialog dialog = new Dialog(mContext);
				dialog.setTitle(getResources().getString(R.string.TI_XING));
				dialog.setMessage(getResources().getString(R.string.QUE_DING_YAO_QING_KONG_WANG_LUO_LIU_LIANG_SHU_JU_JI_LU));
				dialog.setPositiveButton(R.string.ok, new ClearLogsConfirmListener(this, dialog), 2);
				dialog.setNegativeButton(R.string.cancel, new ClearLogsCancelListener(this, dialog), 2);
				dialog.show();
				break;
			default:
				HelpActivity.onHelpMenuSelected(item, activity);
				break;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.networkManager != null) {
			this.networkManager.removeCallBack(this);
		}
		networkManager.setInterval(2);
		networkManager.notifyConfigChange();
		networkManager.setInterval(3);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared first so that rebuilding it each time does not duplicate items.
		menu.clear();
		MenuHelper.initMenu(menu);
		HelpActivity.addHelpMenuItem(menu);
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		onTabResume();
		networkManager.setInterval(1);
		networkManager.notifyConfigChange();

		tabResumed = false;
	}

	@Override
	public void onTabResume() {
		this.networkManager.addCallBack(this);
		Log.i("mNetworkManager", "mNetworkManager addCallBack 444");
		sendLastInfo();
	}

	public void onTitleButtonClick(View view) {
	}

	/**
	 * Must be called before updateMonthData or refreshViews, which both write to infoBar.
	 */
	public void setInfoBar(InfoBarView view) {
		infoBar = view;
	}

	// Accessors for the handler, runnables and listeners in unnamed/.
	public static boolean isWifiMode(TrafficMonitorView v) { return v.wifiMode; }
	public static Handler getHandler(TrafficMonitorView v) { return v.handler; }
	public static LinearLayout getDateLayout(TrafficMonitorView v) { return v.dateLayout; }
	public static LinearLayout getLoadBarLayout(TrafficMonitorView v) { return v.loadBarLayout; }
	public static HorizontalScrollView getScrollView(TrafficMonitorView v) { return v.scrollView; }
	public static List<NetworkInfoEntity> getNetworkInfoList(TrafficMonitorView v) { return v.networkInfoList; }
	public static LinearLayout getGprsView(TrafficMonitorView v) { return v.gprsView; }
	public static NetworkManager getNetworkManager(TrafficMonitorView v) { return v.networkManager; }
	public static NetworkDataManager getTrafficData(TrafficMonitorView v) { return v.trafficData; }
	public static boolean isFirstLoad(TrafficMonitorView v) { return v.firstLoad; }
	public static boolean isTabResumed(TrafficMonitorView v) { return v.tabResumed; }
	public static Context getViewContext(TrafficMonitorView v) { return v.mContext; }
	public static Context getFlowContext(TrafficMonitorView v) { return v.mContext; }
	public static Context getDateContext(TrafficMonitorView v) { return v.mContext; }
	public static Context getMonitorContext(TrafficMonitorView v) { return v.mContext; }
	public static int getBarWidth() { return barWidth; }
	public static void setScrollX(TrafficMonitorView v, int x) { v.scrollX = x; }
	/**
	 * Only replaces the reference; the bars and dates change only when buildFlowBars and
	 * buildDateLabels run again.
	 */
	public static void setNetworkInfoList(TrafficMonitorView v, List<NetworkInfoEntity> list) { v.networkInfoList = list; }
	/**
	 * Stores the value as given, so a caller can set firstLoad back to true.
	 */
	public static void markFirstLoadDone(TrafficMonitorView v, boolean first) { v.firstLoad = first; }
	public static void markTabResumed(TrafficMonitorView v, boolean resumed) { v.tabResumed = resumed; }
	public static void refreshViews(TrafficMonitorView v, NetworkInfoEntity e) { v.refreshViews(e); }
	public static void updateMonthData(TrafficMonitorView v, NetworkInfoEntity e) { v.updateMonthData(e); }
	public static void buildDateLabels(TrafficMonitorView v) { v.buildDateLabels(); }
	public static void buildFlowBars(TrafficMonitorView v) { v.buildFlowBars(); }
	public static void enableScrollbarFading(TrafficMonitorView v) { v.enableScrollbarFading(); }
	public static void showScrollView(TrafficMonitorView v) { v.showScrollView(); }
	public static void restoreScrollPosition(TrafficMonitorView v) { v.scrollToSavedPosition(); }
}
