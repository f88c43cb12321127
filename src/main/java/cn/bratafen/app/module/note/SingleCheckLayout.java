/*
 * A layout that acts like a radio group for tool buttons: after setChecked, at most one
 * CheckableImageButton among its descendants, at any depth, is checked. setChecked walks the tree
 * recursively, checking the given view and unchecking every other button, and tells the listener
 * once which view was chosen.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 背景类型选择
 */
public class SingleCheckLayout extends LinearLayout {
    private OnChildCheckedListener listener;

    public SingleCheckLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildCheckListener(OnChildCheckedListener listener) {
        this.listener = listener;
    }

    public void setChecked(View v) {
        setChecked(v, this);
    }

    /**
     * The listener fires once, for the outermost group only; nested groups do not notify it
     * again for the same view.
     */
    private void setChecked(View v, ViewGroup viewGroup) {
        // The listener runs before any button changes state, so it still sees the previous checked
        // states.
        if (listener != null && viewGroup == this) {
            listener.onChecked(v);
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof CheckableImageButton) {
                if (childView == v) {
                    ((CheckableImageButton) childView).setChecked(true);
                } else {
                    ((CheckableImageButton) childView).setChecked(false);
                }
            } else if (childView instanceof ViewGroup) {
                // Nested groups are searched with the same view, so a button inside an inner
                // layout is still matched and the buttons around it are unchecked.
                setChecked(v, (ViewGroup) childView);
            }
        }
    }


    public interface OnChildCheckedListener {
        void onChecked(View checkedView);
    }

}
