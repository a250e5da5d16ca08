/*
 * Lets the user place the floating location display by dragging it, nudging it with the D-pad,
 * flinging it so it bounces around the screen, or double-tapping to centre it horizontally.
 * onTouch and the gesture callbacks keep pointer state in touchX/touchY and downX/downY, and
 * layoutWithBounce turns that state into the view's bounds, keeping a band of bottomMargin at the
 * bottom out of reach. A fling sets velocities and a step count, then posts flingRunnable on
 * handler; the public static accessors expose these fields to code outside the class. The OK
 * button or Back stores the final position as one packed int in the settings store.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.LocationSettingView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.LocationShowerAnimTask;
import unnamed.LocationToastSizer;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

public class LocationShowerSettingsActivity extends BaseUIActivity
	implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Moved by calling layout with computed bounds rather than through layout parameters.
	 */
	private LocationSettingView toastView;
	private FrameLayout displayArea;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Pointer position in screen pixels, with 25 dip taken off Y in onTouch; the view's left edge
	 * is touchX - downX and its top is touchY - downY.
	 */
	private int touchX;
	private int touchY;
	/**
	 * Offset of the touch inside the view at ACTION_DOWN; reset to 0 after each save.
	 */
	private int downX;
	private int downY;
	/**
	 * Set by a double tap so that savePosition writes the centred marker instead of x; cleared
	 * again after each save.
	 */
	private boolean positionFixed = false;
	private int viewWidth;
	private int viewHeight;
	private GestureDetector gestureDetector;
	private RelativeLayout bottomBarLayout;
	private ImageButton okButton;
	private ImageButton cancelButton;
	private SettingStore settingsStore;
	/**
	 * Height kept clear at the bottom of the screen (75 dip, converted in onCreate); every clamp
	 * and bounce uses screenHeight - bottomMargin as the lower limit.
	 */
	private int bottomMargin;
	/**
	 * Deceleration per axis: together they have length 400 and point against the fling, and each
	 * is negated on a bounce off a matching edge.
	 */
	private float velocityX;
	private float velocityY;
	/**
	 * Current fling velocity: the raw onFling values at first, recomputed at each bounce.
	 */
	private float flingVx;
	private float flingVy;
	private Handler handler = new Handler();
	private Runnable flingRunnable = new LocationShowerAnimTask(this);
	/**
	 * Step count of the current fling; frameCount starts equal to it and decrementFrameCount
	 * counts it down. -1 in either field is the idle value set in onCreate.
	 */
	private int flingSteps;
	private int prevX;
	private int prevY;
	private int frameCount;

	public static int getFrameCount(LocationShowerSettingsActivity activity)
	{
		return activity.frameCount;
	}

	public static int setTouchX(LocationShowerSettingsActivity activity, int value)
	{
		activity.touchX = value; return value;
	}

	/**
	 * Shows the bottom bar and fades both buttons in over one second, sharing one AlphaAnimation.
	 */
	private void fadeInControls() {
		this.bottomBarLayout.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(1000L);
		this.okButton.setAnimation(animation);
		this.cancelButton.setAnimation(animation);
	}

	public static void relayout(LocationShowerSettingsActivity activity, boolean bounce)
	{
		activity.layoutWithBounce(bounce);
	}

	/**
	 * Builds the view's bounds from the pointer state and keeps them inside the screen width and
	 * above the bottom band. With bounce false the box is shifted back in, e.g. left -30 with
	 * width 200 becomes 0..200, and touchX and touchY stay unchanged.
	 */
	private void layoutWithBounce(boolean bounce) {
		int left = this.touchX - this.downX;
		int top = this.touchY - this.downY;
		int right = left + this.viewWidth;
		int bottom = top + this.viewHeight;
		if (bounce) {
			// Reflect off each edge and restart the fling from the reflected position
			if (left < 0) {
				// Mirrors the overshoot, so left -12 becomes 12. The pointer fields move to match
				// so the next frame starts from here, and the step count restarts from the frames
				// left.
				left = -left;
				right = left + this.viewWidth;
				this.prevX = (this.touchX = this.downX + left);
				this.prevY = (this.touchY = this.downY + top);
				this.flingSteps = this.frameCount + 1;
				// Counts each step as 25 ms, so 40 steps left give 1.0.
				float elapsed = (float)(this.flingSteps * 25 / 1000.0);
				// Deceleration times remaining time is the speed that slows to zero over the
				// remaining steps. This term points against the old horizontal motion, so x
				// reverses, while the negated y term keeps the vertical direction.
				this.flingVx = (this.velocityX * elapsed);
				this.flingVy = (-(elapsed * this.velocityY));
				// Flipped so the deceleration again opposes the reversed horizontal motion.
				this.velocityX = (-this.velocityX);
			}
			if (top < 0) {
				// Same reflection for the top edge, with x and y swapped: y reverses and x keeps
				// its direction.
				top = -top;
				bottom = top + this.viewHeight;
				this.prevX = (this.touchX = this.downX + left);
				this.prevY = (this.touchY = this.downY + top);
				this.flingSteps = this.frameCount + 1;
				float elapsed = (float)(this.flingSteps * 25 / 1000.0);
				this.flingVx = (-(this.velocityX * elapsed));
				this.flingVy = (elapsed * this.velocityY);
				this.velocityY = (-this.velocityY);
			}
			if (right > this.screenWidth) {
				// Mirrors around the right edge: with screenWidth 480, right 500 becomes 460.
				right = this.screenWidth * 2 - right;
				left = right - this.viewWidth;
				this.prevX = (this.touchX = this.downX + left);
				this.prevY = (this.touchY = this.downY + top);
				this.flingSteps = this.frameCount + 1;
				float elapsed = (float)(this.flingSteps * 25 / 1000.0);
				this.flingVx = (this.velocityX * elapsed);
				this.flingVy = (-(elapsed * this.velocityY));
				this.velocityX = (-this.velocityX);
			}
			if (bottom > this.screenHeight - this.bottomMargin) {
				// Mirrors around the lower limit screenHeight - bottomMargin in the same way.
				bottom = (this.screenHeight - this.bottomMargin) * 2 - bottom;
				top = bottom - this.viewHeight;
				this.prevX = (this.touchX = this.downX + left);
				this.prevY = (this.touchY = this.downY + top);
				this.flingSteps = this.frameCount + 1;
				float elapsed = (float)(this.flingSteps * 25 / 1000.0);
				this.flingVx = (-(this.velocityX * elapsed));
				this.flingVy = (elapsed * this.velocityY);
				this.velocityY = (-this.velocityY);
			}
		} else {
			// Shifts the box and keeps its size. Each axis checks its low side first, so a view
			// wider than the screen ends flush with the right edge.
			if (left < 0) {
				right -= left;
				left = 0;
			}
			if (top < 0) {
				bottom -= top;
				top = 0;
			}
			if (right > this.screenWidth) {
				left -= right - this.screenWidth;
				right = this.screenWidth;
			}
			if (bottom > this.screenHeight - this.bottomMargin) {
				top -= bottom - this.screenHeight + this.bottomMargin;
				bottom = this.screenHeight - this.bottomMargin;
			}
		}
		this.toastView.layout(left, top, right, bottom);
	}

	public static int setTouchY(LocationShowerSettingsActivity activity, int value)
	{
		activity.touchY = value; return value;
	}

	public static Runnable getFlingRunnable(LocationShowerSettingsActivity activity) {
		return activity.flingRunnable;
	}

	/**
	 * Clamps the view's current bounds and packs them into one int, with y in the high 16 bits and
	 * x in the low 16 bits. x 140 and y 300 store 300 << 16 | 140 = 19660940. Setting frameCount
	 * to -1 returns it to the idle value.
	 */
	private void savePosition() {
		this.frameCount = -1;

		int left = this.toastView.getLeft();
		int top = this.toastView.getTop();
		int right = this.toastView.getRight();
		int bottom = this.toastView.getBottom();

		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		// The left edge moves back by any overflow past the right edge; y is handled the same way
		// against the bottom band.
		int x = right > this.screenWidth ? left - (right - this.screenWidth) : left;
		int y = bottom > this.screenHeight - this.bottomMargin ? top - (bottom - this.screenHeight + this.bottomMargin) : top;

		// 65535 in the low half marks a horizontally centered toast
		if (this.positionFixed) {
			x = 65535;
		} 
		int coordinate = (y & 0xFFFF) << 16;
		coordinate |= x & 0xFFFF;

		this.settingsStore.setToastCoordinate(coordinate);
		this.positionFixed = false;
		this.downY = 0;
		this.downX = 0;
	}

	public static int setViewWidth(LocationShowerSettingsActivity activity, int value)
	{
		activity.viewWidth = value; return value;
	}

	public static Handler getHandler(LocationShowerSettingsActivity activity) {
		return activity.handler;
	}

	public static int getFlingSteps(LocationShowerSettingsActivity activity) {
		return activity.flingSteps;
	}

	public static int setViewHeight(LocationShowerSettingsActivity activity, int value)
	{
		activity.viewHeight = value; return value;
	}

	public static int getPrevX(LocationShowerSettingsActivity activity) {
		return activity.prevX;
	}

	/**
	 * Ignores value and always sets -1, the idle value.
	 */
	static int resetFrameCount(LocationShowerSettingsActivity activity, int value) {
		activity.frameCount = -1;
		return -1;
	}

	public static float getFlingVx(LocationShowerSettingsActivity activity) {
		return activity.flingVx;
	}

	public static float getVelocityX(LocationShowerSettingsActivity activity) {
		return activity.velocityX;
	}

	public static int getPrevY(LocationShowerSettingsActivity activity) {
		return activity.prevY;
	}

	public static float getFlingVy(LocationShowerSettingsActivity activity) {
		return activity.flingVy;
	}

	public static float getVelocityY(LocationShowerSettingsActivity activity) {
		return activity.velocityY;
	}

	/**
	 * Returns the value from before the decrement.
	 */
	public static int decrementFrameCount(LocationShowerSettingsActivity activity)
	{
		return activity.frameCount--;
	}

	public static LocationSettingView getToastView(LocationShowerSettingsActivity activity) {
		return activity.toastView;
	}

	public static void startFadeIn(LocationShowerSettingsActivity activity) {
		activity.fadeInControls();
	}

	public static int getViewWidth(LocationShowerSettingsActivity activity) {
		return activity.viewWidth;
	}

	public static int getViewHeight(LocationShowerSettingsActivity activity) {
		return activity.viewHeight;
	}

	public static int getScreenWidth(LocationShowerSettingsActivity activity) {
		return activity.screenWidth;
	}

	public static int getTouchX(LocationShowerSettingsActivity activity) {
		return activity.touchX;
	}

	public int getInfoBarType()
	{
		return 0;
	}

	public View getMainView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.layout_locsetting, null);
	}

	public List<ButtonModel> getNavigationBarButtonList()
	{
		return null;
	}

	public boolean isEnabledTips()
	{
		return false;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.mTitleBar.setVisibility(View.GONE);
		this.settingsStore = ServiceFacade.getSettings();
		// Because the activity also implements OnDoubleTapListener, GestureDetector registers it
		// for double taps too, and onDoubleTapEvent depends on that.
		this.gestureDetector = new GestureDetector(this);
		this.touchY = 0;
		this.touchX = 0;
		this.downY = 0;
		this.downX = 0;
		this.viewHeight = 0;
		this.viewWidth = 0;
		// Screen size in pixels from the default display; every bounds check uses these values.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		this.bottomMargin = DipToPxUtil.dip2px(this, 75.0F);
		this.flingVy = 0.0F;
		this.flingVx = 0.0F;
		this.velocityY = 0.0F;
		this.velocityX = 0.0F;
		this.prevY = 0;
		this.prevX = 0;
		this.flingSteps = -1;
		this.frameCount = -1;
		this.displayArea = ((FrameLayout)findViewById(R.id.loc_display_area));
		this.toastView = ((LocationSettingView)findViewById(R.id.loc_toast));
		this.bottomBarLayout = ((RelativeLayout)findViewById(R.id.bottomBar));
		this.okButton = ((ImageButton)findViewById(R.id.btn_ok));
		this.cancelButton = ((ImageButton)findViewById(R.id.btn_cancel));
		LocationShowerSettingsActivity.ButtonClickListener clickListener = new ButtonClickListener();
		this.okButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);
		// Touches on the surrounding area only reset frameCount and are not consumed; touches on
		// the view itself go to onTouch.
		this.displayArea.setOnTouchListener(new DisplayTouchListener());
		this.toastView.setOnTouchListener(this);
		// Reads the packed value that savePosition writes and hands it to LocationToastSizer,
		// posted 50 ms later on the main looper.
		int coordinate = this.settingsStore.getToastCoordinate();
		new Handler(getMainLooper()).postDelayed(new LocationToastSizer(this, coordinate), 50L);
	}

	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}

	public boolean onDoubleTapEvent(MotionEvent event)
	{
		// Acts on ACTION_UP of the second tap. Left is centred: screenWidth 480 and viewWidth
		// 200 give 140. positionFixed makes the next save write the 65535 marker instead of x.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.downY = (int)event.getY();
			int left = (this.screenWidth - this.viewWidth) / 2;
			int top = this.touchY - this.downY;
			int right = left + this.viewWidth;
			int bottom = top + this.viewHeight;
			this.positionFixed = true;
			// Only the view moves; touchX and downX keep their values.
			this.toastView.layout(left, top, right, bottom);
			Toast toast = Toast.makeText(this, "归属地显式已经居中,请点击进行保存", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			this.toastView.postInvalidate();
		}
		return false;
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velX, float velY) {
		int left = this.touchX - this.downX;
		int top = this.touchY - this.downY;
		int right = left + this.viewWidth;
		int bottom = top + this.viewHeight;
		// Ignores the fling when the view's current box lies more than 50 px past any bound.
		if ((left < -50) || (top < -50) || (right > this.screenWidth + 50) || (bottom > this.screenHeight - this.bottomMargin + 50)) {
			return false;
		}
		this.prevX = this.touchX;
		this.prevY = this.touchY;

		this.flingVx = velX;
		this.flingVy = velY;
		float speed = (float)Math.sqrt(velX * velX + velY * velY);

		this.velocityX = (-(400.0F * velX / speed));
		this.velocityY = (-(400.0F * velY / speed));

		// Either branch gives speed / 10: velX 3000 and velY 4000 give speed 5000, velocityX -240,
		// velocityY -320 and 500 steps. The divisor is the component above 200 in size, so it is
		// never zero, because a vector of length 400 always has one component that large.
		this.flingSteps = (Math.abs(this.velocityX) > Math.abs(200.0D) ? (int)(-(velX / this.velocityX) * 40.0F) : (int)(-(velY / this.velocityY) * 40.0F));

		this.frameCount = this.flingSteps;
		this.handler.post(this.flingRunnable);
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Each D-pad press moves 10 px and clamps against the same bounds layoutWithBounce uses.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			this.touchX -= 10;
			if (this.touchX - this.downX < 0) {
				this.touchX = this.downX;
			}

			layoutWithBounce(false);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.touchX += 10;
			if (this.touchX - this.downX + this.viewWidth > this.screenWidth) {
				this.touchX = (this.screenWidth - this.viewWidth + this.downX);
			}

			layoutWithBounce(false);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			this.touchY -= 10;
			if (this.touchY - this.downY < 0) {
				this.touchY = this.downY;
			}

			layoutWithBounce(false);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			this.touchY += 10;
			if (this.touchY - this.downY + this.viewHeight > this.screenHeight - this.bottomMargin) {
				this.touchY = (this.screenHeight - this.bottomMargin - this.viewHeight + this.downY);
			}

			layoutWithBounce(false);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back always saves the real x, never the centred marker, before super handles the
			// key.
			this.positionFixed = false;
			savePosition();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onLongPress(MotionEvent event)
	{
	}

	public void onNavigationItemClick(View view)
	{
	}

	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
	{
		return false;
	}

	public void onShowPress(MotionEvent event)
	{
	}

	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		return false;
	}

	public boolean onSingleTapUp(MotionEvent event)
	{
		return false;
	}

	public void onTitleItemClick(View view)
	{
	}

	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();

		// downX/downY are the touch offset inside the view, so touchX - downX in layoutWithBounce
		// keeps the grabbed point under the pointer.
		this.touchX = (int)event.getRawX();
		this.touchY = ((int)event.getRawY() - DipToPxUtil.dip2px(this, 25.0F));
		// Down records the offset and
		// resets the frame count; up fades the buttons in; move drags without bounce. Every event
		// then goes on to the gesture detector.
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			this.frameCount = -1;
			this.downX = (int)event.getX();
			this.downY = (int)event.getY();
			break;
		case MotionEvent.ACTION_UP:
			fadeInControls();
			break;
		case MotionEvent.ACTION_MOVE:
			layoutWithBounce(false);
			this.toastView.postInvalidate();
			break;
		default:
			break;
		}
		
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Listens on the display area: a touch-down there resets frameCount to -1, and returning false
	 * leaves the event unconsumed.
	 */
	final class DisplayTouchListener
	implements View.OnTouchListener
	{
		private LocationShowerSettingsActivity activity = LocationShowerSettingsActivity.this;

		public final boolean onTouch(View view, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				LocationShowerSettingsActivity.resetFrameCount(this.activity, -1);
			}
			return false;
		}
	}

	/**
	 * OK saves the position before finishing; any other button finishes without saving.
	 */
	final class ButtonClickListener
	implements View.OnClickListener
	{
		private LocationShowerSettingsActivity activity = LocationShowerSettingsActivity.this;

		public final void onClick(View view)
		{
			if (view.getId() == R.id.btn_ok) {
				this.activity.savePosition();
			}
			this.activity.finish();
		}
	}
}
