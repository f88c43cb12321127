/*
 * Adapts a fixed palette of twenty color resources into swatch buttons and tracks which one is
 * selected. The swatch matching PaintStrokeView's current stroke color starts raised. Tapping a
 * different swatch raises it, lowers the previously raised one and reports the resolved color
 * through OnColordListener. colorInit, previousInt and previousButton together hold the selection
 * across getView and click handling.
 */
package cn.bratafen.app.module.note;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.bratafen.app.R;

public class ColorAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    private OnColordListener onColordListener;

    // 颜色值数组
    private int[] colors = new int[] {
            R.color.note_color1,
            R.color.note_color2,
            R.color.note_color3,
            R.color.note_color4,
            R.color.note_color5,
            R.color.note_color6,
            R.color.note_color7,
            R.color.note_color8,
            R.color.note_color9,
            R.color.note_color10,
            R.color.note_color11,
            R.color.note_color12,
            R.color.note_color13,
            R.color.note_color14,
            R.color.note_color15,
            R.color.note_color16,
            R.color.note_color17,
            R.color.note_color18,
            R.color.note_color19,
            R.color.note_color20
    };

    // 之前选中的颜色值
    private int previousInt = -2;
    // 默认颜色
    private int colorInit = 19;
    // 默认画笔颜色
    private int strokeColor = -1;
    /**
     * Button currently raised; the next accepted click animates it back down.
     */
    private Button previousButton;

    public ColorAdapter(Context context) {
        mContext = context;
        strokeColor = mContext.getResources().getColor(R.color.note_color20);
        mInflater = LayoutInflater.from(context);
        // mContext must be assigned before initColor, which resolves palette colors through it.
        initColor();
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    public void initColor() {
        // If no palette entry equals the stroke color, colorInit keeps its default of 19, the last
        // swatch; if the stroke color equals note_color3, colorInit becomes 2.
        int previousInt = PaintStrokeView.getStrokeColor();
        for (int i = 0; i < colors.length; i++) {
            if (previousInt == mContext.getResources().getColor(colors[i])) {
                colorInit = i;
                break;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the Button stored in the tag instead of looking it up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_color, null);
            viewHolder = new ViewHolder();
            viewHolder.button = (Button) convertView.findViewById(R.id.bt_color);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.button.setBackgroundColor(mContext.getResources().getColor(
                colors[position]));
        // 确认默认画笔颜色
        if (colorInit == position) {
            // Runs whenever the initial swatch is bound while colorInit is still non-negative, and
            // makes that button previousButton.
            initAnimator(viewHolder.button);
        }
        // The third argument is the resolved color value, which the listener compares and reports
        // under the name position.
        setButtonOnClick(viewHolder.button, previousButton,
                mContext.getResources().getColor(colors[position]));

        return convertView;
    }

    /**
     * Moves the button from 0 to -20 pixels on the Y axis over 300 ms and leaves it there, giving
     * the raised look of a selected swatch.
     */
    private void initAnimator(Button button){ ObjectAnimator at1 = ObjectAnimator.ofFloat(button, "translationY", 0, -20, -20);
        at1.setDuration(300);
        at1.start();
        previousButton = button;
    }

    private void initColorButton(int initColor) {
        for (int i = 0; i < colors.length; i++) {
            if (mContext.getResources().getColor(colors[i]) == strokeColor) {
                colorInit = i;
                break;
            }
        }
    }

    private void setButtonOnClick(final Button button, final Button previous,
                                  final int position) {
        button.setOnClickListener(new View.OnClickListener() {
            // A click is ignored when its color equals the last picked color, or when no pick has
            // happened yet and its color equals the initial swatch's color. Example: with
            // colorInit 19, tapping swatch 19 does nothing, while tapping swatch 3 animates both
            // buttons and clears colorInit.
            @Override
            public void onClick(View arg0) {
                // 如果重复点击同一个按钮,那么直接跳过
                if (previousInt != position && (colorInit < 0
                        || mContext.getResources().getColor(colors[colorInit]) != position)) {
                    // 使选中的按钮向上移动动画
                    ObjectAnimator at1 = ObjectAnimator.ofFloat(button,
                            "translationY", 0, -20, -20);
                    at1.setDuration(300);
                    at1.start();
                    // 使之前选中的按钮向下移动动画
                    ObjectAnimator at2 = ObjectAnimator.ofFloat(
                            previousButton, "translationY", -20,
                            0, 0);
                    at2.setDuration(300);
                    at2.start();
                    // 将选中的按钮设置为之前被选中的,并调用方法修改画笔颜色
                    previousButton = button;
                    previousInt = position;
                    // With colorInit at -1, getView no longer raises the initial swatch, and the
                    // click check relies only on previousInt.
                    colorInit = -1;
                    // setColorListener must have been called before any accepted click.
                    onColordListener.onColorSelect(position);
                }
            }
        });
    }

    public void setColorListener(OnColordListener onColordListener) {
        this.onColordListener = onColordListener;
    }

    public interface OnColordListener {
        public void onColorSelect(int color);
    }

    private class ViewHolder {
        public Button button;
    }

}
