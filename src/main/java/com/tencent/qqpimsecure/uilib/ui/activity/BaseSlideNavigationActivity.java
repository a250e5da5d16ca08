/*
 * Turns the navigation buttons into swipeable pages held in a ViewFlipper, pairing each button
 * with the page at the same position in mNavigationViewList. getMainView loads every page into the
 * flipper and advances it to the starting index. onCreate then routes touches on the flipper and
 * its pages into a GestureDetector, where a horizontal fling moves mCurrentIndex one step and
 * selects the matching button. setCurrentView takes the clicked view and the previously selected
 * id and steps the flipper one animated page at a time to the new position. onCreate dereferences
 * mViewFlipper right after super.onCreate, so getMainView must have run by then.
 */
package com.tencent.qqpimsecure.uilib.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public abstract class BaseSlideNavigationActivity extends BaseNavigationActivity
		implements GestureDetector.OnGestureListener, View.OnTouchListener {
	
	protected ViewFlipper mViewFlipper;
	private GestureDetector mGestureDetector;
	/**
	 * Position of the shown page, shared by the flipper, the button list and the page list; stays
	 * -1 until getMainView reads getNavigationIndex.
	 */
	private int mCurrentIndex = -1;
	
	private void addToViewFlipper(BaseView view) {
		mViewFlipper.addView(view);
	}
	
	private void addToViewFlipper(List<BaseView> list) {
		for (BaseView view : list) {
			mViewFlipper.addView(view);
		}
	}
	
	/**
	 * Moves the index forward first and undoes the move when it would pass the end. For example,
	 * with 3 buttons at index 2 it becomes 3, fails the bound and returns to 2, so a fling on the
	 * last page does nothing.
	 */
	private void setNextNavigationItem() {
		mCurrentIndex++;
		if(mCurrentIndex < mNavigationButtonList.size() ){		
			setCurrentNavigationItem(mNavigationButtonList.get(mCurrentIndex).getId());
		}else{
			mCurrentIndex--;			
		}
	}
	
	/**
	 * Mirror of the forward step: at index 0 it drops to -1, fails the check and returns to 0, so
	 * a fling on the first page is ignored.
	 */
	private void setPreviousNavigationItem() {
		mCurrentIndex--;
		if(mCurrentIndex >=0 ){
			setCurrentNavigationItem(mNavigationButtonList.get(mCurrentIndex).getId());
		}else{
			mCurrentIndex++;
		}
	}
	
	/**
	 * Walks the whole view tree recursively and attaches this listener only to non-clickable
	 * layouts, images and text views, so swipes that start on them reach the gesture detector
	 * while clickable children keep their own handling. Button is excluded by name because it
	 * extends TextView.
	 */
	private void setTouchListener(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof ImageView || view instanceof TextView
					|| view instanceof LinearLayout
					|| view instanceof RelativeLayout
					|| view instanceof FrameLayout
					|| view instanceof TableLayout || view instanceof GridView) {
				if(!(view instanceof Button) && !view.isClickable()){
					view.setOnTouchListener(this);
				}
			}
			if (view instanceof ViewGroup) {
				setTouchListener((ViewGroup) view);
			}
		}
	}
	
	/**
	 * Animations are loaded on every call: the new page slides in from the right and the old one
	 * leaves to the left; showPreviousView uses the opposite pair.
	 */
	private void showNextView() {
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out));
		mViewFlipper.showNext();		
	}
	
	private void showPreviousView() {
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out));
		mViewFlipper.showPrevious();
	}
	
	@Override
	public View getMainView(LayoutInflater inflater) {
		// A fresh flipper is built on each call, but it is filled only while mCurrentView is still
		// null.
		mViewFlipper = new ViewFlipper(this);
		if (mCurrentView == null) {
			mNavigationViewList = getNavigationViewList();
			if (mNavigationViewList.size() != 0) {
				addToViewFlipper(mNavigationViewList);
				mCurrentIndex = getNavigationIndex();
				if(mCurrentIndex >=0){
					if(mNavigationButtonList != null && mNavigationButtonList.size() != 0 ){
						// The button is looked up by the page index, so getNavigationIndex must
						// stay below the button count whenever buttons exist.
						mCurrentNavigationItem = mNavigationButtonList.get(mCurrentIndex)
							.getId();
					}					
					mCurrentView = (BaseView) mViewFlipper.getChildAt(mCurrentIndex);
					// The flipper starts on child 0, and no animations are set yet, so calling
					// showNext index times jumps straight to the start page; for example, index 2
					// means two calls.
					int count = mCurrentIndex;
					if(mCurrentIndex != 0){
						for(int i=0; i<count; i++){
							mViewFlipper.showNext();
						}
					}
				}
			}
		}
		return mViewFlipper;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity serves as the detector's listener, so every touch passed through onTouch
		// ends in the callbacks below.
		mGestureDetector = new GestureDetector(this);
		mViewFlipper.setOnTouchListener(this);
		int count = mViewFlipper.getChildCount();
		for (int i = 0; i < count; i++) {
			BaseView view = (BaseView) mViewFlipper.getChildAt(i);
			view.setOnTouchListener(this);
		}
	}
	
	/**
	 * Returning true consumes the down event; onTouch returns the detector's result, and a view
	 * whose listener declines ACTION_DOWN gets no later events, so no fling would be seen.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal travel of more than 100 pixels counts, and velocity is ignored. For
		// example, a swipe from x=400 to x=250 travels 150 leftward and shows the next page, while
		// 80 pixels in either direction does nothing.
		if (e1.getX() - e2.getX() > 100) {
			setNextNavigationItem();
		} else if (e2.getX() - e1.getX() > 100) {
			setPreviousNavigationItem();
		}
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {

	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public void setCurrentNavigationItem(int id) {
		super.setCurrentNavigationItem(id);
	}
	
	@Override
	public void setCurrentNavigationItem(View view) {
		super.setCurrentNavigationItem(view);
	}
	
	/**
	 * 设置当前的视图
	 * 
	 * @param view
	 *            触发的视图
	 */
	@Override
	public int setCurrentView(View view, int mCurrentNavigationItem) {
		// Position of the previously selected id in the button list; it stays -1 when that id
		// matches no button, and then the flipper is not stepped at all.
		int fromHashCode = -1;
		
		int size = mNavigationButtonList.size();
		// The loop does not break, so if ids repeat, the last matching position wins.
		for (int i = 0; i < size; i++) {
			if (mNavigationButtonList.get(i).getId() == mCurrentNavigationItem) {
				fromHashCode = i;
			}
		}
		
		size = mNavigationButtonList.size();
		for (int i = 0; i < size; i++) {
			if (mNavigationButtonList.get(i).getId() == view.getId()) {
				BaseView baseView = mNavigationViewList.get(i);
				if (mCurrentView != baseView) {
					if (fromHashCode >= 0) {
						// One animated step per position moved; for example, going from position 3
						// to position 1 calls showPreviousView twice.
						if (i < fromHashCode) {
							for (int j = i; j < fromHashCode; j++) {
								showPreviousView();
							}
						} else {
							for (int j = fromHashCode; j < i; j++) {
								showNextView();
							}
						}
					}
					mCurrentView = baseView;
				}
				// Keeps the fling index in step with a clicked button, so the next swipe continues
				// from the clicked page.
				mCurrentIndex = i;
				return i;
			}
		}
		// Returned when the view's id belongs to no navigation button; the flipper and index are
		// left unchanged.
		return -1;
	}
}
