package com.sylavio.app.Base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ansen.shape.AnsenButton;
import com.lxj.xpopup.core.PositionPopupView;
import com.sylavio.app.R;

/**
 * Popup telling that the withdrawal account is not opened yet, inflated from kai_tong_ti_xian_view
 * by the PositionPopupView base class. The caller wires dial to the phone call; cancel closes it.
 */
public class KaiTongTiXianView extends PositionPopupView {
    public AnsenButton dial = (AnsenButton) findViewById(R.id.tv_dial);
    private AnsenButton cancel = (AnsenButton) findViewById(R.id.tv_cancel);

    public KaiTongTiXianView(@NonNull Context context) {
        super(context);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.kai_tong_ti_xian_view;
    }
}
