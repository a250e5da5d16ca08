/*
 * Wraps an inflated layout_progressbar layout that holds a progress bar and a text label echoing
 * its value as a percentage. setProgress keeps the primary and secondary progress equal and the
 * label in step, and the animation methods start and stop the animation in the bar's progress
 * layer.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

public class ProgressBarView extends LinearLayout {
	private ProgressBar mProgressBar = null;
	private TextView mProgressText = null;

	public ProgressBarView(Context context) {
		super(context);
		initProgressBar(context);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initProgressBar(context);
	}

	private void initProgressBar(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_progressbar, null);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = (ProgressBar)contentView.findViewById(R.id.progressbar);
		mProgressText = (TextView)contentView.findViewById(R.id.progress_text);
	}
	
	/**
	 * Returns 0 when the bar view was not found in the layout.
	 */
	public int getProgress(){
		if (null == mProgressBar)
			return 0;
		
		return mProgressBar.getProgress();
	}
	
	public void setProgress(int progress){
		if (null != mProgressBar){
			mProgressBar.setProgress(progress);
			mProgressBar.setSecondaryProgress(progress);
			// For example, 35 shows "35%".
			mProgressText.setText(progress + "%");
		}
	}
	
	/**
	 * Requires the bar's progress drawable to be a LayerDrawable whose progress layer is an
	 * AnimationDrawable; setOneShot(false) makes the frames loop until stopAnimation is called.
	 */
	public void startAnimation(){
		AnimationDrawable ad = (AnimationDrawable) ((LayerDrawable) mProgressBar.getProgressDrawable())  
        		.findDrawableByLayerId(android.R.id.progress);
		ad.setOneShot(false);
		ad.start();
	}
	
	public void stopAnimation(){
		AnimationDrawable ad = (AnimationDrawable) ((LayerDrawable) mProgressBar.getProgressDrawable())  
        		.findDrawableByLayerId(android.R.id.progress);
		ad.stop();
	}
}
