/*
 * Draws a circular color tag. The image is an oval filled with tagColor, and the background is a
 * white oval whose stroke turns strokColor when checked and stays white otherwise, so the ring
 * appears only on the checked tag. A click on an unchecked tag climbs to the enclosing
 * ColorTagViewGroup and asks it to check by this tag's color, which unchecks the other tags in
 * that group.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.CheckableImageButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.bratafen.app.R;

public class ColorTagView extends CheckableImageButton implements View.OnClickListener{
    protected int defaultBackgroundColor = Color.WHITE;  //设置默认的背景色
    protected int strokWidth;
    protected int strokColor;
    protected int tagColor;

    public ColorTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ColorTagView);
        // Attributes are read by styleable index. Index 0 gives the tag color, defaulting to
        // black; index 2 gives the stroke color, defaulting to the tag color; index 1 gives the
        // stroke width, defaulting to 2dp in pixels.
        tagColor = attributes.getColor(0, Color.BLACK);
        strokColor = attributes.getColor(2, tagColor);
        strokWidth = attributes.getDimensionPixelSize(1, (int) getDp(2));
        attributes.recycle();
        setBackground(generateBackground(defaultBackgroundColor, strokColor, strokWidth));
        setImageDrawable(generateSrcDrawable(tagColor));
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec for both dimensions ignores the width spec, so a tag laid out
        // 40dp tall is also 40dp wide.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec); //强制宽高一致
    }


    protected StateListDrawable generateBackground(int normalColor, int checkedColor, int strokWidth) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normalDrawable = generateDrawable(normalColor, strokWidth);
        Drawable checkedDrawable = generateDrawable(checkedColor, strokWidth);
        // The checked state must be added before the empty state set, because a StateListDrawable
        // uses the first matching entry and the empty set matches every state.
        bg.addState(new int[]{android.R.attr.state_checked }, checkedDrawable);
        bg.addState(new int[]{ }, normalDrawable);
        return bg;
    }

    protected float getDp(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    protected Drawable generateSrcDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }


    protected Drawable generateDrawable(int strokColor, int strokSize) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(defaultBackgroundColor);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(strokSize, strokColor);
        return drawable;
    }

    public int getColor() {
        return tagColor;
    }

    @Override
    public void onClick(View v) {
        // Tapping a checked tag does nothing, so a tag cannot be unchecked this way.
        if (!isChecked()) {
            ColorTagViewGroup parent = getColorTagViewGroup(v);
            if (parent != null) {
                parent.setCheckedByColor(getColor());
            }
        }

    }

    private ColorTagViewGroup getColorTagViewGroup(View v) {
        View parent = (View) v.getParent();
        if(parent != null && !(parent instanceof ColorTagViewGroup)){
            parent =  getColorTagViewGroup(parent);
        }
        return (ColorTagViewGroup) parent;
    }
}
