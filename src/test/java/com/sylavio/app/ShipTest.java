package com.sylavio.app;

import android.widget.EditText;
import android.widget.ListView;

import com.hdgq.locationlib.LocationOpenApi;
import com.sylavio.app.Base.NewsRecommend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShipTest extends WaybillBase {
    /** Ship a signed order: a failed try with three photos, one dropped, then both others uploaded and on the order,
     *  now waiting payment, reporting started, back on the tab. */
    @Test
    public void shipSignedOrder() throws Exception {
        ListView lv = openList(1);
        click(row(lv, 2), R.id.ab_1);
        FaHuoActivity ship = (FaHuoActivity) next(main);
        ((EditText) ship.findViewById(R.id.et_dunshu)).setText("25");
        addPhoto(ship, "load1.png");
        addPhoto(ship, "load2.png");
        addPhoto(ship, "load3.png");
        submitOffline(ship);
        dropPhoto(ship, 2);
        ship.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("发货成功!");
        main = (MainActivity) next(ship);
        ListView paying = list(2);
        assertEquals("运单号20240501003", text(row(paying, 0), R.id.tv_yundan));
        assertEquals(2, ((NewsRecommend) paying.getItemAtPosition(paying.getHeaderViewsCount())).getNvcShipmentPhotos().split(",").length);
        waitFor(() -> LocationOpenApi.getStartedNotes().stream().anyMatch(n -> n.getShippingNoteNumber().equals("20240501003")));
    }
}
