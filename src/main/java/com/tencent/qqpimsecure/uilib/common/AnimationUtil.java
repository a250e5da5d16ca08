/*
 * Builds height animations that grow or shrink a view by rewriting its layout height on every
 * frame. Both overloads follow the same flow. When expanding, they first try to run the view's own
 * onMeasure through reflection. They then pin the layout height to currentHeight, make the view
 * visible, and return an Animation whose frames change that height and request a layout. They
 * differ in where the height delta comes from (the animated view's height, or a separate hidden
 * view's height, each plus 10 dip) and in duration. The caller must start the returned animation
 * on a view for anything to move.
 */
package com.tencent.qqpimsecure.uilib.common;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.reflect.Method;

/**
 * 动画工具类
 */
public class AnimationUtil
{
    /**
     * 获得展开的动画
     */
    public static Animation getExpandedAnimation(final Context context,
                                                 final View relayoutView, int unusedHeight, final int currentHeight,
                                                 final int desHeight, boolean isExpanded)
    {
        if (isExpanded)
        {
            try
            {
                // 通过反射调用onMeasure预先测量视图
                Class<?> clazz = relayoutView.getClass();
                // getDeclaredMethod finds onMeasure only when the view's exact runtime class
                // declares it; an inherited one throws NoSuchMethodException, which the empty
                // catch swallows, as it does any other reflection failure, so the animation is
                // still built.
                Method m = clazz.getDeclaredMethod("onMeasure", int.class, int.class);
                m.setAccessible(true);
                m.invoke(
                        relayoutView,
                        MeasureSpec.makeMeasureSpec(
                                0,
                                MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(
                                ((View) relayoutView.getParent()).getMeasuredWidth(),
                                MeasureSpec.AT_MOST));
            } catch (Exception e)
            {
            }
        }

        // Set before the animation starts so the view shows at, and the expansion grows from,
        // currentHeight.
        relayoutView.getLayoutParams().height = currentHeight;
        relayoutView.setVisibility(View.VISIBLE);
        final boolean finalIsExpanded = isExpanded;
        Animation a = new Animation()
        {
            private int initialHeight = 0;

            @Override
            public boolean willChangeBounds()
            {
                // Tells the framework that this animation resizes the view rather than only
                // transforming how it is drawn.
                return true;
            }

            @Override
            public void initialize(int width, int height, int parentWidth,
                                   int parentHeight)
            {
                super.initialize(width, height, parentWidth, parentHeight);
                // Runs before the first frame with the size of the view the animation is started
                // on, which need not be relayoutView; that height plus 10 dip becomes the full
                // amount added or removed.
                initialHeight = height + DipToPxUtil.dip2px(context, 10);
            }

            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t)
            {
                // Expanding moves from currentHeight up to currentHeight + initialHeight;
                // collapsing moves from desHeight + initialHeight down to desHeight. Example:
                // currentHeight 100, initialHeight 60, interpolatedTime 0.5 gives 130 when
                // expanding; with desHeight 100 the collapse gives 160 at time 0 and 100 at time
                // 1.
                final int newHeight = finalIsExpanded ? currentHeight
                        + (int) (initialHeight * interpolatedTime) : desHeight
                        + (int) (initialHeight * (1 - interpolatedTime));
                relayoutView.getLayoutParams().height = newHeight;
                // Without requestLayout the new height would not take effect until some other
                // layout pass happened.
                relayoutView.requestLayout();
            }
        };
        a.setDuration(500);
        return a;
    }

    /**
     * 获得展开的动画
     */
    public static Animation getExpandedAnimation(final Context context,
                                                 final View hiddenView, final View relayoutView, final int currentHeight,
                                                 final int desHeight, boolean isExpanded)
    {
        if (isExpanded)
        {
            try
            {
                // 通过反射调用onMeasure预先测量视图
                Class<?> clazz = relayoutView.getClass();
                Method m = clazz.getDeclaredMethod("onMeasure", int.class, int.class);
                m.setAccessible(true);
                m.invoke(
                        relayoutView,
                        MeasureSpec.makeMeasureSpec(
                                0,
                                MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(
                                ((View) relayoutView.getParent()).getMeasuredWidth(),
                                MeasureSpec.AT_MOST));
            } catch (Exception e)
            {
            }
        }
        relayoutView.getLayoutParams().height = currentHeight;
        relayoutView.setVisibility(View.VISIBLE);
        final boolean finalIsExpanded = isExpanded;
        Animation a = new Animation()
        {
            private int initialHeight = 0;

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }

            @Override
            public void initialize(int width, int height, int parentWidth,
                                   int parentHeight)
            {
                super.initialize(width, height, parentWidth, parentHeight);
                // The hidden view's height is read once, when the animation starts, so that view
                // must already be laid out; one that is not yet laid out reports 0, and only the
                // 10 dip margin is animated.
                initialHeight = hiddenView.getHeight()+DipToPxUtil.dip2px(context, 10);
            }

            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t)
            {
                final int newHeight = finalIsExpanded ? currentHeight
                        + (int) (initialHeight * interpolatedTime) : desHeight
                        + (int) (initialHeight * (1 - interpolatedTime));
                relayoutView.getLayoutParams().height = newHeight;
                relayoutView.requestLayout();
            }
        };
        // Runs five times faster than the other overload's 500 ms.
        a.setDuration(100);
        return a;
    }
}
