/*
 * Drives a logged-in driver through grabbing and bidding on offers. detail opens a home-list
 * offer's detail screen, and choose fills the driver and vehicle fields through their pickers. One
 * test edits the server's stored offers by reflection so that two come without an amount. It then
 * checks that they read "电议" in the detail, home and cargo lists, and that they can still be
 * grabbed or bid on. The other two tests step through the grab and bid screens. They check each
 * refusal toast in order and then the server's success answer.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GrabTest extends OfferSteps {
    /** Logged in, opens the home list's offer at row i and its detail. */
    private Activity detail(int i) {
        // Logging in comes first because HomeTest shows that, without it, the grab button opens
        // LoginActivity instead.
        loginAsDriver();
        MainActivity main = start(MainActivity.class, new Intent());
        PullToRefreshListView list = main.findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 5);
        // Rows start at list position 1, as HomeTest's click at position 1 opening row 0 shows, so
        // detail(2) clicks position 3.
        list.getRefreshableView().performItemClick(null, i + 1, 0);
        return next(main);
    }

    /** The server's stored row of offer id, which its offer lists answer with. */
    @SuppressWarnings("unchecked")
    private static JSONObject offer(String id) throws Exception {
        // Reflection returns the server's own db map, so the JSONObject found is the stored row
        // itself, and edits to it change that row. findFirst().get() throws if no offer has the
        // id.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((Map<String, List<JSONObject>>) db.get(server)).get("offers").stream()
                .filter(o -> id.equals(o.getString("iStIdentifier"))).findFirst().get();
    }

    @Test
    public void offersWithoutAnAmountAreByPhoneInBothListsAndStillGrabbedOrBid() throws Exception {
        // Both keys are removed before any list loads, so the detail and every list read the
        // offers without an amount.
        offer("2003").remove("dExceptAccount");
        offer("2004").remove("dExceptAccount");
        Activity detail = detail(2);
        assertEquals("电议", text(detail, R.id.tv_dExceptAccount));
        detail.findViewById(R.id.tv_qianzhang).performClick();
        // Even without an amount the grab screen opens, and its price reads 0.0.
        assertEquals("0.0", text(next(detail), R.id.tv_price));
        detail = detail(3);
        detail.findViewById(R.id.tv_yijia).performClick();
        assertEquals(YiJiaActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A fresh MainActivity loads the home list again, now from the edited rows.
        MainActivity main = start(MainActivity.class, new Intent());
        PullToRefreshListView home = main.findViewById(R.id.lv_com);
        waitFor(() -> rows(home) == 5);
        assertEquals("电议|电议", text(row(home, 2), R.id.tv_price) + "|" + text(row(home, 3), R.id.tv_price));
        row(home, 2).findViewById(R.id.tv_isEndPrice_qiangdan).performClick();
        assertEquals(QiangDanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tab 2 replaces the fragment, so the looper is drained and lv_com is looked up anew; that
        // list fills with ten rows.
        main.bottomNavigationBar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView cargo = main.findViewById(R.id.lv_com);
        waitFor(() -> rows(cargo) == 10);
        assertEquals("电议", text(row(cargo, 2), R.id.tv_price));
    }

    @Test
    public void grabAnOfferWithDriverAndVehicleFromTheServer() {
        Activity detail = detail(0);
        assertEquals("¥3610.00", text(detail, R.id.tv_dExceptAccount));
        detail.findViewById(R.id.tv_qianzhang).performClick();
        Activity grab = next(detail);
        assertEquals("3610.0", text(grab, R.id.tv_price));
        grab.findViewById(R.id.tv_qianzhang).performClick();
        // The grab screen checks the driver before the vehicle, and only the first missing one is
        // toasted per click.
        assertEquals("请选择司机", ShadowToast.getTextOfLatestToast());
        choose(grab, grab.findViewById(R.id.tv_driver), 1);
        assertEquals("李四", text(grab, R.id.tv_driver));
        grab.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        choose(grab, grab.findViewById(R.id.tv_car), 0);
        assertEquals("浙A12345", text(grab, R.id.tv_car));
        grab.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("抢单成功");
        // The screen started after a successful grab carries "1" as its position string extra.
        assertEquals("1", shadowOf(grab).getNextStartedActivity().getStringExtra("position"));
    }

    @Test
    public void bidRefusesAMissingPriceDriverOrVehicleThenShowsTheBid() {
        Activity detail = detail(1);
        detail.findViewById(R.id.tv_yijia).performClick();
        Activity bid = next(detail);
        // The bid screen checks in order: price, then driver, then vehicle.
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
        // The screen started after the bid lists three bids, and its first row shows the 5000
        // entered here.
        PullToRefreshListView bids = next(bid).findViewById(R.id.lv_com);
        waitFor(() -> rows(bids) == 3);
        assertEquals("¥5000.0元", text(row(bids, 0), R.id.tv_price));
    }
}
