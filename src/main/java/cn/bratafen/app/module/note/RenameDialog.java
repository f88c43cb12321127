/*
 * A centered, full-width dialog that shows an edit box prefilled with the current name and fully
 * selected, so typing replaces it. Confirm and cancel clicks go straight to the listeners passed
 * to the constructor, and the confirm listener can read the entered text through getRename.
 */
package cn.bratafen.app.module.note;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.bratafen.app.R;

/**
 * 重命名dialog
 */
public class RenameDialog extends Dialog {
    private Context mContext;
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;
    private EditText editText;
    private String preName;

    /**
     * Sets no context, listeners or name; only the four-argument constructor fills those fields.
     */
    public RenameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RenameDialog(Context context, String preName, View.OnClickListener yesOnClickListener, View.OnClickListener noOnClickListener) {
        super(context, R.style.updateall_dialog);
        this.mContext = context;
        this.onConfirmClickListener = yesOnClickListener;
        this.onCancelClickListener = noOnClickListener;
        this.preName = preName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_dialog);
        findViewById(R.id.tv_dlg_confirm).setOnClickListener(onConfirmClickListener);
        findViewById(R.id.tv_dlg_cancel).setOnClickListener(onCancelClickListener);
        editText= (EditText) findViewById(R.id.rename_et);
        editText.setText(preName);
        editText.selectAll();
        editText.setHighlightColor(ContextCompat.getColor(mContext,R.color.rename_color));
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.dialog_anim);
        win.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving the full screen width and the
        // content's height.
        win.setLayout(-1, -2);
    }

    /**
     * Usable only after onCreate has run, because editText is assigned there. Surrounding spaces
     * are trimmed, so a name made only of spaces comes back empty.
     */
    public String getRename() {
        String rename = editText.getText().toString().trim();
        return rename;
    }
}
