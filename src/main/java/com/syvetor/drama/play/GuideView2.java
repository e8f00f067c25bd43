/*
 * Dims the whole view with a translucent black overlay and animates a rounded-rectangle hole that
 * shrinks from the full canvas onto one target view, then reports taps inside or outside that
 * hole. bindHolder measures the target and stores its bounds in left/top/right/bottom. startGuide
 * posts startAnimation, whose updates interpolate the anim* rectangle and redraw. dispatchDraw
 * paints the overlay over the children on every frame. bindHolder must run after both this view
 * and the target are laid out, or no bounds are stored and nothing is drawn.
 */
package com.syvetor.drama.play;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.drama.R;

import unnamed.DimenUtils;
import unnamed.RoundedCornerTarget;

public class GuideView2 extends FrameLayout {
    private Path path;
    private final Paint paint;
    private ValueAnimator animator;
    private RoundedCornerTarget dramaHolder;
    private int [] targetLocation;
    private int screenWidth;
    private int screenHeight;
    private GuideClickListener clickListener;
    private float animTop;
    private float animLeft;
    private float animRight;
    private float animBottom;
    /**
     * These are the final target bounds, with y relative to this view's top; touch hit-testing
     * uses them rather than the animated anim* values.
     */
    private float top;
    private float left;
    private float right;
    private float bottom;

    private boolean outsideTouched = false;

    public GuideView2(@NonNull Context context) {
        this(context, null);
    }

    public GuideView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        screenHeight = ScreenUtils.getAppScreenHeight();
        screenWidth = ScreenUtils.getAppScreenWidth();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xcc000000);
        animLeft = 0;
        animTop = 0;
        animRight = screenWidth;
        animBottom = screenHeight;
    }

    /**
     * Zero width or height means the view is not laid out yet, so null is returned.
     */
    private int[] getScreenLocation(View view) {
        int[] parentPos = new int[2];
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.getLocationOnScreen(parentPos);
            return parentPos;
        } else {
            return null;
        }
    }

    /**
     * With value 0.5, left 100, right 500 and width 1080, animLeft is 50 and animRight is 1080 -
     * 580 * 0.5 = 790.
     */
    private void updateAnimation(ValueAnimator animator){
        float value = (float) animator.getAnimatedValue();
        animLeft = left * value;
        animTop = top * value;
        animRight = screenWidth - (screenWidth - right) * value;
        animBottom = screenHeight - (screenHeight - bottom) * value;
        invalidate();
    }

    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(350);
            animator.addUpdateListener(animator -> updateAnimation(animator));
        }
        animator.start();
    }

    private void drawHighLight(Canvas canvas) {
        if (targetLocation == null) return;
        // Uses the real canvas size when known, so the dim rectangle and the animation's outer
        // edges match the drawn area.
        if (canvas.getWidth() != 0 && canvas.getHeight() != 0) {
            screenWidth = canvas.getWidth();
            screenHeight = canvas.getHeight();
        }
        RectF rectF = new RectF(0, 0, screenWidth, screenHeight);
        paint.setColor(0xe6000000);
        // The offscreen layer confines DST_IN to the overlay; without it the hole would also erase
        // the children drawn beneath.
        canvas.saveLayer(rectF, paint);
        canvas.drawRect(rectF, paint);
        // This color has zero alpha, so DST_IN zeroes the overlay inside the path and leaves a
        // transparent hole.
        paint.setColor(0xffffff);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (targetLocation != null) {
            path = new Path();
            int[] corners = dramaHolder.roundedCorners;
            RectF ract = new RectF(animLeft, animTop, animRight, animBottom);
            // addRoundRect takes radii pairs as top-left, top-right, bottom-right, bottom-left, so
            // corners[3] feeds bottom-right and corners[2] bottom-left.
            float[] rids = new float[]{
                    corners[0], corners[0],
                    corners[1], corners[1],
                    corners[3], corners[3],
                    corners[2], corners[2]
            };
            path.addRoundRect(ract, rids, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
        paint.setXfermode(null);
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawHighLight(canvas);
    }

    public void bindHolder(RoundedCornerTarget holder) {
        dramaHolder = holder;
        // If this view is not laid out, the earlier bounds stay as they were.
        int[] location = getScreenLocation(GuideView2.this);
        if (location != null) {
            targetLocation = getScreenLocation(holder.view);
            if (targetLocation != null) {
                // y is shifted into this view's space by subtracting its screen top, while x stays
                // in screen coordinates.
                left = targetLocation[0] + DimenUtils.getPixelSize(R.dimen.gz_dp_3);
                top = targetLocation[1] - location[1];
                right = targetLocation[0] + holder.view.getWidth();
                bottom = targetLocation[1] + holder.view.getHeight() - location[1];
            }
        }
    }

    public void startGuide() {
        if (dramaHolder != null) {
            // Posting to the target's queue delays the start until its pending work has run.
            dramaHolder.view.post(() -> startAnimation());
        }
    }

    public void setClickListener(GuideClickListener mGuideViewClickListener) {
        this.clickListener = mGuideViewClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                if (x > left && x < right && y > top && y < bottom) { //  响应点击框内的点击事件
                    // Here the listener fires on ACTION_DOWN; if the default handling returns
                    // false, later events of this gesture skip this view.
                    outsideTouched = false;
                    if (clickListener != null) {
                        clickListener.onClick(false);
                    }
                    return super.onTouchEvent(event);
                }
                // Consuming this ACTION_DOWN keeps the gesture here, so ACTION_UP can report the
                // outside tap.
                outsideTouched = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (outsideTouched && clickListener != null) {
                    clickListener.onClick(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface GuideClickListener {
        void onClick(boolean isOutside);
    }
}
