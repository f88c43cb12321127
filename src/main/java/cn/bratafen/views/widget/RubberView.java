/*
 * Draws an anti-aliased gray outline circle with a stroke two pixels wide, at the radius given by
 * setRadius. The view measures itself as the circle's bounding square.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The eraser's outline, a circle of the eraser's size shown under the finger while erasing.
 */
public class RubberView extends View {
    private float mRadius;
    private Paint mPaint;

    public RubberView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.GRAY);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // The measured size depends on the radius, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and rounds the diameter up. For example, a radius of 10.3
        // gives a 21 by 21 square.
        int size = (int) Math.ceil(mRadius * 2);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2-pixel stroke is centred on the path, so a path radius one smaller makes the outer
        // edge touch the square's sides.
        canvas.drawCircle(mRadius, mRadius, mRadius - 1, mPaint);
    }
}
