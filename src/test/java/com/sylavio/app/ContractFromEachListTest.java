/*
 * Walks the waybill pager from its second page on. On each page it taps the contract button of the
 * first row and checks two things: a WebDetailActivity opens, and its data extra is that order's
 * contract PDF address under the test server's URL.
 */
package com.sylavio.app;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContractFromEachListTest extends WaybillBase {
    /** Every list that offers "查看合同" opens its row's contract from the stand-in (no fixed host). */
    @Test
    public void eachListOpensItsRowsContract() {
        int[] buttons = {R.id.ab_2, R.id.ab_2, R.id.ab_2, R.id.ab_3, R.id.ab_2};
        String[] orders = {"20240502001", "20240502002", "20240503001", "20240504001", "20240505001"};
        openList(2);
        for (int i = 0; i < 5; i++) {
            // Pager item i + 1 holds list i + 2. For example, i = 0 selects page 1, reads list 2
            // and expects order 20240502001.
            pager().setCurrentItem(i + 1);
            click(row(list(i + 2), 0), buttons[i]);
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.url() + "contract/ywb/signone/Y" + orders[i] + ".pdf", web.getStringExtra("data"));
        }
    }
}
