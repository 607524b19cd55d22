// Stand-in for the XPopup library (com.lxj.xpopup.core.BasePopupView, not served by any registry here): a popup
// view shown over the activity. show() adds the popup on top of the activity's content (android.R.id.content) over
// a dimmed full-screen layer; a tap on the dim layer outside the popup, or dismiss(),
// removes it again. The popup is placed by its PopupInfo: offsetY px from the top (moved up if it would leave the
// screen), centred horizontally when isCenterHorizontal.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private ShadowLayer shadow;

    public BasePopupView(Context context) {
        super(context);
        // Touches inside the popup stay there and do not reach the dim layer, which would dismiss it.
        setClickable(true);
    }

    public BasePopupView show() {
        if (shadow != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("XPopup needs an Activity context to show a popup");
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        shadow = new ShadowLayer(getContext(), this);
        shadow.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(shadow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (shadow == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) shadow.getParent();
        if (parent != null) {
            parent.removeView(shadow);
        }
        shadow.removeView(this);
        shadow = null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The dimmed full-screen layer that holds the popup and places it. */
    private static class ShadowLayer extends FrameLayout {
        private final BasePopupView popup;

        ShadowLayer(Context context, final BasePopupView popup) {
            super(context);
            this.popup = popup;
            setBackgroundColor(0x80000000);
            setClickable(true);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;
            int childWidth = popup.getMeasuredWidth();
            int childHeight = popup.getMeasuredHeight();
            int x = popup.popupInfo.isCenterHorizontal ? (width - childWidth) / 2 : 0;
            int y = Math.max(0, Math.min(popup.popupInfo.offsetY, height - childHeight));
            popup.layout(x, y, x + childWidth, y + childHeight);
        }
    }
}
