/*
 * Draws a progress ring. onDraw sizes the ring from the view, then draws the full track, the
 * second progress and the progress over it, and finally the centred text. Each setter stores its
 * value and calls invalidate, so the next draw uses it.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.bratafen.app.R;

/**
 * A ring showing two progress arcs over a grey track (the second progress below the progress),
 * with a text in its middle.
 */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private String text;
    private int max = 100;
    private int progress;
    private int secondProgress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a twelfth of the shorter side and the radius leaves one stroke of margin: a
        // 120 by 120 view gives stroke 10 and radius 50, so the ring spans 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        ring.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Passing max draws the whole circle. Later arcs paint over earlier ones, so progress
        // stays on top.
        drawArc(canvas, R.color.sync_donut_track, max);
        drawArc(canvas, R.color.sync_donut_second, secondProgress);
        drawArc(canvas, R.color.sync_donut_progress, progress);
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            // The text keeps the paint colour left by the last arc, the progress colour.
            paint.setTextSize(radius / 4);
            // Shifting by half of descent plus ascent centres the glyphs vertically, not just the
            // baseline.
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private void drawArc(Canvas canvas, int color, int value) {
        paint.setColor(ContextCompat.getColor(getContext(), color));
        // Arcs start at twelve o'clock and the value is capped at max: 25 of 100 sweeps 90
        // degrees, and a max of zero or less draws nothing.
        canvas.drawArc(ring, -90, max > 0 ? 360f * Math.min(value, max) / max : 0, false, paint);
    }
}
