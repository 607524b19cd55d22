package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GrabTest extends OfferSteps {
    /** Logged in, opens the home list's offer at row i and its detail. */
    private Activity detail(int i) {
        loginAsDriver();
        MainActivity main = start(MainActivity.class, new Intent());
        PullToRefreshListView list = main.findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 5);
        list.getRefreshableView().performItemClick(null, i + 1, 0);
        return next(main);
    }

    @Test
    public void grabAnOfferWithDriverAndVehicleFromTheServer() {
        Activity detail = detail(0);
        assertEquals("¥3610.00", text(detail, R.id.tv_dExceptAccount));
        detail.findViewById(R.id.tv_qianzhang).performClick();
        Activity grab = next(detail);
        assertEquals("3610.0", text(grab, R.id.tv_price));
        grab.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请选择司机", ShadowToast.getTextOfLatestToast());
        choose(grab, grab.findViewById(R.id.tv_driver), 1);
        assertEquals("李四", text(grab, R.id.tv_driver));
        grab.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        choose(grab, grab.findViewById(R.id.tv_car), 0);
        assertEquals("浙A12345", text(grab, R.id.tv_car));
        grab.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("抢单成功");
        assertEquals("1", shadowOf(grab).getNextStartedActivity().getStringExtra("position"));
    }

    @Test
    public void bidRefusesAMissingPriceDriverOrVehicleThenShowsTheBid() {
        Activity detail = detail(1);
        detail.findViewById(R.id.tv_yijia).performClick();
        Activity bid = next(detail);
        bid.findViewById(R.id.tv_yijia).performClick();
        assertEquals("请填写运费", ShadowToast.getTextOfLatestToast());
        ((EditText) bid.findViewById(R.id.et_price)).setText("5000");
        bid.findViewById(R.id.tv_yijia).performClick();
        assertEquals("请选择司机", ShadowToast.getTextOfLatestToast());
        choose(bid, bid.findViewById(R.id.tv_driver), 0);
        bid.findViewById(R.id.tv_yijia).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        choose(bid, bid.findViewById(R.id.tv_car), 1);
        bid.findViewById(R.id.tv_yijia).performClick();
        waitForToast("议价成功");
        PullToRefreshListView bids = next(bid).findViewById(R.id.lv_com);
        waitFor(() -> rows(bids) == 3);
        assertEquals("¥5000.0元", text(row(bids, 0), R.id.tv_price));
    }
}
