/*
 * A layout that works like a radio group for stroke-width buttons. Its StrokeTagView children,
 * found at any depth, are checked when their width equals the picked width and unchecked
 * otherwise. A tag's click calls setCheckedByStrok, which updates the checks, remembers the width,
 * and then gives the listener the width and label. setColor recolors every tag's dot, so the
 * widths preview in the current pen color.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 笔粗细布局
 */
public class StrokTagViewGroup extends LinearLayout {
    private OnStrokPickedListener listener;
    private float strokWidth;

    public StrokTagViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPickListener(OnStrokPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * The checks change before the listener runs, so the listener sees the new state.
     */
    public void setCheckedByStrok(float strokWidth, String text) {
        setCheckedByStrok(strokWidth, this);
        if (listener != null) {
            listener.onStrokPicked(strokWidth, text);
        }
    }

    private void setCheckedByStrok(float strok, ViewGroup viewGroup) {
        // This is also set on every recursive call, always to the same value, so getStrokWidth
        // returns the last picked width.
        strokWidth = strok;
        for (int i = 0; viewGroup != null && i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof StrokeTagView) {
                StrokeTagView tag = (StrokeTagView) childView;
                // Widths are compared with ==, so a width that matches no tag leaves every tag
                // unchecked, and tags sharing a width are checked together.
                if (tag.getStrokWidth() == strok) {
                    tag.setChecked(true);
                } else {
                    tag.setChecked(false);
                }
            } else if (childView instanceof ViewGroup) {
                setCheckedByStrok(strok, (ViewGroup) childView);
            }
        }
    }



    public float getStrokWidth() {
        return strokWidth;
    }

    public void setColor(int color) {
        setColor(color,this);
    }
    private void setColor(int color,ViewGroup viewGroup) {
        for (int i = 0; viewGroup != null && i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof StrokeTagView) {
                StrokeTagView tag = (StrokeTagView) childView;
                tag.setSrcColor(color);
            } else if (childView instanceof ViewGroup) {
                setColor(color, (ViewGroup) childView);
            }
        }
    }

    interface OnStrokPickedListener {
        void onStrokPicked(float strokWidth, String propertyName);
    }
}
