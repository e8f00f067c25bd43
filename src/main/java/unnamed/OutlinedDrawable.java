/*
 * Draws the wrapped drawable, if there is one, and then strokes a yellow 8-pixel outline around
 * the whole canvas on top of it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OutlinedDrawable extends DelegatingDrawable {
    public final Paint borderPaint = new Paint();

    public OutlinedDrawable(@Nullable Drawable drawable) {
        super(drawable);
        borderPaint.setColor(Color.YELLOW);
        borderPaint.setStrokeWidth(8.0F);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        NullChecks.checkNotNullParameter(canvas, "canvas");
        // With a null wrapped drawable, only the outline is drawn.
        if (drawable != null) {
            drawable.draw(canvas);
        }
        // The rectangle comes from the canvas size, not the drawable's bounds; the stroke is
        // centred on its edge, so about 4 pixels of it fall inside.
        Rect border = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRect(border, borderPaint);
    }
}
