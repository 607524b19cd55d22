package com.sylavio.app.Base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ansen.shape.AnsenButton;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lxj.xpopup.core.PositionPopupView;
import com.sylavio.app.R;

/**
 * Popup showing the rating given to an order, inflated from cha_kan_ping_jia_view by the
 * PositionPopupView base class. The caller fills mrating and mcontent; close dismisses it.
 */
public class ChaKanPingJiaView extends PositionPopupView {
    public SimpleRatingBar mrating = (SimpleRatingBar) findViewById(R.id.sr_rating);
    public TextView mcontent = (TextView) findViewById(R.id.tv_content);
    private AnsenButton close = (AnsenButton) findViewById(R.id.tv_close);

    public ChaKanPingJiaView(@NonNull Context context) {
        super(context);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cha_kan_ping_jia_view;
    }
}
