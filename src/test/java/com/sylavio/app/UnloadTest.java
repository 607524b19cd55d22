package com.sylavio.app;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.sylavio.app.Base.NewsRecommend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class UnloadTest extends WaybillBase {
    /** Unload a delivered order: a failed try, one photo dropped, then the order to waiting receipt with the photo
     *  kept, reporting of its note stopped, back on the tab; the tab left behind shows the receipt in the details. */
    @Test
    public void unloadStopsReporting() throws Exception {
        ShippingNoteInfo note = new ShippingNoteInfo(); // as FaHuoActivity started it when this order shipped
        note.setShippingNoteNumber("20240502002");
        note.setSerialNumber("0000");
        note.setStartCountrySubdivisionCode("0315");
        note.setEndCountrySubdivisionCode("0315");
        LocationOpenApi.init(RuntimeEnvironment.getApplication(), "com.sylavio.app", "k", "c", "debug", null);
        LocationOpenApi.start(RuntimeEnvironment.getApplication(), new ShippingNoteInfo[]{note}, null);

        ListView lv = openList(3);
        MainActivity before = main;
        click(row(lv, 0), R.id.ab_4);
        XieHuoActivity unload = (XieHuoActivity) next(main);
        ((EditText) unload.findViewById(R.id.et_dunshu)).setText("31.5");
        addPhoto(unload, "receipt.png");
        addPhoto(unload, "receipt2.png");
        submitOffline(unload);
        dropPhoto(unload, 0);
        unload.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("卸货成功!");
        main = (MainActivity) next(unload);
        pager().setCurrentItem(3);
        ListView receipt = list(4);
        assertEquals("运单号20240502002", text(row(receipt, 0), R.id.tv_yundan));
        assertEquals(1, ((NewsRecommend) receipt.getItemAtPosition(receipt.getHeaderViewsCount())).getNvcReceiptImages().split(",").length);
        click(row(lv, 0), R.id.ab_1);
        Activity detail = next(before);
        waitFor(() -> ((GridView) detail.findViewById(R.id.gv_yundan)).getAdapter() != null);
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_huidan)).getCount());
        waitFor(() -> LocationOpenApi.getStartedNotes().stream().noneMatch(n -> n.getShippingNoteNumber().equals("20240502002")));
    }
}
