/*
 * Checks the waybills tab with its six state pages. The checks cover each page's title count and
 * first waybill, the buttons and messages rows show, and the settled freight. It also checks that
 * a pull-down works for an empty answer and for a failed request, and that titles show no counts
 * when the counts request fails. Pages are reached through WaybillBase, whose list(n) waits until
 * page n has rows.
 */
package com.sylavio.app;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sylavio.app.Base.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WaybillTabTest extends WaybillBase {
    @Test
    public void sixStateListsShowTheirCountsAndRows() {
        ListView first = openList(1);
        SlidingTabLayout tabs = main.getSupportFragmentManager().findFragmentById(R.id.layFrame).getView().findViewById(R.id.tl_1);
        // Each title carries the count from the counts request in brackets. firstRows holds the
        // waybill number of the top row of each page, in the same order.
        String[] titles = {"待派车(4)", "待付款(1)", "待交货(2)", "待收货(2)", "待结算(2)", "交易成功(2)"};
        String[] firstRows = {"20240501001", "20240502001", "20240502002", "20240503001", "20240504001", "20240505001"};
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
            ((View) tabs.getTitleView(i).getParent()).performClick();
            ListView lv = list(i + 1);
            assertEquals("运单号" + firstRows[i], text(row(lv, 0), R.id.tv_yundan));
        }
        // Header and footer rows of the list are left out of the order count.
        assertEquals(4, first.getCount() - first.getHeaderViewsCount() - first.getFooterViewsCount());
        View unsigned = row(first, 0), ready = row(first, 2);
        // Row 0 still needs the carrier contract, so it offers signing and asks for it before
        // shipping. Row 2 is ready to ship.
        assertEquals("合同签章|查看合同|违约申请|发货前请先签订承运合同", text(unsigned, R.id.ab_1) + "|" + text(unsigned, R.id.ab_2)
                + "|" + text(unsigned, R.id.ab_3) + "|" + text(unsigned, R.id.tv_message));
        assertEquals("发货|请确认发货|¥2470.0", text(ready, R.id.ab_1) + "|" + text(ready, R.id.tv_message) + "|" + text(ready, R.id.tv_price));
        assertEquals("查看评价", text(row(list(6), 0), R.id.ab_1));
        assertEquals("评价", text(row(list(6), 1), R.id.ab_1));
        pager().setCurrentItem(3);
        assertEquals("¥950.0", text(row(list(4), 1), R.id.tv_yunfei)); // settled: 1000 less the 5% fee
    }

    /** A pull-down shows the answer even when it is empty (driver02 has one order, in state 1); a failed one stops its spinner and is shown. */
    @Test
    public void pullDownShowsAnEmptyAnswerAndStopsOnFailure() throws Exception {
        openList(1);
        // Driver02's one order is in state 1, so only the first page keeps a row after that
        // driver's pull-down.
        int[] left = {1, 0, 0, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            pager().setCurrentItem(i);
            list(i + 1);
            BaseApplication.userId = "2";
            pullDown();
            // The loop index cannot be used in the lambda because it changes. n is a copy the
            // lambda can use.
            int n = left[i];
            waitFor(() -> rows(ptr) == n);
            BaseApplication.userId = "1";
            // The user is set back before the failing refresh, so the next page loads driver01's
            // rows again.
            refreshOffline(ptr, false);
        }
    }

    @Test
    public void statesOpenWithoutCountsWhenTheCountsRequestFails() {
        loginAsDriver();
        // The dead address is in force only while the activity starts, so only the first requests
        // fail; later ones reach the server again.
        BaseApplication.BaseURL = DEAD;
        main = start(MainActivity.class, new Intent().putExtra("position", "1"));
        BaseApplication.BaseURL = server.url();
        pager();
        SlidingTabLayout tabs = main.getSupportFragmentManager().findFragmentById(R.id.layFrame).getView().findViewById(R.id.tl_1);
        assertEquals("待派车|交易成功", tabs.getTitleView(0).getText() + "|" + tabs.getTitleView(5).getText());
    }
}
