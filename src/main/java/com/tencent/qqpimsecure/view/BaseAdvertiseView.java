/*
 * Shows a row of cropped, captioned banner bitmaps one at a time, cross-fades to the next one on
 * its own, and lets the user drag between them or tap one. onSizeChanged first builds a loading
 * image. setAdvertiseBitmap then prepares the drawables and scroll geometry and sets ready; until
 * ready is set, touches are swallowed. A Timer created on attach runs FadeStartTask, SwitchTask,
 * ScrollTask and ClickTask on its own thread. These tasks change shared fields such as index, the
 * alphas, scrollOffset and drawState, then call postInvalidate. onDraw renders whatever drawState
 * selects and then reports the current index to the handler.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqpimsecurepad.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.SoftwareEntity;
import unnamed.StatReporter;

public class BaseAdvertiseView extends View {
	/**
	 * 位图之间的间隔
	 */
	private static int gap = 10;
	
	/**
	 * One prepared bitmap per advertisement, cropped to the view with its caption painted in and
	 * bounded to viewRect. It is null until setAdvertiseBitmap runs, which is what the early
	 * returns test.
	 */
	private BitmapDrawable[] drawables;
	private int count;
	private Timer timer;
	private SwitchTask fadeTask;
	private FadeStartTask delayTask;
	
	/*
	 * 位置参数
	 */
	private int[] centers;
	private Rect viewRect = new Rect();
	/**
	 * Target size for cropBitmap. onMeasure sets it to the same bounds as viewRect, so every
	 * prepared bitmap comes out exactly the view's size.
	 */
	private Rect cropRect = new Rect();
	/**
	 * Bottom strip, 40dp high, where setAdvertiseBitmap paints the translucent band and up to two
	 * lines of title.
	 */
	private Rect captionRect = new Rect();
	private Rect initialBounds = new Rect();
	
	// 动画参数
	private DrawState drawState;
	/**
	 * The pair cross-faded in DrawSwitchBitmap. fromIndex fades out with fromAlpha while toIndex
	 * fades in with toAlpha; the two alphas sum to 255 because SwitchTask moves them by 15 in
	 * opposite directions.
	 */
	private int fromIndex;
	private int toIndex;
	/**
	 * The advertisement in front: drawn in DrawNormalBitmap, sent to the handler after each draw,
	 * moved by fades and swipes, and passed to the click callback.
	 */
	private int index;
	private int fromAlpha;
	private int toAlpha;
	private int origin;
	/**
	 * Largest scrollOffset a drag may reach, which is the left edge of the last slot.
	 */
	private int maxScroll;
	/**
	 * Pixel position of the view's left edge along the strip of slots, each width + gap wide;
	 * drawScrolling renders from it.
	 */
	private int scrollOffset;
	private float lastX;
	private BitmapDrawable loadingDrawable;
	/**
	 * Touch gate. It is false until bitmaps are set and while a ScrollTask is snapping.
	 */
	private boolean ready = false;
	
	public BaseAdvertiseView(Context context, AttributeSet set) {
		super(context, set);
		drawState = DrawState.None;
		
		// Kept so dp sizes (caption height, text size, stroke width) can be converted to pixels.
		float resolutionDensity = (float) context.getResources().getDisplayMetrics().density;
		density = resolutionDensity;
	}
	
	public BaseAdvertiseView(Context context) {
		super(context);
		drawState = DrawState.None;
		
		float resolutionDensity = (float) context.getResources().getDisplayMetrics().density;
		density = resolutionDensity;
	}
	
	/**
	 * 将位图按视图的宽高比裁剪，并缩放到视图的宽度
	 * 
	 * @param original 原始位图
	 * @return 新的位图
	 */
	private Bitmap cropBitmap(final Bitmap original) {
		Bitmap clipped = null;
		
		// Crops the source's centre to cropRect's aspect ratio and scales it to cropRect's width.
		// For a wider source, e.g. 1200x600 into 480x320: 2.0 > 1.5, so the full height is kept,
		// newWidth = 480*600/320 = 900, the crop starts at x = 150, and scale 480/900 yields
		// 480x320.
		if ((float) original.getWidth() / original.getHeight() 
				> (float) cropRect.width() / cropRect.height()) { // 截取中间
			int newHeight = original.getHeight();
			int newWidth = (int) ((float) (cropRect.width() * newHeight) / cropRect.height());
			
			Matrix matrix = new Matrix();
			float scaleRatio = (float) cropRect.width() / newWidth;
			matrix.postScale(scaleRatio, scaleRatio);
			
			clipped = Bitmap.createBitmap(original, (original.getWidth() - newWidth) / 2, 0, 
					newWidth, newHeight, matrix, true);
		} else {
			// For a taller or equal source, e.g. 600x900 into 480x320: the full width is kept,
			// newHeight = 320*600/480 = 400, the crop starts at y = 250, and scale 0.8 yields
			// 480x320.
			int newWidth = original.getWidth();
			int newHeight = (int) ((float) (cropRect.height() * newWidth) / cropRect.width());
			
			Matrix matrix = new Matrix();
			float scaleRatio = (float) cropRect.width() / newWidth;
			matrix.postScale(scaleRatio, scaleRatio);
			
			clipped = Bitmap.createBitmap(original, 0, (original.getHeight() - newHeight) / 2,
					newWidth, newHeight, matrix, true);
		}
		
		return clipped;
	}
	
	/**
	 * Paints the part of the slot strip visible at offset; the gap pixels between slots are filled
	 * white.
	 */
	private void drawScrolling(final Canvas canvas, final int offset) {
		int width = cropRect.width();
		int height = cropRect.height();
		Rect src = new Rect();
		Rect dst = new Rect();
		
		// 空白区域的背景
		Paint bgPaint = new Paint();
		bgPaint.setColor(Color.WHITE);
		bgPaint.setStyle(Paint.Style.FILL);
		
		// 确定显示的位图
		int index = offset / (cropRect.width() + gap); // 0 1 2
		// 具体偏移
		int offset2 = offset - (cropRect.width() + gap) * index;
		
		// With width 480 and gap 10 a slot is 490 wide. Offset 985 gives index 2 and offset2 5, so
		// bitmap 2 is shown from x=5 and the last 5 pixels are white. Offset 1000 gives offset2
		// 20, which the next branch renders as bitmap 2's right 460 pixels, the gap, then bitmap
		// 3's left 10 pixels.
		if (offset2 < gap) { // 显示前一位图
			src.set(offset2, 0, width, height);
			dst.set(0, 0, width - offset2, height);
			
			// 显示index 位
			canvas.drawBitmap(drawables[index].getBitmap(), src, dst, null);
			
			dst.set(width - offset2, 0, width, height);
			
			canvas.drawRect(dst, bgPaint);
		} else if (offset2 < cropRect.width()) {  // 偏移量小于了展示长度
			src.set(offset2, 0, width, height); // 上一位的右半部分
			dst.set(0, 0, width - offset2, height);
			
			// 显示index 位
			canvas.drawBitmap(drawables[index].getBitmap(), src, dst, null);
			
			dst.set(width - offset2, 0, width - offset2 + gap, height); // 左边右面空白区域
			
			// 显示index + 1 位
			canvas.drawRect(dst, bgPaint);
			
			src.set(0, 0, offset2 - gap, height); // 下一位的有页面
			dst.set(width - offset2 + gap, 0, width, height);
			
			canvas.drawBitmap(drawables[index + 1].getBitmap(), src, dst, null);
		} else { // 显示和下一位的一小部分
			dst.set(0, 0, width - offset2 + gap, height);
			
			canvas.drawRect(dst, bgPaint);
			
			src.set(0, 0, offset2 - gap, height);
			dst.set(width - offset2 + gap, 0, width, height);
			
			// 显示index + 1位
			canvas.drawBitmap(drawables[index + 1].getBitmap(), src, dst, null);
		}
	}
	
	/**
	 * Runs every 50 ms, moving 15 alpha units from the outgoing bitmap to the incoming one per
	 * tick. A fade from 255 therefore takes 17 ticks, about 850 ms.
	 */
	final class SwitchTask extends TimerTask {
		public final void run() {
			if (fromAlpha > 0) {
				fromAlpha -= 15;
				toAlpha += 15;
				
				// Advances index once, on the tick where fromAlpha drops below 125 (255 - 9*15 =
				// 120). The reported index therefore flips at the midpoint of the fade.
				if (fromAlpha < 125 && fromAlpha + 15 >= 125) {
					index = (index + 1) % count;
				}
				
				drawState = DrawState.DrawSwitchBitmap;
				postInvalidate();
			} else {
				fromIndex = index;
				toIndex = (fromIndex + 1) % count;
				fromAlpha = 255;
				toAlpha = 0;
				
				drawState = DrawState.DrawNormalBitmap;
				postInvalidate();
				
				delayTask = new FadeStartTask();
				timer.schedule(delayTask, 4000);
				
				cancel();
			}
		}
	}
	
	/**
	 * One-shot delay. After its 4 s wait it starts a SwitchTask on the same timer with a 50 ms
	 * period.
	 */
	final class FadeStartTask extends TimerTask {
		public final void run() {
			fadeTask = new SwitchTask();
			timer.schedule(fadeTask, 0, 50);
			
			cancel();
		}
	}
	
	/**
	 * 是否空闲, 用来记下当前是否处于动画状态
	 */
	private boolean idle = true; // 空闲状态
	
	/**
	 * 停止动画
	 */
	private void cancelAnimations() {
		// Stops only the pending delay and fade tasks, keeping the timer alive, and returns the
		// display to the plain front bitmap.
		if (drawables == null) return;
		
		if (delayTask != null) {
			delayTask.cancel();
		}
		
		if (fadeTask != null) {
			fadeTask.cancel();
		}
		
		drawState = DrawState.DrawNormalBitmap;
		postInvalidate();
		
		idle = true;
	}
	
	/**
	 * Resets the fade pair from index and shows it still. The automatic cycle is scheduled, and
	 * idle cleared, only when a timer exists, i.e. while the view is attached.
	 */
	public final void startSwitching() {
		if (drawables == null) return;
		
		if (idle == false) {
			cancelAnimations();
		}
		
		fromIndex = index;
		toIndex = (fromIndex + 1) % count;
		fromAlpha = 255;
		toAlpha = 0;
		drawState = DrawState.DrawNormalBitmap;
		postInvalidate();
		
		if (timer != null) {
			delayTask = new FadeStartTask();
			timer.schedule(delayTask, 4000);
			idle = false;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		// A new Timer is made on each attach, because detaching cancels the old one and a
		// cancelled Timer cannot schedule again.
		timer = new Timer();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			
			timer = null;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// None draws nothing. DrawClickFrame adds a 5dp focus-coloured outline over the scrolled
		// strip.
		switch (drawState) {
		case DrawNormalBitmap: {
			int i = index;
			drawables[i].setAlpha(255);
			drawables[i].draw(canvas);
			
			break;
		}
		
		case DrawSwitchBitmap: {
			int i = fromIndex;
			int j = toIndex;
			int a = fromAlpha;
			int b = toAlpha;
			
			drawables[i].setAlpha(a);
			drawables[i].draw(canvas);
			drawables[j].setAlpha(b);
			drawables[j].draw(canvas);
			
			break;
		}
		
		case DrawLinkedBitmap: {
			drawScrolling(canvas, scrollOffset);
			
			break;
		}
		
		case DrawInitBitmap: {
			loadingDrawable.draw(canvas);
			
			break;
		}
		
		case DrawClickFrame: {
			drawScrolling(canvas, scrollOffset);
			
			Paint paint = new Paint();
			paint.setStrokeWidth(5 * density);
			paint.setColor(getContext().getResources().getColor(R.color.list_item_bg_color_focus));
			paint.setStyle(Paint.Style.STROKE);
			
			Rect fur = new Rect();
			fur.set(viewRect.left, viewRect.top, viewRect.right - 1, viewRect.bottom - 1);
			
			canvas.drawRect(fur, paint);
			
			break;
		}
		}
		
		// After every real frame the current index is sent to the handler as message 0, so the
		// receiver stays in step with fades and swipes.
		if (!drawState.equals(DrawState.None) && !drawState.equals(DrawState.DrawInitBitmap)) {
			Message msg = Message.obtain(handler, 0, Integer.valueOf(index));
			msg.sendToTarget();
		}
	}
	
	/**
	 * Fires 200 ms after a tap so the highlight frame stays visible briefly. It then drops the
	 * frame and hands index to the click callback.
	 */
	final class ClickTask extends TimerTask {
		public final void run() {
			drawState = DrawState.DrawLinkedBitmap;
			postInvalidate();
			
			if (clickCallback != null) {
				clickCallback.onItemClick(index);
			}
		}
	}
	
	
	/**
	 * 分五步减速滚动到目标位置
	 */
	final class ScrollTask extends TimerTask {
		private int distance; // 总偏移量
		private int step = 0;
		private int[] offsets = new int[5];
		
		public ScrollTask(int distance) {
			this.distance = distance;
			// Splits distance into halving steps of 16, 8, 4 and 2 parts in 31, and the last step
			// takes the remainder so the parts sum to distance. For example, 310 becomes 160, 80,
			// 40, 20 and 10.
			offsets[0] = (int) ((distance * 16) / 31.0f);
			offsets[1] = (int) ((distance * 8) / 31.0f);
			offsets[2] = (int) ((distance * 4) / 31.0f);
			offsets[3] = (int) ((distance * 2) / 31.0f);
			offsets[4] = this.distance - offsets[0] - offsets[1] - offsets[2] - offsets[3];
			
			// 防止动画期间发生其他事件
			ready = false;
		}
		
		/**
		 * At 100 ms intervals, five runs apply the steps, and the sixth cancels the task and
		 * re-enables touches.
		 */
		public final void run() {
			if (step < 5) {
				scrollOffset += offsets[step];
				drawState = DrawState.DrawLinkedBitmap;
				postInvalidate();
				
				++ step;
			} else {
				cancel();
				
				ready = true;
			}
		}
	}
	
	private float downX;
	private long downTime;
	private long upTime;
	private ScrollTask scrollTask;
	private ClickTask clickTask;
	private boolean tapPending = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored before bitmaps exist and while a snap scroll runs.
		if (ready == false) return true;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			tapPending = true;
			if (idle == false) {
				cancelAnimations();
			}
			
			// Leaves the fade display for the scroll strip, placed exactly on the current slot at
			// index * (width + gap).
			scrollOffset = index * gap + index * viewRect.width();
			drawState = DrawState.DrawLinkedBitmap;
			invalidate();
			
			lastX = event.getX();
			downX = lastX;
			
		break;
		
		
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			// 点击
			if (tapPending) {
				upTime = System.currentTimeMillis();
				if (upTime - downTime < 400 && event.getAction() == MotionEvent.ACTION_UP) {  // 点击
					drawState = DrawState.DrawClickFrame;
					invalidate();

					clickTask = new ClickTask();
					timer.schedule(clickTask, 200);
				}
				
				break;
			}  // 进行滑动
				// A drag longer than a seventh of the width (68 px on a 480 px view) moves one
				// slot in the drag direction, staying within the array.
				if (event.getX() - downX < 0 && -(event.getX() - downX) > (viewRect.width() / 7)
						&& index < drawables.length - 1) {
					index ++;
				} else if (event.getX() - downX > 0 && event.getX() - downX > (viewRect.width() / 7) 
						&& index > 0) {
					index --;
				}
	
			
			// centers[index] minus half the width equals index * (width + gap), so this is the
			// distance from the current offset to the target slot's left edge.
			int distance = centers[index] - (viewRect.width() - 0) / 2 - scrollOffset;
	
			scrollTask = new ScrollTask(distance);
			timer.schedule(scrollTask, 0, 100);
	
			break;
	
		case MotionEvent.ACTION_MOVE: 
		{
			// Jitters under 5 px neither scroll the strip nor cancel a tap.
			if (Math.abs(lastX - event.getX()) < 5.0f) {
				break;
			}
			
			scrollOffset += (int) (lastX - event.getX());
			// Clamped to [0, maxScroll] so no space ever shows before the first slot or after the
			// last.
			scrollOffset = Math.max(Math.min(scrollOffset, maxScroll), 0);
			drawState = DrawState.DrawLinkedBitmap;
			invalidate();
			
			tapPending = false;
			
			lastX = event.getX();
		}
		
		break;
		}
		
		return true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) View.MeasureSpec.getSize(widthMeasureSpec);
		// Height is always two thirds of the offered width (480 wide gives 320); the height spec
		// is ignored.
		int height = (width << 1) / 3;
		
		int captionHeight = (int) (40 * density);
		
		viewRect.set(0, 0, width, height);
		cropRect.set(0, 0, width, height);
		captionRect.set(0, height - captionHeight, width, height);
				
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		Resources res = getResources();
		// Builds the loading image at the final size. DrawInitBitmap draws it until
		// setAdvertiseBitmap supplies real content.
		if (w > 0 && h > 0) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			
			Bitmap decoded = BitmapFactory.decodeResource(res, R.drawable.ad_start_image, opt);
			
			Bitmap bitmap = cropBitmap(decoded);
			
			// recycle the original one
			if (decoded.isRecycled() == false) {
				decoded.recycle();
				decoded = null;
				System.gc();
			}
			
			Canvas canvas = new Canvas(bitmap);
			Paint textPaint = new Paint();
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(android.graphics.Color.rgb(103, 86, 86));
			textPaint.setTextSize((int) (15 * density));
			textPaint.setTextAlign(Paint.Align.CENTER);
			
			// The text is centred horizontally with its baseline 10dp above the bottom.
			canvas.drawText("loading...", (cropRect.right - cropRect.left) / 2,
					cropRect.top + (cropRect.bottom - cropRect.top) - 10  * density,
					textPaint);
			
			loadingDrawable = new BitmapDrawable(bitmap);
			loadingDrawable.setBounds(viewRect);
			
			drawState = DrawState.DrawInitBitmap;
			invalidate();
		}
	}
	
	/**
	 * Rebuilds every slide from parallel arrays, so titles needs at least as many entries as
	 * resWrappers. onMeasure must have run first, because cropping and caption layout use cropRect
	 * and captionRect.
	 */
	public void setAdvertiseBitmap(final Bitmap[] resWrappers, final String[] titles) {
		if (resWrappers == null || titles == null) {
			return;
		}
		
		if (idle == false) {
			cancelAnimations();
		}
		
		count = resWrappers.length;
		drawables = new BitmapDrawable[count];
		centers = new int[count];
		
		for (int i = 0; i < count; ++ i) {
			Bitmap bitmap = cropBitmap(resWrappers[i]);
			Canvas canvas = new Canvas(bitmap);
			
			String caption = titles[i];
			
			Paint carrier = new Paint();
			carrier.setColor(android.graphics.Color.argb(77, 0, 0, 0));
			carrier.setStyle(Paint.Style.FILL);
			canvas.drawRect(captionRect, carrier);
			
			Paint textPaint = new Paint();
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(android.graphics.Color.WHITE);
			textPaint.setTextSize((int) (15 * density));
			
			float textHeight = textPaint.getFontMetrics(null);
			int padding = (int) (5 * density);
			
			// breakText returns how many characters fit the padded width; those first w characters
			// form line one.
			int w = textPaint.breakText(caption, 0, caption.length(), true, 
					captionRect.width() - padding * 2, null);
			canvas.drawText(caption, 0, w, 
					captionRect.left + padding, captionRect.top + textHeight, textPaint);  // 绘制第一行
			
			
			int w2 = textPaint.breakText(caption, w, caption.length(), true,
					captionRect.width() - padding * 2, null);
			
			// When two lines cannot hold the whole title, the second line is cut by two characters
			// and ends with an ellipsis.
			if (w + w2 < caption.length()) {
				caption = caption.substring(w, w + w2 - 2) + "...";
				canvas.drawText(caption, 0, caption.length(), captionRect.left + padding, 
						captionRect.top + textHeight * 2, textPaint);
			} else {
				canvas.drawText(caption, w, w + w2, captionRect.left + padding, captionRect.top + textHeight * 2, textPaint);
			}
			
			drawables[i] = new BitmapDrawable(bitmap);
			drawables[i].setBounds(viewRect);
		}
		
		for (int i = 0; i < count; ++ i) {
			centers[i] = viewRect.width() * i + gap * i + viewRect.width() / 2;
		}
		
		index = 0;
		initialBounds.set(viewRect);
		
		// Left edge of the last slot. For example, three 480 px slides with gap 10 give 1440 + 20
		// - 480 = 980 = 2 * 490.
		maxScroll = viewRect.width() * count + gap * (count - 1) - viewRect.width();
		origin = 0;
		
		ready = true;
		tapPending = false;
	}
	
	/**
	 * Opens the detail view for the tapped promoted entry. index picks an entry from
	 * DayChoiceListView.getPromotedList(view) and must be in that list's range; the entry's rating
	 * is set to 5 and event 11 is reported.
	 */
	public static class ClickCallback {
		final DayChoiceListView view;
		
		ClickCallback(DayChoiceListView v) {
			this.view = v;
		}
	
		public void onItemClick(int index) {
			List<SoftwareEntity> models = DayChoiceListView.getPromotedList(view);
			
			SoftwareEntity model = models.get(index);
			model.setRating(5);
			view.showSoftwareDetail(model, DayChoiceListView.access$2000(view,  model));
			
			StatReporter stat = StatReporter.getInstance();
			stat.report(11);
		}
	}
	
	/**
	 * Receives message 0 with the current index after each drawn frame.
	 */
	private Handler handler;
	private ClickCallback clickCallback = null;
	
	private float density;
	
	public void setClickCallback(ClickCallback callback) {
		clickCallback = callback;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/** 绘制类型 */
	enum DrawState {
		/** 在正常位置绘制位图 */
		DrawNormalBitmap,
		/** 正在切换位图 */
		DrawSwitchBitmap,
		/** 已偏移,线性显示 */
		DrawLinkedBitmap,
		/** loading */
		DrawInitBitmap,
		/** click frame */
		DrawClickFrame,
		/** default */
		None;
	}
	
}
