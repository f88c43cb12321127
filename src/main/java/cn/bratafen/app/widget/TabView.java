/*
 * Builds a tab from two copies of the same icon-and-text layout stacked on each other. One uses
 * the primary text color with the top icon, the other the disabled color with the bottom icon, and
 * setFade cross-fades them. A small red dot sits in the top right corner, hidden until
 * showRedPoint turns it on. onMeasure positions the dot relative to the bottom icon's size.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bratafen.app.R;

/**
 * Custom widget TabView
 * <p>
 * 用于{@link TabLayout}布局中.
 */
public class TabView extends ITabView {

    private View view_top, view_bottom;
    private ImageView point;
    ImageView iv_bottom;

    public TabView(Context context) {
        super(context);
        init(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        setClickable(true);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);

        // Attributes are read by position: 0 is the top icon, 1 the bottom icon and 2 the label.
        // -1 marks a missing icon.
        int topImgSrc = typedArray.getResourceId(0, -1);
        int bottomImgSrc = typedArray.getResourceId(1, -1);
        String tabText = typedArray.getString(2);
        typedArray.recycle();

        view_top = LayoutInflater.from(context).inflate(R.layout.tabview_child, null);
        TextView tv_top = (TextView) view_top.findViewById(R.id.tv);
        tv_top.setText(tabText);
        tv_top.setTextColor(getResources().getColor(R.color.colorPrimary));
        ImageView iv_top = (ImageView) view_top.findViewById(R.id.iv);
        iv_top.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(view_top);

        view_bottom = LayoutInflater.from(context).inflate(R.layout.tabview_child, null);
        iv_bottom = (ImageView) view_bottom.findViewById(R.id.iv);
        TextView tv_bottom = (TextView) view_bottom.findViewById(R.id.tv);
        tv_bottom.setTextColor(getResources().getColor(R.color.default_text_disable));
        tv_bottom.setText(tabText);
        iv_bottom.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Icons are set only when both are given, so a tab with just one icon shows none.
        if (topImgSrc != -1 && bottomImgSrc != -1) {
            iv_top.setImageResource(topImgSrc);
            iv_bottom.setImageResource(bottomImgSrc);
        }
        addView(view_bottom);
        // Starts unselected: the primary-colored copy is invisible and the gray copy is opaque.
        setFade(0);

        point = new ImageView(context);
        FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pointParams.gravity = Gravity.RIGHT | Gravity.TOP;
        point.setImageResource(R.drawable.shape_red_point_6_stroke);
        addView(point, pointParams);

        point.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) point.getLayoutParams();
        // Moves the dot inward by half of the bottom icon's width minus its height, plus 2dp. For
        // a 60 by 40 pixel icon that is 10 pixels plus 2dp. The sizes come from the last layout
        // pass, so before the first layout they are zero and only the 2dp applies.
        int rm = (int) ((iv_bottom.getWidth() - iv_bottom.getHeight()) / 2 + getResources().getDimension(R.dimen.dp_2));
        layoutParams.rightMargin = rm;
        int lm = (int) getResources().getDimension(R.dimen.dp_4);
        layoutParams.topMargin = lm;
        point.setLayoutParams(layoutParams);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        super.updateViewLayout(view, params);

    }

    @Override
    public void setFade(float rate) {
        view_top.setAlpha(rate);
        // The two alphas sum to one, so a rate of 0.3 shows the primary-colored copy at 0.3 and
        // the gray copy at 0.7.
        view_bottom.setAlpha(1 - rate);
    }

    @Override
    public void showRedPoint(boolean arg) {
        point.setVisibility(arg ? VISIBLE : GONE);
    }
}
