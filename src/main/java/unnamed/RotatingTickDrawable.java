/*
 * Draws a ring of twelve capsule-shaped bars with rising alpha and turns it in 30-degree steps to
 * act as a spinner. A ValueAnimator counts from 30 to 3600 over ten seconds and repeats forever.
 * Each update snaps the value to a multiple of 30, stores it as the rotation and requests a
 * redraw, and draw() rotates the canvas by that angle. start() registers this drawable as the
 * update listener and stop() removes it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class RotatingTickDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;

    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public int rotationAngle = 0;
    public Path tickPath = new Path();

    public RotatingTickDrawable() {
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Bar thickness is one twentieth of the width, at least 1 px. For example, a 48 px wide
        // bounds gives scale 2.
        int scale = Math.max(1, width / 20);
        // The path is rebuilt only when the bounds size changes. It is a horizontal capsule at
        // mid-height running from width-5*scale to width-scale: two circles joined by a rectangle.
        if (cachedWidth != width || cachedHeight != height) {
            tickPath.reset();
            tickPath.addCircle(width - scale, height / 2, scale, Path.Direction.CW);
            tickPath.addRect(width - scale * 5, height / 2 - scale, width - scale, height / 2 + scale, Path.Direction.CW);
            tickPath.addCircle(width - scale * 5, height / 2, scale, Path.Direction.CW);
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.save();
        canvas.rotate(rotationAngle, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // 255/15 is integer 17, so the alpha passed starts at 85 for the first bar and rises
            // by 17 for each following bar.
            paint.setAlpha((i + 5) * (255 / 15));
            // Rotating before each draw puts the first bar 30 degrees past rotationAngle, and
            // twelve 30-degree steps cover the full circle.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(tickPath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Integer division snaps the angle down to a multiple of 30, e.g. 47 becomes 30, so the
        // ring jumps one bar position at a time instead of turning smoothly.
        rotationAngle = value / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only while idle, and stop() removes all listeners, so each run
            // has a single registration.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

}
