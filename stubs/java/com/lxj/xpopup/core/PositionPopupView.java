// Stand-in for the XPopup library (com.lxj.xpopup.core.PositionPopupView, not served by any registry here): a
// popup whose content is the layout that the subclass names in getImplLayoutId(). The constructor inflates it into
// the popup itself, so the subclass can find its views with findViewById as soon as super(context) returns (also in
// field initialisers).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    /** The layout resource of the popup's content; the subclass names it. */
    protected int getImplLayoutId() {
        return 0;
    }
}
