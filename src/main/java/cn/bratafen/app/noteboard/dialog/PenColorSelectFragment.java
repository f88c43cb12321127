package cn.bratafen.app.noteboard.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.widget.PenColorView;

/**
 * Dialog offering six pen colours; a tap reports the colour of the tapped view to the listener and
 * closes the dialog.
 */
public class PenColorSelectFragment extends DialogFragment {

    public static PenColorSelectFragment newInstance() {
        PenColorSelectFragment fragment = new PenColorSelectFragment();
        return fragment;
    }
    /**
     * A listener set here takes precedence, because onAttach only falls back to the host context
     * when no listener is set yet. The fragment is retained, so the listener is kept when the host
     * is recreated.
     */
    public static PenColorSelectFragment newInstance(OnColorSelectListener listener) {
        PenColorSelectFragment fragment = new PenColorSelectFragment();
        fragment.setOnColorSelectListener(listener);
        fragment.setRetainInstance(true);
        return fragment;
    }

    private OnColorSelectListener mListener;
    public void setOnColorSelectListener(OnColorSelectListener listener){
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The layout is inflated with a null parent because the AlertDialog owns the view; binding
     * must happen before the dialog is built so the click handlers are wired.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView =
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_color, null);
        ButterKnife.bind(this, rootView);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.please_select_color)
                .setView(rootView)
                .setNegativeButton(R.string.close, null).create();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // A retained dialog's pending dismiss message would remove the fragment once it is shown
        // again for the recreated host.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a listener given up front, the host must implement OnColorSelectListener or
        // attaching throws.
        if(mListener == null){
            if (context instanceof OnColorSelectListener) {
                mListener = (OnColorSelectListener) context;
            } else {
                throw new RuntimeException(context.toString()
                        + " must implement OnColorSelectListener");
            }
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach unless retained, so a retained fragment keeps the listener passed
        // through newInstance, and any other uses the host when re-attached.
        if (!getRetainInstance()) {
            mListener = null;
        }
    }

    @OnClick(value = {
            R.id.colorView_1, R.id.colorView_2, R.id.colorView_3,
            R.id.colorView_4, R.id.colorView_5, R.id.colorView_6
    })
    void onClick(View v)
    {
        // Every bound id must be a PenColorView, otherwise this cast fails.
        PenColorView pcv = (PenColorView)v;
        mListener.onSelectColor(pcv.getColor());
        dismiss();
    }

    public interface OnColorSelectListener {
        void onSelectColor(int color);
    }


}
