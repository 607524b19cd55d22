/*
 * Opens orders of the third waybill page (list 3, reached through WaybillBase). The order detail
 * shows the waybill number, planned and shipped amount, and freight. The loading/unloading detail
 * lists cargo and loaded amount and opens a photo full size. A second order shows that amounts by
 * volume use 方 where tonnes use 吨.
 */
package com.sylavio.app;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class YunDanDetailTest extends WaybillBase {
    /** A row opens the waybill detail; its loading/unloading detail opens a photo full size, and shows the loaded
     *  amount of an order by volume. */
    @Test
    public void detailAndLoadingPhotos() {
        ListView lv = openList(3);
        // The first order row comes after the list's header rows, so its position is
        // getHeaderViewsCount.
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        Activity detail = next(main);
        waitFor(() -> text(detail, R.id.yundanhao).equals("20240502002"));
        assertEquals("32吨 实际发货:32.0吨", text(detail, R.id.yundan_huoliang));
        assertEquals("¥3420.00", text(detail, R.id.yundan_yunfei));

        // ab_1 on this row opens the loading/unloading detail instead of the order detail.
        click(row(lv, 0), R.id.ab_1);
        Activity photos = next(main);
        GridView grid = photos.findViewById(R.id.gv_yundan);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("钢材 32吨|32.0吨", text(photos, R.id.tv_huowu) + "|" + text(photos, R.id.tv_zhuanghuo));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgage).performClick();
        Activity full = next(photos);
        // With one photo the viewer gets that photo's full URL and shows position 1 of 1.
        assertEquals(server.url() + "upload/seed-load-3.png", full.getIntent().getStringExtra("urlstr"));
        assertEquals("1/1", text(full, R.id.position));

        // Row 1 is an order measured by volume, so amounts end in 方.
        click(row(lv, 1), R.id.ab_1);
        Activity byVolume = next(main);
        waitFor(() -> ((GridView) byVolume.findViewById(R.id.gv_yundan)).getAdapter() != null);
        assertEquals("日用百货 40方|40.0方", text(byVolume, R.id.tv_huowu) + "|" + text(byVolume, R.id.tv_zhuanghuo));
    }
}
