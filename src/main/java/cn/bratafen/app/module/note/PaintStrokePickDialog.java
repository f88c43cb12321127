/*
 * Lets the user pick a pen color from a grid and a stroke size from a seek bar, starting from the
 * width, color and text given to newInstance. onCreate reads the arguments, and onCreateDialog
 * builds the view and wires the adapter and seek bar. Color taps arrive through onColorSelect, and
 * seek bar moves write the size into strok. The confirm button calls both PickCallback.onPicked
 * overloads, first with color and width, then with color and the unchanged text, and then
 * dismisses.
 */
package cn.bratafen.app.module.note;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.PPwAlertDialog;

public class PaintStrokePickDialog extends DialogFragment implements ColorAdapter.OnColordListener {
    private static final String EXTRA_STROK = "STROK_WIDTH";
    private static final String EXTRA_COLOR = "COLOR";
    private static final String EXTRA_TEXT = "TEXT";
    @BindView(R.id.creat_new_note)
    Button surebtn;

    @BindView(R.id.gridview_color)
    GridView gridview_color;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.size_seekbar)
    SeekBar sizeSeekbar;

    private int num = -1;
    private ColorAdapter colorAdapter;
    private PickCallback mListener;
    private int color;
    private float strok;
    private String text;
    /**
     * Offset between seek bar position and size: position 0 means size 1.
     */
    private int mProgress = 1;
    private PPwAlertDialog pPwAlertDialog;

    public static PaintStrokePickDialog newInstance(float strokWidth, int currenColor, String showText) {
        PaintStrokePickDialog paintStrokePickDialog = new PaintStrokePickDialog();
        Bundle args = new Bundle();
        args.putFloat(EXTRA_STROK, strokWidth);
        args.putInt(EXTRA_COLOR, currenColor);
        args.putString(EXTRA_TEXT, showText);
        paintStrokePickDialog.setArguments(args);
        return paintStrokePickDialog;
    }

    public void setListener(PickCallback listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, strok stays 0, color 0 and text null.
            strok = getArguments().getFloat(EXTRA_STROK);
            color = getArguments().getInt(EXTRA_COLOR);
            text = getArguments().getString(EXTRA_TEXT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.color_pick_dia_layout, null);
        ButterKnife.bind(this, contentView);

        //颜色
        colorAdapter = new ColorAdapter(getContext());
        gridview_color.setAdapter(colorAdapter);
        colorAdapter.setColorListener(this);
        //画笔大小
        int pointSize = (int) strok;
        tvProgress.setText("" + pointSize);
        sizeSeekbar.setProgress(pointSize - mProgress);
        // A maximum of 9 plus the offset of 1 allows sizes 1 to 10.
        sizeSeekbar.setMax(9);
        sizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 4 gives size 5, so strok becomes 5.0 and "5" is shown.
                int curSize = progress + mProgress;
                tvProgress.setText("" + curSize);
                strok = curSize;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The returned dialog is a PPwAlertDialog that holds the bound content view.
        pPwAlertDialog = new PPwAlertDialog.Builder(getContext()).create();
        pPwAlertDialog.setContentView(contentView);

        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm neither reports nor dismisses.
                if (mListener != null) {
                    mListener.onPicked(color, strok);
                    mListener.onPicked(color, text);
                    pPwAlertDialog.dismiss();
                }
            }
        });

        return pPwAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onColorSelect(int color) {
        // The latest grid tap wins; with no tap, the color from the arguments is reported.
        this.color = color;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared to null so a later onCreateDialog builds a new dialog.
        if(pPwAlertDialog != null){
            pPwAlertDialog.dismiss();
            pPwAlertDialog = null;
        }
    }

    /**
     * Both methods get the same color on each confirm.
     */
    interface PickCallback {
        void onPicked(int color, float strokWidth);

        void onPicked(int color, String text);
    }

}
