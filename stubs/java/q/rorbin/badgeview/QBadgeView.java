// Stand-in for the BadgeView library (q.rorbin.badgeview.QBadgeView, not served by any registry here):
// a small red round TextView showing a number at the top-right corner of the view it is bound to; 0 hides it.
// bindTarget puts the target and the badge together in a FrameLayout that takes the target's place (and layout
// params) in its parent. Binding another badge to the same target replaces the earlier one.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends TextView implements Badge {
    /** The badge currently shown on each bound target. */
    private static final Map<View, QBadgeView> BADGES = new WeakHashMap<>();

    private int offsetPx;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int size = dp(16);
        setMinWidth(size);
        setMinHeight(size);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F44336"));
        background.setCornerRadius(size / 2f);
        setBackground(background);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalArgumentException("targetView must not be null");
        }
        QBadgeView old = BADGES.get(targetView);
        if (old != null && old != this && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        BADGES.put(targetView, this);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            return this;
        }
        if (parent instanceof BadgeContainer) {
            parent.addView(this, containerParams());
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            parent.removeViewAt(index);
            BadgeContainer container = new BadgeContainer(getContext());
            int width = targetParams.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : targetParams.width;
            int height = targetParams.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : targetParams.height;
            container.addView(targetView, new FrameLayout.LayoutParams(width, height));
            container.addView(this, containerParams());
            parent.addView(container, index, targetParams);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        setText(String.valueOf(badgeNumber));
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        offsetPx = Math.round(isDpValue ? offset * getResources().getDisplayMetrics().density : offset);
        if (getParent() instanceof BadgeContainer) {
            setLayoutParams(containerParams());
        }
        return this;
    }

    private FrameLayout.LayoutParams containerParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = offsetPx;
        params.setMarginEnd(offsetPx);
        return params;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Holds a target and its badge in the target's place; badges may reach a little outside it. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
            setClipToPadding(false);
        }
    }
}
