/*
 * Produces a tinted copy of a drawable resource that shows the primary dark color while pressed
 * and the primary color otherwise. Each instance call makes a new helper holding the context, and
 * each getDrawable call builds a new drawable.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.bratafen.app.R;

public class StateDrable {
    private Context context;

    private StateDrable(Context context) {
        this.context = context;
    }

    public static StateDrable instance(Context context) {
        return new StateDrable(context);
    }

    public Drawable getDrawable(@DrawableRes int iconDrawable) {
        Drawable normaldrawable = ContextCompat.getDrawable(context, iconDrawable);
        @ColorInt int[] color_tints = {ContextCompat.getColor(context, R.color.colorPrimaryDark),
                ContextCompat.getColor(context, R.color.colorPrimary)};
        // Pressed is listed before the empty state because the first matching entry wins and an
        // empty set matches every state. The tint colors follow the same order.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};

        ColorStateList colorList = new ColorStateList(states, color_tints);

        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(states[0], normaldrawable);
        listDrawable.addState(states[1], normaldrawable);

        Drawable wrappedDrawable;
        Drawable.ConstantState state = listDrawable.getConstantState();
        // A fresh copy taken from the constant state is mutated, so setting the tint does not
        // change other drawables that share that state.
        wrappedDrawable = DrawableCompat.wrap(state == null ? listDrawable : state.newDrawable())
                .mutate();
        DrawableCompat.setTintList(wrappedDrawable, colorList);
        return wrappedDrawable;
    }
}
