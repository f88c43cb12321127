/*
 * Switches a ViewAnimator between a loading view, an error view with a retry button, and the
 * remaining content by child index. The constructor inflates the base layout first, then inserts
 * the loading view at index 0 and the error view at index 1. Whatever the base layout or later
 * children supply therefore starts at index 2. showProgress and showRetry choose the displayed
 * child, and isProgressing and isRetry read it back.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.bratafen.app.R;

public class ProgressLayout extends ViewAnimator {
    TextView tv_load_info;
    Button btn_retry;
    TextView tv_error_info;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.progress_layout, this, true);

        // Attributes are read by position: 0 is the loading layout, 1 the error layout, 2 the
        // loading background color and 3 the retry button text. Each falls back to a default
        // resource when unset.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);

        int progressLayoutRef = attributes.getResourceId(0, R.layout.progress_default);
        View progressView = inflater.inflate(progressLayoutRef, this, false);
        tv_load_info = (TextView) progressView.findViewById(R.id.robot_pen_default_progress_layout_progress_view_tv_info);
        addView(progressView, 0);

        int errorLayoutRef = attributes.getResourceId(1, R.layout.error_default);
        View errorView = inflater.inflate(errorLayoutRef, this, false);
        btn_retry = (Button) errorView.findViewById(R.id.btn_retry);
        int str = attributes.getResourceId(3, R.string.refresh);
        btn_retry.setText(str);
        tv_error_info = (TextView) errorView.findViewById(R.id.robot_pen_default_progress_layout_error_view_tv_info);
        addView(errorView, 1);

        int bgColor = attributes.getColor(2, ContextCompat.getColor(getContext(), R.color.app_bg_color));
        progressView.setBackgroundColor(bgColor);

        attributes.recycle();

        // Checked after recycling, so an error layout without the info text view fails here rather
        // than at the first showRetry call.
        if (tv_error_info == null) {
            throw new RuntimeException("tv_error_info id requested in error_view");
        }
    }

    /**
     * 是否显示加载界面
     *
     * @return
     */
    public boolean isProgressing() {
        return getDisplayedChild() == 0;
    }

    /**
     * 是否显示重试界面
     *
     * @return
     */
    public boolean isRetry() {
        return getDisplayedChild() == 1;
    }

    public void showProgress(boolean show) {
        showProgress(show, null);
    }

    /**
     * 显示加载信息
     *
     * @param show
     * @param msg
     */
    public void showProgress(boolean show, String msg) {
        // Hiding shows child 2 rather than the error view. The message is set either way, and the
        // one-argument form passes null.
        setDisplayedChild(show ? 0 : 2);
        tv_load_info.setText(msg);
    }

    public void showRetry(String msg) {
        showRetry(msg, 0);
    }

    /**
     * 显示重试界面
     *
     * @param msg
     * @param color
     */
    public void showRetry(String msg, int color) {
        tv_error_info.setText(msg);
        // A color of 0 keeps the current text color, so fully transparent black cannot be set
        // through this method.
        if (color != 0) {
            tv_error_info.setTextColor(color);
        }
        setDisplayedChild(1);
    }
}
