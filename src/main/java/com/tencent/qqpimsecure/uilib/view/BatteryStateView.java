/*
 * Combines a BatteryMeasureView, two percentage labels and a charging icon into one battery
 * indicator. setBatteryLevel takes a percentage and scales it to a pixel width of a 174dp image
 * for the measure view. It also writes the text to both labels and swaps the fill colour when the
 * level moves into another band. startBatteryCharge and endBatteryCharge switch the measure view's
 * animation together with the charging icon.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

public class BatteryStateView extends LinearLayout{

	private final int BatteryState_Low = 0;
	private final int BatteryState_Middle = 1;
	private final int BatteryState_High = 2;
	private BatteryMeasureView mBatteryMeasure = null;
	/**
	 * Last band applied; it starts at -1, which matches no band, so the first setBatteryLevel call
	 * always sets the background.
	 */
	private int mBatteryState = -1;

	private int mImageView_width = 0;
	public BatteryStateView(Context context) {
		super(context);
		this.initView(context);
	}

	public BatteryStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	private void initView(Context context){
		View view 
		= LayoutInflater.from(context).inflate(R.layout.layout_battery_state, null);
		LayoutParams lay 
		= new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(view, lay);
		this.mBatteryMeasure = (BatteryMeasureView)this.findViewById(R.id.battery_measure_view);

		float rate = context.getResources().getDisplayMetrics().density;
		// 174dp rounded to pixels; at density 1.5 that is (int)261.5 = 261.
		this.mImageView_width = (int)(174*rate+0.5F);
	}

	/**
	 * Bands: below 20 is low, 20 to 49 is middle, and 50 and above is high; negative values fall
	 * in low.
	 */
	private int getBatteryState(int batteryQuantity){
		if (batteryQuantity < 20)		return BatteryState_Low;
		else if(batteryQuantity < 50)	return BatteryState_Middle;
		else							return BatteryState_High;
	}

	private void setBatteryBgImage(int batteryState){
		switch (batteryState) {
		case BatteryState_High:
			this.mBatteryMeasure.setBatteryBgImage(R.drawable.battery_power_green);
			break;
		case BatteryState_Middle:
			this.mBatteryMeasure.setBatteryBgImage(R.drawable.battery_power_orange);
			break;
		case BatteryState_Low:
			this.mBatteryMeasure.setBatteryBgImage(R.drawable.battery_power_red);
		default:
			break;
		}
	}

	private void setBatteryLevelText(int batteryQuantity){
		TextView textView_above 
		= (TextView)this.findViewById(R.id.battery_level_text_above);
		textView_above.setText(batteryQuantity + "%");

		TextView textView_below 
		= (TextView)this.findViewById(R.id.battery_level_text_below);
		textView_below.setText(batteryQuantity + "%");
	}

	public void setBatteryLevel(int batteryQuantity){
		// Multiplies before dividing so integer division keeps precision: with 261 px and 37, 261
		// * 37 / 100 = 96 px. Values above 100 give a width wider than 174dp.
		int level = this.mImageView_width * batteryQuantity / 100;
		this.mBatteryMeasure.setBatteryLevel(level);
		setBatteryLevelText(batteryQuantity);

		// Changes the drawable only when the band differs from the last one, so repeated calls
		// within one band skip reloading it.
		if (this.getBatteryState(batteryQuantity) != this.mBatteryState){
			this.mBatteryState = getBatteryState(batteryQuantity);
			this.setBatteryBgImage(this.mBatteryState);
		}
	}

	private void startChargeAnimation(){
		this.mBatteryMeasure.startChargeAnim();
	}

	public void startBatteryCharge(){
		this.startChargeAnimation();
		this.findViewById(R.id.battery_charging_image).setVisibility(View.VISIBLE);
	}
	
	public void endBatteryCharge(){
		this.mBatteryMeasure.stopChargeAnim();
		this.findViewById(R.id.battery_charging_image).setVisibility(View.GONE);
	}
}
