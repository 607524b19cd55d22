/*
 * Tests the bid management list in two cases. One is paging when a pull-up first fails; the other
 * cancels the driver's own bids until the list is empty. bids() posts bids straight to the server
 * through OkhttpManager, so the data exists before the screen opens.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class BidTest extends OfferSteps {
    /** Bids of driver02 on offer 2002, made straight at the server. */
    private static void bids(int count) {
        // A one-element array lets the anonymous callbacks count. Both callbacks run on the main
        // thread that waitFor drives.
        int[] answered = {0};
        for (int i = 0; i < count; i++) {
            Map<String, Object> ask = new HashMap<>();
            ask.put("iStIdentifier", "2002");
            ask.put("iCarrierIdentifier", "2");
            ask.put("dFreight", 5000 + i);
            ask.put("nvcDriverName", "李四");
            ask.put("nvcLicensePlateNumber", "沪C24680");
            OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "OrderService/saveBiddingGrabForApp", ask,
                    new OkhttpManager.Function4() {
                        @Override
                        public void onResponse(ResultData r) {
                            answered[0]++;
                        }

                        @Override
                        public void onFailure(ResultData r) {
                            answered[0]++;
                        }
                    });
        }
        // Counts answers, not successes: a refused bid also counts.
        waitFor(() -> answered[0] == count);
    }

    @Test
    public void pullUpKeepsThePlaceAndAsksAgainForAFailedPage() throws Exception {
        loginAsDriver();
        // userId is changed after loginAsDriver so that the list asks for the bids that bids(11)
        // makes for user 2.
        BaseApplication.userId = "2";
        bids(11);
        PullToRefreshListView list = start(YiJiaGuanLiActivity.class, new Intent()).findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 10);
        // 11 bids fill one page of 10 and leave one row for the next page.
        pullUpAfterAFailedOne(list, 11);
    }

    @Test
    public void cancelOwnBidsUntilNoneIsLeft() throws Exception {
        loginAsDriver();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_yijia).performClick();
        Activity bids = next(main);
        PullToRefreshListView list = bids.findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 2);
        assertEquals("上海市黄浦区中山东一路1号", text(row(list, 0), R.id.tv_orgAddress));
        // Only 2 rows exist, so the next page is empty and the list shows its error view.
        pull(list, true); // page 2 is empty
        waitFor(() -> bids.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.tv_isEndPrice_qiangdan).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("湖北省武汉市江汉区解放大道30号", text(row(list, 0), R.id.tv_orgAddress));
        row(list, 0).findViewById(R.id.tv_isEndPrice_qiangdan).performClick();
        // After the last cancel the list is empty and the error view shows.
        waitFor(() -> bids.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }
}
