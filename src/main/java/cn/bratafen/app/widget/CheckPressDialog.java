package cn.bratafen.app.widget;

import android.content.Context;

import cn.bratafen.app.R;

/**
 * The wait shown while the pen checks its pressure.
 */
public class CheckPressDialog extends PpWriteProgressDialog {

    public CheckPressDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.check_pen_pressing));
    }
}
