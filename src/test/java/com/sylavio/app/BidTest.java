package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BidTest extends OfferSteps {
    @Test
    public void cancelOwnBidsUntilNoneIsLeft() throws Exception {
        loginAsDriver();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.tv_yijia).performClick();
        Activity bids = next(main);
        PullToRefreshListView list = bids.findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 2);
        assertEquals("上海市黄浦区中山东一路1号", text(row(list, 0), R.id.tv_orgAddress));
        pull(list, true); // page 2 is empty
        waitFor(() -> bids.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.tv_isEndPrice_qiangdan).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("湖北省武汉市江汉区解放大道30号", text(row(list, 0), R.id.tv_orgAddress));
        row(list, 0).findViewById(R.id.tv_isEndPrice_qiangdan).performClick();
        waitFor(() -> bids.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }
}
