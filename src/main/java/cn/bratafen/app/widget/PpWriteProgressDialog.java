/*
 * A loading dialog. The one-argument constructor applies the dialog style, sets the progress
 * layout and centers the window. setMessage writes into that layout's message view and returns the
 * dialog for chaining.
 */
package cn.bratafen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.bratafen.app.R;

/**
 * 类说明   ：通用的加载对话框
 */
public class PpWriteProgressDialog extends Dialog {

    public PpWriteProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        try {
            this.setContentView(R.layout.progress_dialog);
        }catch (Exception e){
            e.printStackTrace();
        }
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    /**
     * Sets no content view, so setMessage finds no message view unless the caller sets content
     * itself.
     */
    public PpWriteProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public PpWriteProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) this.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }
}
