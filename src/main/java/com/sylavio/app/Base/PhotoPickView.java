/*
 * Defines a positioned XPopup popup whose body is inflated from the photo_pick_view layout and
 * which has one public button field.
 */
package com.sylavio.app.Base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ansen.shape.AnsenButton;
import com.lxj.xpopup.core.PositionPopupView;
import com.sylavio.app.R;

public class PhotoPickView extends PositionPopupView {

    public AnsenButton dial;

    public PhotoPickView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The popup base class inflates this layout as the popup's content.
        return R.layout.photo_pick_view;
    }
}
