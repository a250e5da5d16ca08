/*
 * Draws a battery fill bar whose visible width, in pixels, is set by setBatteryLevel. dispatchDraw
 * clips the children to a strip that starts 76dp from the left and is mBatteryMeasure pixels wide.
 * An optional charging animation slides the image_anim child sideways, repeating forever. Changing
 * the level while the animation runs restarts it with the new distance.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqpimsecurepad.R;

public class BatteryMeasureView extends LinearLayout{

	private Context mContext;
	/**
	 * Fill width in pixels, not a percentage; BatteryStateView passes a width it has already
	 * scaled.
	 */
	private int mBatteryMeasure = 100;
	private Animation mAnim = null;
	private ImageView mAnimView = null;
	
	public BatteryMeasureView(Context context) {
		super(context);
		initView(context);
		mContext = context;
	}
	
	public BatteryMeasureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		mContext = context;
	} 
	
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.layout_battery_measure, null);
		LayoutParams lay = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, lay);
		mAnimView = (ImageView)findViewById(R.id.image_anim);
	}
	public void setBatteryBgImage(int resourceID){
		ImageView imageView_measure = (ImageView)findViewById(R.id.image_measure);
		imageView_measure.setBackgroundDrawable(mContext.getResources().getDrawable(resourceID));
	}
	
	private void resetAnim(){
		if (this.mAnim != null && this.mAnim.hasStarted()){
			this.stopChargeAnim();
			this.startAnim();
		}
	}
	public void setBatteryLevel(int batteryQuantity){
		this.mBatteryMeasure = batteryQuantity;
		// Restarts only an animation that exists and has begun, so its travel distance picks up
		// the new level; a stopped bar stays still.
		if (this.mAnim != null && this.mAnim.hasStarted()){
			this.stopChargeAnim();
			this.startAnim();
		}
	}
	
	private void startAnim(){
		float rate = mContext.getResources().getDisplayMetrics().density;
		// Travel distance is the 76dp offset rounded to pixels plus the fill width; at density 2.0
		// and a level of 100 that is (int)152.5 + 100 = 252 px.
		mAnim 
		= new TranslateAnimation
		(0, (int)(76*rate+0.5F)
		+ 0 + mBatteryMeasure, 0, 0);
		mAnim.setDuration(1500);
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setRepeatCount(Animation.INFINITE);
		
		mAnimView.startAnimation(mAnim);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		float rate = mContext.getResources().getDisplayMetrics().density;
		// Clips from 76dp to 76dp plus the level, over the full height; a level of 0 gives an
		// empty clip, so no children are drawn.
		canvas.clipRect((int)(76*rate+0.5F), 0, (int)(76*rate+0.5F) + this.mBatteryMeasure, 0+this.getHeight());
		canvas.save();
		super.dispatchDraw(canvas);
	}
	
	public void startChargeAnim(){
		this.startAnim();
	}
	
	/**
	 * Setting mAnim to null makes setBatteryLevel skip the restart until startChargeAnim is called
	 * again.
	 */
	public void stopChargeAnim(){
		this.mAnimView.clearAnimation();
		this.mAnim = null;
	}

}
