package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** Opens the waybills tab as the app does (MainActivity with the String extra "position") and reads its lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo grids decode the picked PNGs
abstract class WaybillBase extends AppTest {
    protected ActivityController<MainActivity> shown;
    protected MainActivity main;
    protected PullToRefreshListView ptr;

    /** Logs in, opens the waybills tab on list n (1-based) and waits until that list shows rows. */
    protected ListView openList(int n) {
        loginAsDriver();
        shown = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", String.valueOf(n))).setup();
        main = shown.get();
        while (shadowOf(main).getNextStartedActivity() != null) { } // the permission request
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

    private ListView lv(Fragment page) {
        ptr = page.getView().findViewById(R.id.lv_com);
        return ptr.getRefreshableView();
    }

    /** Pulls the last list down as a user does: the app's refresh listener runs. */
    protected void pullDown() throws Exception {
        pull(ptr, false);
    }

    /** Taps the add tile of a photo grid and hands back, as the picker does, a real PNG made here. */
    protected static void addPhoto(Activity form, String name) throws Exception {
        GridView grid = form.findViewById(R.id.myGridView);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, photo(form.getCacheDir(), name));
    }

    /** Taps the delete mark of photo i in a photo grid. */
    protected static void dropPhoto(Activity form, int i) {
        GridView grid = form.findViewById(R.id.myGridView);
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.img_delete).performClick();
    }

    /** Submits a photo form as with no network: its uploads fail. */
    protected static void submitOffline(Activity form) {
        BaseApplication.BaseURL = DEAD;
        form.findViewById(R.id.tv_qianzhang).performClick();
        BaseApplication.BaseURL = server.url();
    }

    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
    }
}
