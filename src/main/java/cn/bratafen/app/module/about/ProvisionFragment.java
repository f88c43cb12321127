package cn.bratafen.app.module.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.bratafen.app.R;

/**
 * The terms of use, shown inside FuckActivity.
 */
public class ProvisionFragment extends Fragment {
    LinearLayout provision;

    /**
     * The terms are fixed text, so the two parameters are not used.
     */
    public static ProvisionFragment newInstance(String param1, String param2) {
        return new ProvisionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_provision, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
