/*
 * An ImageView thumbnail that center-crops its image and, while marked focused, outlines itself
 * with a 3-pixel stroked rectangle. The flag starts from the constructor argument and changes
 * through setFocused, which invalidates so that onDraw adds or drops the border.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * 照片编辑资源栏小图片View(区分选择的Item)
 */

public class PhotoEditSmallView extends ImageView {

    private boolean isFocused = false;
    private Paint mPaint;
    private Rect mRect;
    private int mStrokeWidth;

    public PhotoEditSmallView(Context context, boolean isFocused) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.isFocused = isFocused;

        mRect = new Rect();
        mStrokeWidth = 3;
        mPaint = new Paint();
        mPaint.setColor(0xff9ac925);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isFocused) {
            // A stroke is centered on its edge, so the rectangle is inset by half the stroke width
            // to keep it inside the bounds; 3/2 is 1 in integer math.
            int offset = mStrokeWidth / 2;
            mRect.set(offset + 0, offset + 0, getWidth() - offset, getHeight() - offset);
            canvas.drawRect(mRect, mPaint);
        }
    }

    public void setFocused(boolean focus) {
        isFocused = focus;
        invalidate();
    }
}
