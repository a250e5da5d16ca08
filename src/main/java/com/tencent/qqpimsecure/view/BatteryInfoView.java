/*
 * Shows a battery screen: charge level, temperature, voltage, health text, remaining
 * use/talk/standby time, the current power-save mode and a suggested mode. A battery broadcast
 * receiver, registered in onResume and unregistered in onPause, stores the level and reruns the
 * three refresh methods. Those methods read the cached settings in batteryData and the estimates
 * from batteryManager. refreshRemainHours keeps the last shown times as a baseline, and
 * updateRemainTimeDisplay later prints the signed change against that baseline and starts the
 * blink and refresh runnables. Helper listeners and runnables reach the private state through the
 * static accessors at the end.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.BatteryStateView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.BatteryInfoManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.text.DecimalFormat;

import unnamed.BatteryManagerDao;
import unnamed.BatteryStatsHelper;
import unnamed.BatteryInfoRefreshRunnable;
import unnamed.BatteryColorBlinkRunnable;
import unnamed.BatteryCostClickListener;
import unnamed.BatterySaveModeClickListener;
import unnamed.CheckStore;
import unnamed.DialogFactory;
import unnamed.Logger;
import unnamed.ServiceFacade;

public class BatteryInfoView extends BaseView implements
		View.OnClickListener
{

	/**
	 * Inner receiver for ACTION_BATTERY_CHANGED; it writes the view's batteryLevel and widgets
	 * directly through infoView.
	 */
	private final class BatteryReceiver extends BroadcastReceiver
	{
		private BatteryInfoView infoView;

		private BatteryReceiver()
		{
			super();
			
			infoView = BatteryInfoView.this;
		}

		/**
         * 若有变化，先重新获取数据，再在UI上反应
         */
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Only battery broadcasts are handled; onResume registers the receiver with a filter
			// for that single action.
			if(intent.getAction().equals((Intent.ACTION_BATTERY_CHANGED)))
			{
				// The level is scaled against "scale" with integer division, for example level 57
				// and scale 100 give 57, and level 7 of scale 30 gives 23.
				int current = intent.getIntExtra("level", 0);
				int level = intent.getIntExtra("scale", 100);

				//电量百分比
				infoView.batteryLevel = current * 100 / level;
				// The level is stored before the refresh calls further down, because all three of
				// them read batteryLevel.
				infoView.batteryStateView.setBatteryLevel(infoView.batteryLevel);

				//电池状态
				double temperature = intent.getIntExtra("temperature", 300);
				// The extra is read as tenths of a degree, so 300 becomes 30.0 and is shown with
				// the Celsius sign.
				temperature = temperature / 10;
				infoView.temperatureText.setText(temperature + "\u2103");
				double voltage = intent.getIntExtra("voltage", 3000);
				// The extra is read as millivolts, so 3000 becomes 3.0 and is shown as "3.0V".
				voltage = voltage / 1000;
				infoView.voltageText.setText(voltage + "V");
				// Above 50 degrees or above 5 V the state is abnormal and the charge level is not
				// considered; otherwise 20 percent or less asks for a charge.
				if(temperature > 50 || voltage > 5)
				{
					infoView.batteryStateText.setTextColor(infoView.mContext.getResources()
							.getColor(R.color.red));
					infoView.batteryStateText.setText(infoView.mContext
							.getString(R.string.battery_state_abnormal));
				}
				else
				{
					if(infoView.batteryLevel <= 20)
					{
						infoView.batteryStateText.setTextColor(infoView.mContext
								.getResources().getColor(R.color.red));
						infoView.batteryStateText.setText(infoView.mContext
								.getString(R.string.battery_state_need_charge));
					}
					else
					{
						infoView.batteryStateText
								.setTextColor(infoView.mContext.getResources()
										.getColor(
												R.color.list_item_title_text_color));
						infoView.batteryStateText.setText(infoView.mContext
								.getString(R.string.battery_state_fine));
					}
				}

				//此处包含了省电模式、剩余时间和省电建议
				infoView.updateSaveModeDisplay();
				// This runs after updateSaveModeDisplay and before updateSaveMessage; it replaces
				// the baseline hours with values for the new level.
				infoView.refreshRemainHours();
				infoView.updateSaveMessage();

				int status = intent.getIntExtra("status",
						BatteryManager.BATTERY_STATUS_UNKNOWN);

				// This check comes after the health text, so while charging the "in charge" text
				// overwrites any abnormal or low-battery text set above.
				if(status == BatteryManager.BATTERY_STATUS_CHARGING)
				{
					infoView.batteryStateView.startBatteryCharge();

					infoView.batteryStateText.setTextColor(infoView.mContext.getResources()
							.getColor(R.color.list_item_title_text_color));
					infoView.batteryStateText.setText(infoView.mContext
							.getString(R.string.battery_state_in_charge));
					infoView.findViewById(R.id.charge_image).setVisibility(View.VISIBLE);

				}
				else if(status == BatteryManager.BATTERY_STATUS_FULL
						|| status == BatteryManager.BATTERY_STATUS_NOT_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_DISCHARGING)
				{
					// Full, not charging and discharging all end the charge animation; an unknown
					// status leaves the animation and icon unchanged.
					infoView.batteryStateView.endBatteryCharge();
					infoView.findViewById(R.id.charge_image).setVisibility(View.GONE);
				}
			}
		}
	}

	private BatteryStateView batteryStateView;
	private TextView batterySaveMessageText;
	private TextView continuationTimeText;
	private TextView batteryStateText;
	private TextView temperatureText;
	private TextView voltageText;
	private TextView phoneTalkTimeText;
	private TextView standbyTimeText;
	private TextView saveModeText;
	private TextView saveModeSummaryText;
	private TextView suggestModeText;
	private View modeSelectView;
	private Button checkButton;
	private View batteryCostListView;

	private BatteryStatsHelper statsHelper;

	//计算增量用的几个变量
	private TextView continueAddText;
	private TextView phoneTalkAddText;
	private TextView standbyAddText;
	/**
	 * The old* values and continueHours hold the times last shown by refreshRemainHours; callHours
	 * and the new* values are the later estimates that updateRemainTimeDisplay compares against
	 * them.
	 */
	private double oldPhoneTalkHours;
	private double oldStandbyHours;
	private double continueHours;
	private double callHours;
	private double newStandbyHours;
	private double newContinueHours;
	private Handler handler;
	private BatteryInfoManager batteryManager;
	private Runnable refreshRunnable;
	private String tag = "BatteryInfoView";
	/**
	 * Percent of charge (0 to 100 for a normal scale) set only by the receiver; it stays 0 until
	 * the first broadcast arrives.
	 */
	private int batteryLevel;
	/**
	 * Blink step counter, reset to 0 in updateRemainTimeDisplay and changed by the blink runnable
	 * through the accessors.
	 */
	private int tickCount;
	private BatteryManagerDao batteryData = null;
	//增量文字闪烁时轮换使用的颜色
	private int[] blinkColors = {mContext.getResources().getColor(R.color.color_warnning),
			mContext.getResources().getColor(R.color.color_danger),
			mContext.getResources().getColor(R.color.color_safe),
			mContext.getResources().getColor(R.color.color_warnning),
			mContext.getResources().getColor(R.color.color_danger),
			mContext.getResources().getColor(R.color.color_safe),
			mContext.getResources().getColor(R.color.color_warnning),
			mContext.getResources().getColor(R.color.color_danger),
			mContext.getResources().getColor(R.color.color_safe),
			mContext.getResources().getColor(R.color.color_warnning),
			mContext.getResources().getColor(R.color.color_danger),
			mContext.getResources().getColor(R.color.color_safe),
			mContext.getResources().getColor(R.color.color_warnning),
			mContext.getResources().getColor(R.color.color_danger),
			mContext.getResources().getColor(R.color.color_safe)};
	/**
	 * One instance is kept so that onPause can unregister the same object that onResume
	 * registered.
	 */
	private BatteryReceiver batteryReceiver = new BatteryReceiver();

	public BatteryInfoView(Context context)
	{
        super(context);
        // The cache store supplies the save switch, save mode, charge state and power-save
        // multiplier read by every refresh method.
        batteryData = ServiceFacade.getCacheStore();
        batteryManager = (BatteryInfoManager)ManagerCreator.getManager(BatteryInfoManager.class);
        statsHelper = new BatteryStatsHelper();
    }


	/**
	 * 根据剩余时长的变化刷新显示
	 */

	public static void updateRemainTimeDisplay(final BatteryInfoView view)
	{
		// Recomputes all three times with the current multiplier and scales each by the charge
		// level, for example 20 h at level 50 gives 10 h.
		double factor = view.batteryData.getPowerSaveMultiplier();
		view.newContinueHours = view.batteryManager.getContinueRemainHours(factor)
				* view.batteryLevel / 100;
		view.callHours = view.batteryManager.getCallRemainHours(factor)
				* view.batteryLevel / 100;
		view.newStandbyHours = view.batteryManager.getStayRemainHours(factor)
				* view.batteryLevel / 100;

		view.continueAddText.setVisibility(View.VISIBLE);
		view.phoneTalkAddText.setVisibility(View.VISIBLE);
		view.standbyAddText.setVisibility(View.VISIBLE);

		// Each change is printed with a sign and its absolute value, for example 5.5 h new against
		// 4.0 h old gives "+ " and 1.5 h, and 3.0 against 4.0 gives "- " and 1.0 h.
		double addHours = view.callHours - view.oldPhoneTalkHours;
		if(addHours >= 0)
		{
			// Nothing here checks airplane mode, so the talk time is always compared with a
			// baseline that refreshRemainHours sets to 0 in airplane mode.
			view.phoneTalkAddText.setText("+ " + CheckStore.formatHours(view.mContext, addHours));
		}
		else
		{
			addHours *= -1;
			view.phoneTalkAddText.setText("- " + CheckStore.formatHours(view.mContext, addHours));
		}

		addHours = view.newStandbyHours - view.oldStandbyHours;
		if(addHours >= 0)
		{
			view.standbyAddText.setText("+ " + CheckStore.formatHours(view.mContext, addHours));
		}
		else
		{
			addHours *= -1;
			view.standbyAddText.setText("- " + CheckStore.formatHours(view.mContext, addHours));
		}

		// Unlike the other two rows, the continuation change uses one decimal and an "h" suffix
		// instead of formatHours, for example 1.24 prints as "1.2h".
		addHours = view.newContinueHours - view.continueHours;
		DecimalFormat format = new DecimalFormat("#0.0");
		if(addHours >= 0)
		{
			view.continueAddText.setText("+ " + format.format(addHours) + "h");
		}
		else
		{
			addHours *= -1;
			view.continueAddText.setText("- " + format.format(addHours) + "h");

		}
		view.tickCount = 0;

		// new Handler() binds to the calling thread's looper, so this method has to run on a
		// thread that has one, normally the UI thread.
		view.handler = new Handler();
		view.refreshRunnable = new BatteryColorBlinkRunnable(view);
		// The blink runnable is stored in fields so the runnable can read them back through
		// getHandler and getRefreshRunnable and repost itself.
		view.handler.postDelayed(view.refreshRunnable, 250);

		Handler handler = new Handler();
		// A separate handler runs the info refresh once after 5 seconds; it is not kept in a
		// field.
		handler.postDelayed(new BatteryInfoRefreshRunnable(view), 5000);

	}

	/**
	 * 根据充电状态和省电开关显示省电提示
	 */
	private void updateSaveMessage()
	{
		String suggestMessage;
		//正在充电时显示充电提示
		if(batteryData.isCharging())
		{
			// The charge state comes from the cached store, not from the broadcast status, so this
			// text can differ from the receiver's charging branch.
			batterySaveMessageText.setText(R.string.hint_power_changing_text);
		}
		else
		{
			long lastChargeTimeInMilis = batteryData.getLastChargeTime();
			long now = System.currentTimeMillis();
			Logger.debug(tag, "last charge time" + lastChargeTimeInMilis);
			Logger.debug(tag, "time now " + now);
			// Milliseconds since the last recorded charge; it is only used when a charge time is
			// stored.
			long diff = now - lastChargeTimeInMilis;

			//省电开关未打开
			if(!batteryData.isBatterySaveSwitch())
			{
				suggestMessage = mContext
						.getString(R.string.savemode_none_summary);
			}
			else
			{
				//尚无充电记录时，按省电模式显示比例
				if(lastChargeTimeInMilis == 0)
				{
					suggestMessage = mContext
							.getString(R.string.battery_save_intend);
					// A mode outside 0 to 2 leaves the message without a percentage.
					switch(batteryData.getBatterySaveMode())
					{
						case 0 :
							suggestMessage += "25%";
							break;
						case 1 :
							suggestMessage += "40%";
							break;
						case 2 :
							suggestMessage += "70%";
							break;
						default :
							break;
					}

				}
				else
				{
					//距上次充电不足1小时，显示还需等待的分钟数
					if(diff < 60 * 60 * 1000)
					{
						String add1 = mContext
								.getString(R.string.time_after_last_charge);
						// Rounds down to whole minutes left in the hour, for example a diff of 20
						// minutes (1,200,000 ms) gives (3,600,000 - 1,200,000) / 1000 / 60 = 40.
						int interval = ((int) ((60 * 60 * 1000 - diff) / 1000) / 60);
						String add2 = interval + mContext.getString(R.string.FEN_ZHONG);
						String add3 = mContext.getString(R.string.battery_recheck);
						suggestMessage = add1 + add2 + add3;

					}
					else
					{
						//电量为0时不更新提示
						if(batteryLevel != 0)
						{
							// The rate is cut to a whole number before the percent sign is added,
							// for example 37.8 becomes "37%".
							long remain = (long)(batteryData.getBatteryRemainingRate());

							String add1 = mContext
									.getString(R.string.battery_save_times);
							String add2 = remain + "%";
							
							suggestMessage = add1 + add2;

						}
						else
						{
							// Returning here leaves the message that was shown before unchanged.
							return;
						}
					}
				}
			}
			batterySaveMessageText.setText(suggestMessage);
		}

	}

	@Override
	public void initView()
	{
		// The layout is inflated without a parent and then added with full-size parameters, so
		// every findViewById below searches that layout.
		View activityView = mLayoutInflater.inflate(
				R.layout.layout_battery_info, null);

		addView(activityView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		batteryStateView = (BatteryStateView)findViewById(R.id.battery_state_view);
		batterySaveMessageText = (TextView)findViewById(R.id.battery_save_message);

		continuationTimeText = (TextView)findViewById(R.id.continuation_time_text);
		batteryStateText = (TextView)findViewById(R.id.battery_state_text);
		temperatureText = (TextView)findViewById(R.id.temperature_text);
		voltageText = (TextView)findViewById(R.id.voltage_text);
		phoneTalkTimeText = (TextView)findViewById(R.id.time_remain_for_phonetalk);
		standbyTimeText = (TextView)findViewById(R.id.time_remain_for_standby);
		saveModeText = (TextView)findViewById(R.id.savemode_text);
		saveModeSummaryText = (TextView)findViewById(R.id.savemode_summay_text);
		suggestModeText = (TextView)findViewById(R.id.suggest_mode_text);
		phoneTalkAddText = (TextView)findViewById(R.id.time_add_for_phonetalk);
		standbyAddText = (TextView)findViewById(R.id.time_add_for_standby);
		continueAddText = (TextView)findViewById(R.id.time_add_for_continuation);

		batteryCostListView = findViewById(R.id.battery_cost_list);
		// The helper listeners get this view and read its state through the static accessors.
		batteryCostListView.setOnClickListener(new BatteryCostClickListener(this));

		modeSelectView = findViewById(R.id.mode_select);
		checkButton = (Button)findViewById(R.id.check_button);
		checkButton.setOnClickListener(this);

		modeSelectView.setOnClickListener(new BatterySaveModeClickListener(this));
	}

	@Override
	public void onClick(View v)
	{
		if(v == checkButton)
		{
			// Only acts while the save switch is on; updateSaveModeDisplay also disables the
			// button when the switch is off.
			if(batteryData.isBatterySaveSwitch())
			{
				String msgAdd = null;
				boolean disableWifi = false;
				boolean disableSync = false;
				boolean disableBT = false;
				boolean disableGPS = false;
				int screenLightTime = 0;
				int screenLightLevel = 0;
				// Mode 0 passes brightness -1 and a 30 s timeout and turns nothing off. Modes 1
				// and 2 pass brightness 10 and a 15 s timeout; 1 turns off Wi-Fi, 2 also sync and
				// GPS. Bluetooth is never disabled. An unknown mode passes a null message and all
				// defaults.
				switch(batteryData.getBatterySaveMode())
				{
			    case 0 :
			        msgAdd = mContext.getString(R.string.battery_savemode_common);
			        screenLightTime = 30 * 1000;
			        screenLightLevel = -1;
			        disableWifi = false;
			        disableSync = false;
			        disableGPS = false;
			        break;
			    case 1 :
			        msgAdd = mContext.getString(R.string.battery_savemode_strong);
			        screenLightTime = 15 * 1000;
			        screenLightLevel = 10;
			        disableWifi = true;
			        disableSync = false;
			        disableGPS = false;
			        break;
			    case 2 :
			        msgAdd = mContext.getString(R.string.battery_savemode_extream);
			        screenLightTime = 15 * 1000;
			        screenLightLevel = 10;
			        disableWifi = true;
			        disableSync = true;
			        disableGPS = true;
			        break;
				}
				// The dialog receives the chosen settings together with the mode name as the
				// message text.
				DialogFactory.showDialog(mContext, disableWifi , screenLightLevel , screenLightTime,
						disableSync, disableGPS, disableBT, msgAdd);
			}
		}
	}

	/**
	 * 刷新续航、通话和待机的剩余时长显示
	 */
	private void refreshRemainHours()
	{
		// Sets the baselines that updateRemainTimeDisplay later compares against, each scaled by
		// the current batteryLevel.
		double factor = batteryData.getPowerSaveMultiplier();
		continueHours = batteryManager.getContinueRemainHours(factor)
				* batteryLevel / 100;
		continuationTimeText.setText(CheckStore.formatHours(mContext,
				continueHours));

		if(batteryData.isAirplaneModeOn())
		{
			// In airplane mode the talk time reads as switched off and its baseline becomes 0, so
			// a later talk-time change is measured from zero.
			phoneTalkTimeText.setText(R.string.YI_GUAN_BI);
			oldPhoneTalkHours = 0;
		}
		else
		{
			oldPhoneTalkHours = batteryManager.getCallRemainHours(factor) * batteryLevel
					/ 100;
			phoneTalkTimeText.setText(CheckStore.formatHours(mContext,
					oldPhoneTalkHours));
		}

		oldStandbyHours = batteryManager.getStayRemainHours(factor) * batteryLevel
				/ 100;
		standbyTimeText
				.setText(CheckStore.formatHours(mContext, oldStandbyHours));

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{

	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onTitleButtonClick(View view)
	{

	}

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			((Activity)mContext).unregisterReceiver(batteryReceiver);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);

		((Activity)mContext).registerReceiver(batteryReceiver, intentFilter);

		// These calls run right away with the stored batteryLevel, which is 0 before the first
		// broadcast, and the receiver reruns them once its broadcast arrives.
		updateSaveModeDisplay();
		refreshRemainHours();
		updateSaveMessage();

	}

	/**
	 * 根据各种状况下省电策略更新显示UI
	 */
	private void updateSaveModeDisplay()
	{
		String modeName = null;
		String modeSummary = null;
		// The mode color is the default; only the switch-off branch replaces it.
		int color = mContext.getResources().getColor(
				R.color.battery_savemode_color);
		if(batteryData.isBatterySaveSwitch())
		{
			checkButton.setEnabled(true);
			switch(batteryData.getBatterySaveMode())
			{
				case 0 :
					modeName = mContext
							.getString(R.string.battery_savemode_common);
					modeSummary = mContext
							.getString(R.string.savemode_summary_common);
					break;
				case 1 :
					modeName = mContext
							.getString(R.string.battery_savemode_strong);
					modeSummary = mContext
							.getString(R.string.savemode_summary_strong);
					break;
				case 2 :
					modeName = mContext
							.getString(R.string.battery_savemode_extream);
					modeSummary = mContext
							.getString(R.string.savemode_summary_extream);
					break;
				default :
					// For an unknown mode the name and summary stay null, so both texts are set to
					// null.
					break;

			}
		}
		else
		{
			checkButton.setEnabled(false);
			modeName = mContext.getString(R.string.savemode_none);
			modeSummary = mContext.getString(R.string.savemode_none_summary);
			color = mContext.getResources().getColor(
					R.color.list_item_left_text_color);
		}
		saveModeText.setTextColor(color);
		saveModeText.setText(modeName);
		saveModeSummaryText.setText(modeSummary);

		//电池电量低于20%，建议强势模式，其他情况则建议普通模式
		if(batteryLevel < 20 && batteryData.getBatterySaveMode() != 1)
		{

			String suggestMode = "(" + mContext.getString(R.string.suggest_mode);
			suggestMode += mContext.getString(R.string.battery_savemode_strong)
					+ ")";
			suggestModeText.setText(suggestMode);
			suggestModeText.setVisibility(View.VISIBLE);
		}
		else if(batteryData.getBatterySaveMode() != 0)
		{
			String suggestMode = "(" + mContext.getString(R.string.suggest_mode);
			suggestMode += mContext.getString(R.string.battery_savemode_common)
					+ ")";
			suggestModeText.setText(suggestMode);
			suggestModeText.setVisibility(View.VISIBLE);
		}
		else
		{
			suggestModeText.setVisibility(View.GONE);
		}

		String saveMessage = null;
		// The info bar follows the same rule as the suggestion above, but with the switch off it
		// shows the none summary instead.
		if(!batteryData.isBatterySaveSwitch())
		{
			saveMessage = mContext.getString(R.string.savemode_none_summary);
		}
		else if(batteryLevel < 20 && batteryData.getBatterySaveMode() != 1)
		{
			saveMessage = mContext.getString(R.string.suggest_mode);
			saveMessage += mContext
					.getString(R.string.battery_savemode_strong);
		}
		else if(batteryData.getBatterySaveMode() != 0)
		{
			saveMessage = mContext.getString(R.string.suggest_mode);
			saveMessage += mContext
					.getString(R.string.battery_savemode_common);
		}
		else
		{
			saveMessage = mContext.getString(R.string.battery_save_message);
		}
		// getInfoBarView comes from the base class; the message goes to its shared text area.
		getInfoBarView().setCommonText(saveMessage);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item)
	{
		return false;
	}


	// Accessors for the listeners and runnables in unnamed/.
	public static Context contextForBlink(BatteryInfoView v) { return v.mContext; }
	public static Context contextForChangeCommon(BatteryInfoView v) { return v.mContext; }
	public static Context contextForChangeExtreme(BatteryInfoView v) { return v.mContext; }
	public static Context contextForChangeMode(BatteryInfoView v) { return v.mContext; }
	public static Context contextForChangeStrong(BatteryInfoView v) { return v.mContext; }
	public static Context contextForChangeTitle(BatteryInfoView v) { return v.mContext; }
	public static Context contextForChangeToast(BatteryInfoView v) { return v.mContext; }
	public static Context contextForCloseLabel(BatteryInfoView v) { return v.mContext; }
	public static Context contextForCloseMode(BatteryInfoView v) { return v.mContext; }
	public static Context contextForCommonLabel(BatteryInfoView v) { return v.mContext; }
	public static Context contextForContinueTime(BatteryInfoView v) { return v.mContext; }
	public static Context contextForDialogTitle(BatteryInfoView v) { return v.mContext; }
	public static Context contextForExtremeLabel(BatteryInfoView v) { return v.mContext; }
	public static Context contextForInfoRefresh(BatteryInfoView v) { return v.mContext; }
	public static Context contextForModeDialog(BatteryInfoView v) { return v.mContext; }
	public static Context contextForModeRefresh(BatteryInfoView v) { return v.mContext; }
	public static Context contextForOpenCommon(BatteryInfoView v) { return v.mContext; }
	public static Context contextForOpenExtreme(BatteryInfoView v) { return v.mContext; }
	public static Context contextForOpenMode(BatteryInfoView v) { return v.mContext; }
	public static Context contextForOpenStrong(BatteryInfoView v) { return v.mContext; }
	public static Context contextForOpenTitle(BatteryInfoView v) { return v.mContext; }
	public static Context contextForOpenToast(BatteryInfoView v) { return v.mContext; }
	public static Context contextForStandbyTime(BatteryInfoView v) { return v.mContext; }
	public static Context contextForStrongLabel(BatteryInfoView v) { return v.mContext; }
	public static Context contextForTalkTime(BatteryInfoView v) { return v.mContext; }
	/**
	 * The rest of this list exposes private fields and the private refresh methods, as static
	 * methods that take the view as their first argument.
	 */
	public static BatteryManagerDao getBatteryData(BatteryInfoView v) { return v.batteryData; }
	public static BatteryStatsHelper getStatsHelper(BatteryInfoView v) { return v.statsHelper; }
	public static double getCallHours(BatteryInfoView v) { return v.callHours; }
	public static double getNewStandbyHours(BatteryInfoView v) { return v.newStandbyHours; }
	public static double getNewContinueHours(BatteryInfoView v) { return v.newContinueHours; }
	public static double getOldPhoneTalkHours(BatteryInfoView v) { return v.oldPhoneTalkHours; }
	public static double getOldStandbyHours(BatteryInfoView v) { return v.oldStandbyHours; }
	public static double getContinueHours(BatteryInfoView v) { return v.continueHours; }
	public static TextView getPhoneTalkTimeText(BatteryInfoView v) { return v.phoneTalkTimeText; }
	public static TextView getStandbyTimeText(BatteryInfoView v) { return v.standbyTimeText; }
	public static TextView getContinuationTimeText(BatteryInfoView v) { return v.continuationTimeText; }
	public static TextView getPhoneTalkAddText(BatteryInfoView v) { return v.phoneTalkAddText; }
	public static TextView getStandbyAddText(BatteryInfoView v) { return v.standbyAddText; }
	public static TextView getContinueAddText(BatteryInfoView v) { return v.continueAddText; }
	public static int[] getLevelColors(BatteryInfoView v) { return v.blinkColors; }
	public static int getTickCount(BatteryInfoView v) { return v.tickCount; }
	public static Handler getHandler(BatteryInfoView v) { return v.handler; }
	public static Runnable getRefreshRunnable(BatteryInfoView v) { return v.refreshRunnable; }
	/**
	 * The setters let a runnable move the baselines forward, so the next updateRemainTimeDisplay
	 * compares against values it stored there.
	 */
	public static void setOldPhoneTalkHours(BatteryInfoView v, double h) { v.oldPhoneTalkHours = h; }
	public static void setOldStandbyHours(BatteryInfoView v, double h) { v.oldStandbyHours = h; }
	public static void setContinueHours(BatteryInfoView v, double h) { v.continueHours = h; }
	/**
	 * Adds n to the counter and returns the new value, for example a tick count of 3 and n = 1
	 * return 4.
	 */
	public static int incrementTickCount(BatteryInfoView v, int n) { return v.tickCount += n; }
	public static void resetTickCount(BatteryInfoView v, int n) { v.tickCount = n; }
	/**
	 * Both runners call the private refresh methods, which read batteryLevel and batteryData just
	 * as the receiver's calls do.
	 */
	public static void runSaveModeUpdate(BatteryInfoView v) { v.updateSaveModeDisplay(); }
	public static void runSaveMessageUpdate(BatteryInfoView v) { v.updateSaveMessage(); }
}
