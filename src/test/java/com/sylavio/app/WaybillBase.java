package com.sylavio.app;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Opens the waybills tab as the app does (MainActivity with the String extra "position") and reads its lists. */
abstract class WaybillBase extends AppTest {
    protected MainActivity main;

    /** Logs in, opens the waybills tab on list n (1-based) and waits until that list shows rows. */
    protected ListView openList(int n) {
        loginAsDriver();
        main = start(MainActivity.class, new Intent().putExtra("position", String.valueOf(n)));
        return list(n);
    }

    protected ViewPager pager() {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.layFrame).getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.layFrame).getView();
        waitFor(() -> ((ViewPager) tab.findViewById(R.id.vp_vp_2)).getAdapter() != null);
        return tab.findViewById(R.id.vp_vp_2);
    }

    /** The list of page n (1-based) once it has rows. */
    protected ListView list(int n) {
        Fragment page = ((FragmentPagerAdapter) pager().getAdapter()).getItem(n - 1);
        waitFor(() -> page.getView() != null && lv(page).getAdapter() != null
                && lv(page).getCount() > lv(page).getHeaderViewsCount() + lv(page).getFooterViewsCount());
        return lv(page);
    }

    private static ListView lv(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_com)).getRefreshableView();
    }

    /** Row i of the list as the list draws it. */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
    }
}
