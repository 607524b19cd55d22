package com.sylavio.app;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContractTest extends WaybillBase {
    /** Each row's "查看合同" opens that order's contract through pdf.html, and the stand-in serves it. */
    @Test
    public void viewContractOfEachRow() throws Exception {
        ListView lv = openList(1);
        for (String order : new String[]{"20240501001", "20240501002"}) {
            click(row(lv, order.endsWith("1") ? 0 : 1), R.id.ab_2);
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            WebDetailActivity web = (WebDetailActivity) next(main);
            String url = server.url() + "contract/ywb/signone/Y" + order + ".pdf";
            assertEquals("file:///android_asset/pdf.html?" + url, shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_detail)).getLastLoadedUrl());
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), "ISO-8859-1").startsWith("%PDF"));
            }
        }
    }

    /** Signing a contract the shipper has signed makes the row ready to ship. */
    @Test
    public void signContract() throws Exception {
        ListView lv = openList(1);
        click(row(lv, 1), R.id.ab_1);
        waitForToast("签章成功！");
        waitFor(() -> text(row(lv, 1), R.id.ab_1).equals("发货"));
        assertEquals("请确认发货", text(row(lv, 1), R.id.tv_message));
    }

    /** A settled order whose waybill changed asks for a new signature; re-signing clears the request and leaves no dead button. */
    @Test
    public void resignInWaitingSettlement() throws Exception {
        ListView lv = openList(5);
        assertEquals("结算成功，由于运单发生变化需要重新签章", text(row(lv, 0), R.id.tv_message));
        click(row(lv, 0), R.id.ab_1);
        waitForToast("签章成功！");
        waitFor(() -> row(lv, 0).findViewById(R.id.ab_1).getVisibility() == View.GONE);
        assertEquals("等待平台结算", text(row(lv, 0), R.id.tv_message));
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.ab_5).getVisibility());
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.ab_6).getVisibility());
    }
}
