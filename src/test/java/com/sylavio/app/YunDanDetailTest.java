package com.sylavio.app;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class YunDanDetailTest extends WaybillBase {
    /** A row opens the waybill detail; its loading/unloading detail opens a photo full size. */
    @Test
    public void detailAndLoadingPhotos() {
        ListView lv = openList(3);
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        Activity detail = next(main);
        TextView no = detail.findViewById(R.id.yundanhao);
        waitFor(() -> no.getText().toString().equals("20240502002"));
        assertEquals("32吨 实际发货:32.0吨", ((TextView) detail.findViewById(R.id.yundan_huoliang)).getText().toString());
        assertEquals("¥3420.00", ((TextView) detail.findViewById(R.id.yundan_yunfei)).getText().toString());

        click(row(lv, 0), R.id.ab_1);
        Activity photos = next(main);
        GridView grid = photos.findViewById(R.id.gv_yundan);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("钢材 32吨|32.0吨", ((TextView) photos.findViewById(R.id.tv_huowu)).getText() + "|"
                + ((TextView) photos.findViewById(R.id.tv_zhuanghuo)).getText());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgage).performClick();
        Activity full = next(photos);
        assertEquals(server.url() + "upload/seed-load-3.png", full.getIntent().getStringExtra("urlstr"));
        assertEquals("1/1", ((TextView) full.findViewById(R.id.position)).getText().toString());
    }
}
