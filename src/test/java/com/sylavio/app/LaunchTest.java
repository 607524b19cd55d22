/*
 * Checks app start-up in three tests. On a first launch, accepting the privacy prompt stores a
 * token and opens MainActivity with five bottom tabs, where back must be pressed twice to finish.
 * A saved login without its membership level is not renewed at launch, while a complete one is. A
 * position extra of "6" opens the waybill tab at its sixth state.
 */
package com.sylavio.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Fragments.YunDanFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {
    @Test
    public void firstStartAsksForPrivacyThenOpensMainAndStoresToken() {
        LaunchActivity launch = start(LaunchActivity.class, new Intent());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the prompt lets launch fetch a token, and the further two seconds let the
        // splash start MainActivity.
        waitFor(() -> !BaseApplication.sp.getString("token", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = (MainActivity) next(launch);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        assertEquals(5, tabs.getChildCount());
        assertEquals(0, main.bottomNavigationBar.getCurrentSelectedPosition());
        // The first back press only toasts and keeps the screen; the second one finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // getShownDialogs counts every dialog shown in this test, so a count still at 1 means the
        // second launch asked for nothing.
        start(LaunchActivity.class, new Intent());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void savedLoginIsRenewedOnlyWhenNamePassAndLevelAreAllSaved() throws InterruptedException {
        // Privacy is marked as accepted, so launch shows no prompt (the second half asserts zero
        // dialogs).
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("privacy", true).commit();
        loginAsDriver();
        // Only membershipLevels is dropped, leaving name and password saved; isLogin is reset so
        // any renewal would show.
        BaseApplication.editer.remove("membershipLevels").commit();
        BaseApplication.isLogin = false;
        start(LaunchActivity.class, new Intent());
        waitFor(() -> !BaseApplication.sp.getString("token", "").isEmpty());
        // The sleep and looper drain give a renewal time to happen before isLogin is checked as
        // still false.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseApplication.isLogin);

        loginAsDriver();
        BaseApplication.isLogin = false;
        // userId is cleared so the "1" asserted below can only come from the renewed login.
        BaseApplication.userId = "";
        start(LaunchActivity.class, new Intent());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        waitFor(() -> BaseApplication.isLogin);
        assertEquals("1", BaseApplication.userId);
    }

    @Test
    public void positionExtraOpensThatWaybillState() {
        // Position "6" selects bottom tab 1, and once tl_1 has its six tabs, tab index 5 is
        // current.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("position", "6"));
        assertEquals(1, main.bottomNavigationBar.getCurrentSelectedPosition());
        YunDanFragment yunDan = (YunDanFragment) main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
        waitFor(() -> yunDan.getView().<SlidingTabLayout>findViewById(R.id.tl_1).getTabCount() == 6);
        assertEquals(5, yunDan.getView().<SlidingTabLayout>findViewById(R.id.tl_1).getCurrentTab());
    }
}
