package cn.bratafen.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image view of a selectable picture tile; the code uses it as a plain image view.
 */
public class CheckableImageView extends AppCompatImageView {

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
