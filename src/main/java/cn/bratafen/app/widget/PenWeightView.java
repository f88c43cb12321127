/*
 * Builds a tool button that lays a line icon over its whole area and a small right-aligned number
 * along its bottom edge. Both child views are made in code by init, which each constructor calls.
 * Because of that, the text view field is ready as soon as construction ends, and setWeight can
 * write the value into it.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bratafen.app.R;

public class PenWeightView extends RelativeLayout {
    private TextView textView;

    public PenWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PenWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The same padding goes on the icon and on the number. The number gets two extra pixels on
        // the right and bottom so it sits slightly in from the corner.
        int padding = (int) getResources().getDimension(R.dimen.note_tool_but_padding);

        ImageView imageView = new ImageView(getContext());
        imageView.setPadding(padding,padding,padding,padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.mipmap.ic_write_line);
        LayoutParams params = new LayoutParams(-1, -1);
        imageView.setLayoutParams(params);

        textView = new TextView(getContext());
        textView.setTextSize(10);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        textView.setPadding(padding,padding,padding+2,padding+2);
        textView.setGravity(Gravity.RIGHT);
        LayoutParams textParams = new LayoutParams(-1, -2);
        textParams.addRule(ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(textParams);

        addView(imageView);
        addView(textView);
    }

    public void setWeight(float value) {
        // Drops the fraction and pads values under ten with a leading zero: 7.8 gives "07" and
        // 12.3 gives "12".
        String s = value < 10 ? "0" + (int) value : String.valueOf((int) value);
        textView.setText(s);

    }
}
