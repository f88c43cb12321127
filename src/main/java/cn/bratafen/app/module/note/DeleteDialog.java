/*
 * Shows a centered delete confirmation built from the delete_dialog layout, wiring its confirm and
 * cancel text views to the listeners passed to the three-argument constructor. With the
 * two-argument constructor both listeners stay null, so neither view has a click handler.
 */
package cn.bratafen.app.module.note;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.bratafen.app.R;

public class DeleteDialog extends Dialog {
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;

    public DeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public DeleteDialog(Context context, View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener) {
        super(context, R.style.updateall_dialog);
        this.onConfirmClickListener = onConfirmClickListener;
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_dialog);

        // setContentView must run first, or findViewById finds no views and these calls throw.
        findViewById(R.id.tv_dlg_confirm).setOnClickListener(onConfirmClickListener);
        findViewById(R.id.tv_dlg_cancel).setOnClickListener(onCancelClickListener);

        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
