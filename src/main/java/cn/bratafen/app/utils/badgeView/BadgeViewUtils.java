package cn.bratafen.app.utils.badgeView;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a small count badge over a view of a RelativeLayout; each badge is kept under a key until
 * hideBadge removes it.
 */
public class BadgeViewUtils {
    private static final Map<String, View> badges = new HashMap<>();

    /**
     * Lays the badge over target (which needs an id) and places the text by gravity within the
     * target's bounds. The last argument is not used.
     */
    public static void setBadgeView(String key, int gravity, RelativeLayout parent, View target, String text, boolean unused) {
        hideBadge(key);
        TextView badge = new TextView(parent.getContext());
        badge.setText(text);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setPadding(8, 0, 8, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        badge.setBackground(background);

        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.addRule(RelativeLayout.ALIGN_LEFT, target.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, target.getId());
        parent.addView(frame, params);
        badges.put(key, frame);
    }

    public static void hideBadge(String key) {
        View badge = badges.remove(key);
        if (badge != null && badge.getParent() != null) {
            ((ViewGroup) badge.getParent()).removeView(badge);
        }
    }
}
