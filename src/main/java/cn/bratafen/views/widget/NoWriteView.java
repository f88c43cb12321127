/*
 * Draws a round marker inside an ImageView: a translucent grey filled circle with an outline in
 * the robotpen_focus color, plus one horizontal and one vertical stroke through the center. The
 * constructor rotates the whole view 45 degrees, so the cross shows as an X. Style and color are
 * reset on each draw because the same paint is switched between fill and stroke.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.bratafen.utils.LogUtil;
import cn.bratafen.views.R;

/**
 * 不可书写view
 */

public class NoWriteView extends ImageView {

    private Paint mPaint;
    private Path mPath = new Path();

    public NoWriteView(final Context context) {
        super(context);
        setRotation(45);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(0x66666666);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LogUtil.show("NoWriteView", "onDraw w:" + getWidth() + ",h:" + getHeight());

        // Center and radius come from the width alone, so the circle fits a square view. For
        // example, width 60 gives center 30 and radius 26, leaving a 4 px margin.
        float center = getWidth() / 2;
        float radius = center - 4;
        mPath.addCircle(center, center, radius, Path.Direction.CW);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66666666);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.robotpen_focus));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);

        // Clears the circle from the shared path so each line is stroked on its own.
        mPath.reset();
        mPath.moveTo(4, center - 1);
        mPath.lineTo(getWidth() - 4, center - 1);
        canvas.drawPath(mPath, mPaint);

        mPath.reset();
        mPath.moveTo(center - 1, 4);
        mPath.lineTo(center - 1, getHeight() - 4);
        canvas.drawPath(mPath, mPaint);
    }
}
