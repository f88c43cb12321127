/*
 * Shows a titled page whose title comes from the INTENT_KEY string extra and whose body is a
 * ProvisionFragment placed in content_view. The back button ends the activity. AboutActivity opens
 * it with the term text as the extra.
 */
package cn.bratafen.app.module.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;

public class FuckActivity extends AppCompatActivity {
    /**
     * Extra key for the title string; callers must put a non-empty string under it.
     */
    public static final String INTENT_KEY = "INTENT_KEY";
    @BindView(R.id.backBut)
    ImageView backBut;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.content_view)
    LinearLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String from = getIntent().getStringExtra(INTENT_KEY);
        // finish only asks for the activity to close; the rest of onCreate still runs and sets the
        // layout and title.
        if (TextUtils.isEmpty(from)) {
            finish();
        }

        setContentView(R.layout.activity_about_view);
        ButterKnife.bind(this);

        titleText.setText(from);

        // The fragment is added on first create only; on recreation the system restores it.
        if (savedInstanceState == null) {
            // The fragment is built from two empty strings.
            getSupportFragmentManager().beginTransaction().add(R.id.content_view, ProvisionFragment.newInstance("", "")).commit();
        }

    }


    @OnClick(R.id.backBut)
    public void onViewClicked() {
        finish();
    }


}
