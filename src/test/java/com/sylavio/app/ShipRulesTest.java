/*
 * Checks the refusals of the ship screen on waybill list 1. Row 3 is refused because its shipper
 * has not signed. Row 2 is opened twice for the same order. One screen trips the quantity, photo
 * and five-photo checks. The other ships, after which the server refuses the first screen's
 * attempt.
 */
package com.sylavio.app;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ShipRulesTest extends WaybillBase {
    /** Shipping is refused before the shipper signs, without quantity or photo, past five photos, and with the server's message once the order moved on. */
    @Test
    public void shipRefusals() throws Exception {
        ListView lv = openList(1);
        click(row(lv, 3), R.id.ab_1);
        assertEquals("货主签署托运合同前，司机不能确认发货，请稍等！", ShadowToast.getTextOfLatestToast());
        click(row(lv, 2), R.id.ab_1);
        FaHuoActivity first = (FaHuoActivity) next(main);
        // Opening the same row again gives a second screen that goes stale once the first one
        // ships.
        click(row(lv, 2), R.id.ab_1);
        FaHuoActivity stale = (FaHuoActivity) next(main);
        stale.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请填写发货数量", ShadowToast.getTextOfLatestToast());
        ((EditText) stale.findViewById(R.id.et_dunshu)).setText("25");
        stale.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请添加运单照片", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 5; i++) {
            addPhoto(stale, i + ".png");
        }
        ((android.widget.GridView) stale.findViewById(R.id.myGridView)).performItemClick(null, 5, 0);
        assertEquals("最多添加五张图片", ShadowToast.getTextOfLatestToast());

        ((EditText) first.findViewById(R.id.et_dunshu)).setText("25");
        addPhoto(first, "load.png");
        first.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("发货成功!");
        // The stale screen now passes its own quantity and photo checks, so this refusal comes
        // from the server.
        stale.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("运单状态已变化，不能发货");
    }
}
