/*
 * Positioned XPopup popup built from the shanchu_view layout, with public fields for a confirm
 * button and a cancel button found by their ids.
 */
package com.sylavio.app.Base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ansen.shape.AnsenButton;
import com.lxj.xpopup.core.PositionPopupView;
import com.sylavio.app.R;

public class ShanChuView extends PositionPopupView {
    public AnsenButton dial = (AnsenButton) findViewById(R.id.tv_confirm);
    public AnsenButton cancel = (AnsenButton) findViewById(R.id.tv_cancel);
    public ShanChuView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The popup base class inflates this layout as the popup's content.
        return R.layout.shanchu_view;
    }
}
