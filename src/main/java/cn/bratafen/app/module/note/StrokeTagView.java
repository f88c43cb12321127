/*
 * A round, checkable button that shows a dot of its stroke width and color, both read from the
 * StrokeTagView styleable attributes along with a label string. On click, if it is not yet
 * checked, it climbs the parent chain to the nearest StrokTagViewGroup and hands over its width
 * and label; that group then checks this tag and unchecks the others. The dot is a
 * GradientDrawable oval, which setSrcColor recolors in place.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.CheckableImageButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.bratafen.app.R;

/**
 * 笔粗细选择
 */

public class StrokeTagView extends CheckableImageButton implements View.OnClickListener {
    protected int srcColor;
    protected float srcSize;
    protected String sizeStr;
    public StrokeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTagView);
        // Attributes are read by position in R.styleable.StrokeTagView, not by named index
        // constants.
        srcColor = typedArray.getColor(0, Color.BLACK);
        // The dimension is already in pixels, so it is turned back into dp before
        // generateSrcDrawable scales it; for example, 2dp at density 3 is 6px, drawn as 6px.
        srcSize = typedArray.getDimension(1, 0.5f);
        // This is null when the attribute is not set, and it is passed on unchanged as the label.
        sizeStr = typedArray.getString(2);
        typedArray.recycle();
        setImageDrawable(generateSrcDrawable(srcColor, srcSize / getResources().getDisplayMetrics().density));
        setOnClickListener(this);
    }

    protected Drawable generateSrcDrawable(int color, float sizedp) {
        GradientDrawable srcDrawable = new GradientDrawable();
        srcDrawable.setColor(color);
        // The size is truncated to whole pixels: 1.2 dp at density 1.5 is 1.8 px, which is set as
        // 1.
        int strokSize = (int) getDP(sizedp);
        srcDrawable.setSize(strokSize, strokSize);
        srcDrawable.setShape(GradientDrawable.OVAL);
        return srcDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured square, using the height spec for both sides
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }


    protected float getDP(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }



    public float getStrokWidth() {
        return srcSize;
    }


    public void setSrcColor(int srcColor) {
        this.srcColor = srcColor;
        // Reuses the drawable already shown, so the oval's size stays and only its fill changes;
        // the cast holds only while that drawable is a GradientDrawable.
        GradientDrawable srcDrawable = (GradientDrawable) getDrawable();
        srcDrawable.setColor(srcColor);
        setImageDrawable(srcDrawable);
    }

    @Override
    public void onClick(View v) {
        // A checked tag ignores clicks, so a tap cannot clear the selection or notify the listener
        // again for the same width.
        if (!isChecked()) {
            StrokTagViewGroup strokPickedListener = getStrokTagViewGroup(v);
            if (strokPickedListener != null) {
                strokPickedListener.setCheckedByStrok(getStrokWidth(), sizeStr);
            }
        }
    }

    /**
     * Recurses upward from v's parent until one is a StrokTagViewGroup; a null parent ends the
     * walk and returns null.
     */
    private StrokTagViewGroup getStrokTagViewGroup(View v) {
        View parent = (View) v.getParent();
        if (parent != null) {
            if (!(parent instanceof StrokTagViewGroup)) {
                parent = getStrokTagViewGroup(parent);
            }
        }
        return (StrokTagViewGroup) parent;
    }
}
