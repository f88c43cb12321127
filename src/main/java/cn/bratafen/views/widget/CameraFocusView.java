/*
 * Draws one stroked rectangle marking a camera focus region, green once focus is reported and red
 * otherwise. Callers place it with setFocusOffset and size it with setFocusSize. Each setter
 * stores its values and invalidates, and onDraw rebuilds the rectangle from the stored left, top,
 * width and height, so it is empty until both have been set.
 */
package cn.bratafen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.bratafen.utils.LogUtil;

/**
 * 相机对焦View
 */

public class CameraFocusView extends View {
    private Paint mPaint = new Paint();
    private Rect mRect;
    private int mLeft, mTop;        //可视区域左边和上边
    private int mWidth, mHeight;    //可视区域宽度和高度
    private boolean isFocus;

    public CameraFocusView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.show("CameraFocusView", "onDraw l:" + mLeft + ",t:" + mTop + ",w:" + mWidth + ",h:" + mHeight);
        mRect.set(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
        mPaint.setColor(isFocus ? Color.GREEN : Color.RED);
        canvas.drawRect(mRect, mPaint);
    }

    public void setFocusSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        invalidate();
    }

    public void setFocusOffset(int l, int t) {
        mLeft = l;
        mTop = t;
        invalidate();
    }

    public void focusChange(boolean isFocus) {
        // Invalidates only when the focus state actually flips, so repeated identical reports
        // cause no redraw.
        if (this.isFocus != isFocus) {
            this.isFocus = isFocus;
            invalidate();
        }
    }
}
