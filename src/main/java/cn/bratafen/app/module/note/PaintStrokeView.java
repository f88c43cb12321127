/*
 * A toolbar image button that holds the current pen color, stroke width and size label, loading
 * them from the "PEN_COLOR_STROK" preferences each time one is constructed, and opens
 * PaintStrokePickDialog on click. The dialog reports back through the two onPicked overloads, and
 * both save the choice to the same preferences. The float overload also updates the shared values,
 * redraws, and forwards the color and width to the OnPaintStrokeCallback. setCallback must be
 * called before the first click, because onClick resets the eraser icon through the EraserView
 * given there.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.bratafen.app.R;
import cn.bratafen.utils.SystemUtil;

/**
 * 画笔粗细
 */
public class PaintStrokeView extends AppCompatImageView implements View.OnClickListener, PaintStrokePickDialog.PickCallback {
    /**
     * These are static, so every instance and the static getters share one value, and each new
     * construction reloads it from preferences.
     */
    private static float strokeSize;
    private static int strokeColor;
    private static String text;
    private PaintStrokePickDialog penAttrDia;
    private OnPaintStrokeCallback callback;
    private EraserView eraserView;
    private SharedPreferences sp;

    public PaintStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sp = context.getSharedPreferences("PEN_COLOR_STROK", Context.MODE_PRIVATE);
        setOnClickListener(this);
        setScaleType(ScaleType.CENTER_INSIDE);
        strokeColor = sp.getInt("color", Color.BLACK);
        // The default width is 0.8 dp converted to pixels, and it applies only until a width has
        // been saved.
        strokeSize = sp.getFloat("strok", SystemUtil.dip2pxf(context, 0.8f));
        text = sp.getString("text", "01");
    }

    public static int getStrokeColor() {
        return strokeColor;
    }


    public static float getStrokeSize() {
        return strokeSize;
    }

    @Override
    public void onClick(View v) {
        eraserView.setImageResource(R.drawable.icon_rubber_normal);
        AppCompatActivity act = AppCompatProvider.getAppCompatActivity(v);
        if (act != null) {
            // A new dialog is built on every click and seeded with the current width, color and
            // label.
            penAttrDia = PaintStrokePickDialog.newInstance(strokeSize, strokeColor, text);
            penAttrDia.setListener(this);
            penAttrDia.show(act.getSupportFragmentManager(), PaintStrokePickDialog.class.getName());
        }

    }

    public void setCallback(OnPaintStrokeCallback callback, EraserView eraserView) {
        this.callback = callback;
        this.eraserView = eraserView;
    }

    @Override
    public void onPicked(int color, float strokSize) {
        strokeColor = color;
        strokeSize = strokSize;
        // apply writes in the background, but the static fields above already hold the new values
        // for readers in this process.
        sp.edit().putInt("color", color).putFloat("strok", strokeSize).apply();
        updateColorAndStroke(color, strokSize);
        if (callback != null) {
            callback.onColorAndStrokeCallback(color, strokSize);
        }
    }

    @Override
    public void onPicked(int color, String size) {
        // This saves the color and label only; strokeColor keeps its current value until the next
        // construction reloads preferences.
        sp.edit().putInt("color", color).putString("text", size).apply();
        text = size;
    }

    private void updateColorAndStroke(int color, float strokSize) {
        strokeColor = color;
        strokeSize = strokSize;
        invalidate();
    }

    protected float getSp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }


    public interface OnPaintStrokeCallback {
        void onColorAndStrokeCallback(int color, float strokeSize);
    }

}
