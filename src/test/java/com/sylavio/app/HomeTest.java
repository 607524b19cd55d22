/*
 * Runs the home screen without logging in. It waits for five offers and a saved token, then checks
 * that a pull-down refresh reloads into the same adapter. Next it picks a city through
 * CitiPickActivity's dialog and cancels a second picker. Last it opens an offer's detail, and
 * shows that the grab button sends a logged-out user to LoginActivity.
 */
package com.sylavio.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends OfferSteps {
    @Test
    public void homeShowsLatestOffersRefreshesPicksCityAndOpensDetail() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        PullToRefreshListView list = main.findViewById(R.id.lv_com);
        // Both the five rows and a saved token are awaited. settle() then lets answers still on
        // their way arrive, so the observer added below reacts only to the refresh.
        waitFor(() -> rows(list) == 5 && !BaseApplication.sp.getString("token", "").isEmpty());
        settle();
        assertEquals("浙江省杭州市西湖区", text(row(list, 0), R.id.tv_orgAddress));
        ListAdapter shown = list.getRefreshableView().getAdapter();
        AtomicBoolean reloaded = new AtomicBoolean();
        // The observer flags any data change, and assertSame below shows that the refresh filled
        // the existing adapter rather than setting a new one.
        shown.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        pull(list, false);
        waitFor(reloaded::get);
        assertSame(shown, list.getRefreshableView().getAdapter());
        assertEquals(5, rows(list));

        main.findViewById(R.id.img_back).performClick();
        CitiPickActivity city = (CitiPickActivity) next(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("北京", ShadowToast.getTextOfLatestToast());
        assertTrue(city.isFinishing());
        start(CitiPickActivity.class, new Intent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消选择", ShadowToast.getTextOfLatestToast());

        // Position 1 is row 0, whose detail shows the full origin address.
        list.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("浙江省杭州市西湖区文三路100号", text(next(main), R.id.tv_nvcOriginatingAddress));
        row(list, 0).findViewById(R.id.tv_isEndPrice_qiangdan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
