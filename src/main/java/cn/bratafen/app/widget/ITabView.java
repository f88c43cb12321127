package cn.bratafen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tab of {@link TabLayout}.
 */
public abstract class ITabView extends FrameLayout {

    public ITabView(Context context) {
        super(context);
    }

    public ITabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1 shows the tab as selected, 0 as unselected, values between cross-fade.
     */
    public abstract void setFade(float alpha);

    public abstract void showRedPoint(boolean show);
}
