/*
 * Insert toolbar button that resets the eraser icon to normal and then opens one reused
 * InsertDialog on every tap. setInsertCallbcak must run before the first tap, because onClick uses
 * eraserView without a null check and the dialog needs its callback.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import cn.bratafen.app.R;

/**
 * 显示插入图标的view
 */
public class InsertView extends CheckableImageButton implements View.OnClickListener {

    private Context context;

    public interface InsertCallback {

        void onInsertPhoto();

        void onTakePhoto();

        void onPageInsert();

        void onImportPDF();

        void onImportWord();

        void onImportPPT();

    }

    private InsertDialog insertDialog;
    private EraserView eraserView;

    public InsertView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.insertDialog = InsertDialog.newInstance();
        setOnClickListener(this);
    }

    public void setInsertCallbcak(InsertCallback callbcak, EraserView eraserView) {
        insertDialog.setCallback(callbcak);
        this.eraserView = eraserView;
    }

    @Override
    public void onClick(View view) {
        eraserView.setImageResource(R.drawable.icon_rubber_normal);
        AppCompatActivity activity = AppCompatProvider.getAppCompatActivity(view);
        if (activity != null) {
            // Flushing pending transactions makes isAdded reflect a show from a quick earlier tap,
            // so a double tap does not add the same fragment twice, which would throw
            // IllegalStateException.
            activity.getSupportFragmentManager().executePendingTransactions();
            if (!insertDialog.isAdded()) {
                insertDialog.show(activity.getSupportFragmentManager(), InsertDialog.class.getName());
            }
        }
    }
}
