/*
 * Draws a colour swatch: an image view whose onDraw paints a filled circle in mColor, then a 3px
 * ring on top in either the selected or the border colour. Colour and selection come from the
 * ColorView styleable attributes at inflation, and later from setColor and setIsSelect, each of
 * which calls invalidate to redraw.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.bratafen.app.R;

public class PenColorView extends ImageView {

    private Paint mPaint;
    private Path mPath;
    private boolean mIsSelect;
    private int mPadding;
    /**
     * Field initializers run after the super constructor, so getContext() is already valid here.
     */
    private int mBorderColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryDisable);
    private int mSelectColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
    private int mColor = Color.BLACK;

    public PenColorView(Context context) {
        super(context);
        mPath = new Path();
        init(null, 0);
    }

    public PenColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        init(attrs, 0);
    }

    public PenColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPath = new Path();
        init(attrs, defStyle);

    }

    private void init(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.ColorView, defStyle, 0);
            // Indices 0 and 1 are positions within the R.styleable.ColorView array, so reordering
            // attributes in that declaration changes which value lands where.
            mColor = a.getColor(0, Color.BLACK);
            mIsSelect = a.getBoolean(1, false);
            a.recycle();
        }
        // The padding dimension, in pixels, is used both as view padding and to shrink the drawn
        // circle in onDraw.
        mPadding = (int) getResources().getDimension(R.dimen.note_tool_but_padding);
        setPadding(mPadding, mPadding, mPadding, mPadding);
        setScaleType(ScaleType.FIT_CENTER);
        setBackgroundResource(R.drawable.but_style_note_tool);
        // 画笔
        mPaint = new Paint();
        // 设置画笔粗细
        // w即画笔对图像轮廓的宽度
        mPaint.setStrokeWidth(3f);
        // 抗锯齿效果
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 大圆
        float r = (getWidth() - mPadding * 2) / 2;
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;

        mPath.reset();
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);

        // The ring is stroked over the filled circle, so half of the 3px stroke lies outside
        // radius r.
        mPaint.setColor(mIsSelect ? mSelectColor : mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
        invalidate();
    }

    public void setIsSelect(boolean isSelect) {
        this.mIsSelect = isSelect;
        invalidate();
    }

}
