/*
 * Shows a dialog with a weight value and left and right buttons; each press steps the weight by
 * one, clamps it, updates the text and reports it to the listener at once, leaving the dialog open
 * until it is closed. The listener comes from newInstance or, failing that, from the host the
 * fragment attaches to, and onDetach clears it, so a fragment re-attached after detaching falls
 * back to the host.
 */
package cn.bratafen.app.noteboard.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;

public class PenWeightSelectFragment extends DialogFragment {


    public static PenWeightSelectFragment newInstance() {
        PenWeightSelectFragment fragment = new PenWeightSelectFragment();
        return fragment;
    }

    /**
     * The weight given here is what the dialog first shows; without it the default of 2.0 is used.
     */
    public static PenWeightSelectFragment newInstance(float weight, OnWeightSelectListener listener) {
        PenWeightSelectFragment fragment = new PenWeightSelectFragment();
        fragment.setWeight(weight);
        fragment.setOnWeightSelectListener(listener);
        return fragment;
    }

    private OnWeightSelectListener mListener;

    public void setOnWeightSelectListener(OnWeightSelectListener listener) {
        this.mListener = listener;
    }

    @BindView(R.id.valueText)
    TextView valueText;

    private float mWeight = 2.0f;

    public void setWeight(float value) {
        mWeight = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View rootView =
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_weight, null);
        ButterKnife.bind(this, rootView);

        valueText.setText(String.valueOf(mWeight));
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.please_select_weight)
                .setView(rootView)
                .setNegativeButton(R.string.close, null).create();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set before attaching is kept; otherwise the host must implement
        // OnWeightSelectListener or attaching fails with a RuntimeException.
        if (mListener == null) {
            if (context instanceof OnWeightSelectListener) {
                mListener = (OnWeightSelectListener) context;
            } else {
                throw new RuntimeException(context.toString()
                        + " must implement OnWeightSelectListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on every detach, whether or not the fragment is retained.
        mListener = null;
    }

    @OnClick(value = {
            R.id.leftBut, R.id.rightBut
    })
    void onClick(View v) {
        // Each button moves the weight by exactly one step; for example at 1.0 a left press gives
        // 0.0, which the check below resets to 1.0, and at 10.0 a right press gives 11.0, which is
        // cut back to 10.0.
        switch (v.getId()) {
            case R.id.leftBut:
                mWeight -= 1.0f;
                break;
            case R.id.rightBut:
                mWeight += 1.0f;
                break;
            case R.id.valueText:
                break;
            default:
                break;
        }
        // keep the weight within 1..10
        if (mWeight <= 0.0f) {
            mWeight = 1.0f;
        }else if(mWeight>10.0f){
            mWeight = 10.0f;
        }
        valueText.setText(String.valueOf(mWeight));
        // Reported on every press, including one whose result the clamp left unchanged.
        mListener.onSelectWeight(mWeight);
    }


    public interface OnWeightSelectListener {
        void onSelectWeight(float weight);
    }
}
