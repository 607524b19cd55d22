/*
 * Rates the shipper of a done order from waybill list 6. An empty comment is refused, and a 4-star
 * rating with text succeeds. Back on the list, the row's button reads "查看评价" and opens the rating,
 * showing that text and those stars.
 */
package com.sylavio.app;

import android.widget.EditText;
import android.widget.ListView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RatingTest extends WaybillBase {
    /** Rate the shipper of a done order (empty text refused), then the row shows the rating in its popup. */
    @Test
    public void rateShipperThenSeeTheRating() throws Exception {
        ListView lv = openList(6);
        pull(ptr, true); // an empty page 2
        click(row(lv, 1), R.id.ab_1);
        PingJiaActivity rate = (PingJiaActivity) next(main);
        rate.findViewById(R.id.tv_queren).performClick();
        assertEquals("请添加评价内容", ShadowToast.getTextOfLatestToast());
        ((SimpleRatingBar) rate.findViewById(R.id.sr_rating)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_beizhu)).setText("装货顺利");
        rate.findViewById(R.id.tv_queren).performClick();
        waitForToast("评价成功!");
        assertTrue(rate.isFinishing());

        // Row 1's new button text arrives only with the reload after resume, so the check below
        // waits for it.
        shown.pause().resume(); // back on the list
        waitFor(() -> text(row(lv, 1), R.id.ab_1).equals("查看评价"));
        click(row(lv, 1), R.id.ab_1);
        // The rating's views are found through main, and the wait covers the time until they
        // appear.
        waitFor(() -> main.findViewById(R.id.tv_content) != null);
        assertEquals("装货顺利", text(main, R.id.tv_content));
        assertEquals(4f, ((SimpleRatingBar) main.findViewById(R.id.sr_rating)).getRating(), 0);
    }
}
