/*
 * Combines a switching advertisement area with a row of dot indicators, one dot per advertisement.
 * setAdvertiseBimtaps passes the images and titles to the inner BaseAdvertiseView, gives it an
 * AdvertiseDotHandler bound to this view, and rebuilds the dots. The handler then reads and
 * updates currentIndex and the dot images through the static accessors. startScroll starts the
 * inner view's switching.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqpimsecurepad.R;

import unnamed.AdvertiseDotHandler;

public class AdvertiseView extends LinearLayout
{

    private BaseAdvertiseView advertiseView;

    private LinearLayout indexLayout;

    private ImageView[] indexViews;

    /**
     * Stays -1 until the dot handler stores an index through setCurrentIndex.
     */
    private int currentIndex = -1;

    /**
     * Screen density, used to turn dp margins into pixels for the dots.
     */
    private float density;

    private Context context;

    private Handler handler = new AdvertiseDotHandler(this);
    
	public AdvertiseView( Context context )
	{
		super(context);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		View view = LayoutInflater.from(context).inflate(R.layout.advertise_view_layout, null);
		advertiseView = (BaseAdvertiseView)view.findViewById(R.id.advertise_view);
		indexLayout = (LinearLayout)view.findViewById(R.id.index_layout);
		addView(view);
	}
	
	public AdvertiseView( Context context, AttributeSet attrs )
	{
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		View view = LayoutInflater.from(context).inflate(R.layout.advertise_view_layout, null);
		addView(view);
		// Here the children are looked up after the inflated layout is added, while the other
		// constructor searches the inflated view before adding it; both reach the same two
		// children.
		advertiseView = (BaseAdvertiseView)this.findViewById(R.id.advertise_view);
		indexLayout = (LinearLayout)this.findViewById(R.id.index_layout);
	}

	// Accessors used by the dot handler
	public static int getCurrentIndex(AdvertiseView view)
	{
		return view.currentIndex;
	}

	public static int setCurrentIndex(AdvertiseView view, int index)
	{
		view.currentIndex = index;
		return index;
	}

	public static ImageView[] getIndexViews(AdvertiseView view)
	{
		return view.indexViews;
	}
	
	public final void startScroll()
	{
	    advertiseView.startSwitching();
	}
	
	public void setAdvertiseBimtaps(Bitmap bitmaps[], String title[])
	{
		// Null or empty input is ignored, leaving any earlier advertisements and dots in place.
		if (bitmaps != null && bitmaps.length != 0)
		{
			advertiseView.setAdvertiseBitmap(bitmaps, title);
			
			advertiseView.setHandler(handler);
			indexViews = new ImageView[bitmaps.length]; 
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			    LayoutParams.WRAP_CONTENT,
			    LayoutParams.WRAP_CONTENT);
			// The margins are 5 dp on three sides and 3 dp below; at density 2.0 that gives 10,
			// 10, 10 and 6 pixels, with fractions cut off by the int cast.
			params.leftMargin = (int)(density * 5);
			params.rightMargin = (int)(density * 5);
			params.topMargin = (int)(density * 5);
			params.bottomMargin = (int)(density * 3);

			// Old dots are removed first so repeated calls don't pile up; each new dot starts
			// white and all dots share one layout params object.
			indexLayout.removeAllViews();
			for (int i=0; i<bitmaps.length; i++)
			{
				indexViews[i] = new ImageView(context);
				indexViews[i].setImageResource(R.drawable.scroll_ad_dot_white);
				indexLayout.addView(indexViews[i], params);
			}
		}
	}
	
	public void setCallback(BaseAdvertiseView.ClickCallback callback)
	{
		advertiseView.setClickCallback(callback);
	}
}
