/*
 * Makes the ColorTagViews nested anywhere inside this LinearLayout act as a single choice.
 * setCheckedByColor walks every descendant depth-first, checks each tag whose color equals the
 * target and unchecks the rest. It then records the color for getColor and notifies the pick
 * listener. Several tags sharing the color are all checked.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ColorTagViewGroup extends LinearLayout {

    private int color;

    public ColorTagViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    private OnColorPickedListener listener;

    public void setPickListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void setCheckedByColor(int color) {
        setCheckedByColor(color, this);
        // The listener is told even when no tag matched the color.
        if (listener != null) {
            listener.onColorPicked(color);
        }
    }

    /**
     * 根据传入的 color，寻找 ColorTagView 设置其选中状态
     *
     * @param color     目标color
     * @param viewGroup 当前搜索的ViewGroup，包含了子 view
     */
    private void setCheckedByColor(int color, ViewGroup viewGroup) {
        this.color = color;
        for (int i = 0; viewGroup != null && i < viewGroup.getChildCount(); i++) {

            View childView = viewGroup.getChildAt(i);

            //如果是 ColorTagView 则设置选中状态
            if (childView instanceof ColorTagView) {
                ColorTagView tag = (ColorTagView) childView;
                if (tag.getColor() == color) {
                    tag.setChecked(true);
                } else {
                    tag.setChecked(false);
                }

            } else if (childView instanceof ViewGroup) {  // 如果当前是 ViewGroup 则递归调用自己
                // Nested groups that are not tags are searched too, so tags inside inner layouts
                // still take part.
                setCheckedByColor(color, (ViewGroup) childView);
            }
        }
    }

    public int getColor() {
        return color;
    }
}
