/*
 * Pen toolbar button: a tap while it is unchecked checks it and notifies a SingleCheckLayout
 * parent, and a tap while it is checked opens a mode-choice dialog. showDialog builds a new
 * PPwAlertDialog each time. Each of its three buttons calls onChoose, stores a mode string through
 * SettingUtils and dismisses the dialog. onChoose changes the button icon and passes the mode on
 * to the callback given in setPaintModeCallback. That setter must run before any tap, because
 * onClick and showDialog both use eraserView without a null check.
 */
package cn.bratafen.app.module.note;

import android.content.Context;
import android.support.design.widget.CheckableImageButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.MTAReportUtil;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.SettingUtils;
import cn.bratafen.app.widget.PPwAlertDialog;

/**
 * 显示笔的view
 */
public class PaintModeView extends CheckableImageButton implements View.OnClickListener, PaintModeChooseDialog.PaintModeCallback {

    public Context context;


    private PaintModeChooseDialog modeChooseDialog;
    private PaintModeChooseDialog.PaintModeCallback callback;
    private EraserView eraserView;

    /**
     * Rebuilt on every showDialog call and kept so the buttons and onDestroy can dismiss it.
     */
    private PPwAlertDialog camAlertDialog;

    public PaintModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        modeChooseDialog = PaintModeChooseDialog.newInstance();
        modeChooseDialog.setCallback(this);
        setOnClickListener(this);
    }


    /**
     * 弹出笔/手指书写模式选择框
     */

    public void showDialog() {
        // The eraser is re-enabled and unchecked before the choice dialog appears.
        eraserView.setEnabled(true);//判断用户双击笔的时候橡皮擦图标可用。
        eraserView.setChecked(false);
        View dialog = LayoutInflater.from(context).inflate(R.layout.long_press_dialog_layout_paint, null);

        camAlertDialog = new PPwAlertDialog(context, R.style.dialog_custom);
        dialog.findViewById(R.id.btn_pen).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The plain pen button selects PEN and stores "PEN".
                onChoose(PaintModeChooseDialog.PaintModeCallback.PaintMode.PEN);
                SettingUtils.setModeView(getContext(),"PEN");
                // The pen and finger choices show a short toast; the pressure-pen choice does not.
                PPWriteToast.show(R.string.pen_write,Toast.LENGTH_SHORT);
                camAlertDialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_pen_pressure).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                onChoose(PaintModeChooseDialog.PaintModeCallback.PaintMode.PEN_P);
                // The pressure pen is stored as "PENP".
                SettingUtils.setModeView(getContext(),"PENP");
                //取消弹框
                camAlertDialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_finger).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                onChoose(PaintModeChooseDialog.PaintModeCallback.PaintMode.TOUCH);
                PPWriteToast.show(R.string.finger_write,Toast.LENGTH_SHORT);
                SettingUtils.setModeView(getContext(),"TOUCH");
                camAlertDialog.dismiss();
            }
        });

        camAlertDialog.setContentView(dialog);
        // The back key cancels the dialog; setCanceledOnTouchOutside(false) applied after show
        // keeps outside taps from closing it.
        camAlertDialog.setCancelable(true);
        camAlertDialog.show();
        camAlertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // Every tap unchecks the eraser and resets its icon, whether or not the mode dialog opens.
        eraserView.setChecked(false);
        eraserView.setImageResource(R.drawable.icon_rubber_normal);
        if (isChecked()) {
            showDialog();
            //统计上报
            MTAReportUtil.getInstance(context).reportKeystring("double_click_pen", null);
        } else {
            setChecked(true);
            // Here view is this button, so its own parent is checked for SingleCheckLayout.
            View parentView = (View) view.getParent();
            //适用父布局是SingleCheckLayout的情况。
            if (parentView instanceof SingleCheckLayout) {
                ((SingleCheckLayout) parentView).setChecked(view);//回调布局上的接口
            }
        }
    }

    public void setPaintModeCallback(PaintModeChooseDialog.PaintModeCallback callback, EraserView eraserView) {
        this.eraserView = eraserView;
        this.callback = callback;
    }

    @Override
    public void onChoose(PaintModeChooseDialog.PaintModeCallback.PaintMode paintMode) {
        // TOUCH gets the touch icon; PEN_P and PEN both get the same pen icon.
        if (paintMode == PaintModeChooseDialog.PaintModeCallback.PaintMode.TOUCH) {
            setImageResource(R.drawable.selector_note_board_tool_touch);
        } else if (paintMode == PaintModeChooseDialog.PaintModeCallback.PaintMode.PEN_P) {
                         setImageResource(R.drawable.selector_note_board_tool_pen);

        }else{
            setImageResource(R.drawable.selector_note_board_tool_pen);
        }
        // The icon changes even when callback is null, as it is after onDestroy.
        if (callback != null) {
            callback.onChoose(paintMode);
        }
    }

    /**
     * Drops the forwarding callback and dismisses any open mode dialog, so later choices only
     * change the icon.
     */
    public void onDestroy(){

        if(callback != null){
            callback = null;
        }
        if(camAlertDialog != null){
            camAlertDialog.dismiss();
            camAlertDialog = null;
        }
    }
}
