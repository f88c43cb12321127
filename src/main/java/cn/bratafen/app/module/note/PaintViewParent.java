/*
 * A plain LinearLayout subclass with only the inflation constructor, adding no behavior of its
 * own.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PaintViewParent extends LinearLayout {
    public PaintViewParent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
