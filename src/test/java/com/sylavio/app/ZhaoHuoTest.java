/*
 * Checks the find-cargo tab, bottom tab 2 of MainActivity. It covers paging by pull-up, reloading
 * when the tab is left and reopened, and filtering by loading and unloading address through the
 * address picker. openFindCargo waits for the first page of 10 rows and calls settle, helpers from
 * OfferSteps. The second test checks that a cancelled pick keeps the list, and that changing the
 * province wheel after the lower wheels are set keeps only the province.
 */
package com.sylavio.app;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.SelectAddressActivity;
import com.sylavio.app.Base.WheelView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ZhaoHuoTest extends OfferSteps {
    private MainActivity main;
    private PullToRefreshListView list;

    private void openFindCargo() {
        main = start(MainActivity.class, new Intent());
        main.bottomNavigationBar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 10);
        settle();
    }

    @Test
    public void findCargoPagesAndFiltersByLoadingAndUnloadingAddress() throws Exception {
        openFindCargo();
        // A failed pull-up comes first, so the later pull-ups check that paging still works after
        // a failure.
        refreshOffline(list, true);
        settle();
        ListAdapter last = list.getRefreshableView().getAdapter();
        // The next page adds two rows to the same adapter (12 in all) rather than setting a new
        // one.
        pull(list, true);
        waitFor(() -> rows(list) == 12);
        assertSame(last, list.getRefreshableView().getAdapter());
        // A further pull-up finds nothing more. After a second of looper time the adapter and rows
        // stay as they were.
        pull(list, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertSame(last, list.getRefreshableView().getAdapter());
        // Leaving the tab and coming back reloads the first page, so the list holds 10 rows again,
        // not 12.
        main.bottomNavigationBar.selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        main.bottomNavigationBar.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.lv_com);
        waitFor(() -> rows(list) == 10);
        settle();
        assertEquals(10, rows(list));

        // The three numbers are wheel positions for province, city and district. They give 浙江省杭州市,
        // which leaves two cargoes.
        address(main, main.findViewById(R.id.tv_start_address), 4, 1, 0);
        assertEquals("浙江省杭州市", text(main, R.id.tv_start_address));
        waitFor(() -> rows(list) == 2);
        // The unloading filter applies on top of the loading one, so one cargo remains.
        address(main, main.findViewById(R.id.tv_end_address), 1, 0, 0);
        assertEquals("上海市", text(main, R.id.tv_end_address));
        waitFor(() -> rows(list) == 1);
        assertEquals("上海市浦东新区", text(row(list, 0), R.id.tv_desAddress));
    }

    @Test
    public void wheelsRestartBelowANewProvinceAndACancelledPickKeepsTheList() {
        openFindCargo();
        // Backing out of the picker sends no address, so the filter and the 10 rows stay.
        pickFor(main, main.findViewById(R.id.tv_start_address), SelectAddressActivity.class, s -> s.onBackPressed());
        settle();
        assertEquals(10, rows(list));

        pickFor(main, main.findViewById(R.id.tv_start_address), SelectAddressActivity.class, s -> {
            WheelView province = s.findViewById(R.id.wheelView1);
            turn(province, 2);
            turn(s.findViewById(R.id.wheelView2), 3);
            turn(s.findViewById(R.id.wheelView3), 4);
            // Turning the province again after the city and district were set gives 浙江省 alone, so
            // the lower choices made under the old province are not kept.
            turn(province, 4);
            s.findViewById(R.id.tv_finish).performClick();
        });
        assertEquals("浙江省", text(main, R.id.tv_start_address));
        waitFor(() -> rows(list) == 2);
    }
}
