package com.sylavio.app;

import android.widget.EditText;
import android.widget.ListView;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class UnloadTest extends WaybillBase {
    /** Unload a delivered order: photo, order to waiting receipt, reporting of its note stopped, back on the tab. */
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
        click(row(lv, 0), R.id.ab_4);
        XieHuoActivity unload = (XieHuoActivity) next(main);
        ((EditText) unload.findViewById(R.id.et_dunshu)).setText("31.5");
        addPhoto(unload, "receipt.png");
        unload.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("卸货成功!");
        main = (MainActivity) next(unload);
        pager().setCurrentItem(3);
        assertEquals("运单号20240502002", text(row(list(4), 0), R.id.tv_yundan));
        waitFor(() -> LocationOpenApi.getStartedNotes().stream().noneMatch(n -> n.getShippingNoteNumber().equals("20240502002")));
    }
}
