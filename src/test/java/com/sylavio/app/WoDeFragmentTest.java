/*
 * Checks the Me tab (bottom tab 4) of MainActivity. Logged in, it shows the user's name and
 * company and puts a badge on each waybill state. Tapping a state opens the waybills tab at that
 * state's 1-based position. The other links open their screens, and the rate link opens a market
 * page. Logged out, the tab starts LoginActivity.
 */
package com.sylavio.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WoDeFragmentTest extends AppTest {
    /**
     * idle runs the main looper's pending work so the selected tab's fragment is in place before
     * views are looked up.
     */
    private static MainActivity meTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.bottomNavigationBar.selectTab(4);
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /**
     * The result is the badge text when visible, "" when hidden, and null when no QBadgeView sits
     * next to the view yet. The wait below relies on null to mean that the badges are not yet
     * built.
     */
    private static String badge(MainActivity main, int id) {
        ViewGroup box = (ViewGroup) main.findViewById(id).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (child instanceof QBadgeView) {
                return child.getVisibility() == View.VISIBLE ? ((TextView) child).getText().toString() : "";
            }
        }
        return null;
    }

    @Test
    public void showsUserBadgesAndOpensEachLink() {
        loginAsDriver();
        MainActivity main = meTab();
        assertEquals("driver01 13800000001", text(main, R.id.tv_userName));
        assertEquals("张师傅个人运输", text(main, R.id.tv_comName));
        waitFor(() -> badge(main, R.id.tv_jiaoyiwancheng) != null);
        int[] states = {R.id.tv_daipaiche, R.id.tv_daifukuan, R.id.tv_daijiaohuo, R.id.tv_daishouhuo,
                R.id.tv_daijiesuan, R.id.tv_jiaoyiwancheng};
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < states.length; i++) {
            badges.append(badge(main, states[i])).append(',');
            main.findViewById(states[i]).performClick();
            // The position extra is a String, as WaybillBase's openList passes it. The first state
            // is "1", not "0".
            assertEquals(String.valueOf(i + 1), shadowOf(main).getNextStartedActivity().getStringExtra("position"));
        }
        // These are the same counts the waybill tab titles show: 4,1,2,2,2,2.
        assertEquals("4,1,2,2,2,2,", badges.toString());
        Object[][] links = {{R.id.tv_cheliang, CheLiangGuanLiActivity.class}, {R.id.tv_yijia, YiJiaGuanLiActivity.class},
                {R.id.tv_weiyue, WeiYueJiLuActivity.class}, {R.id.ll_aboutus, AboutUsActivity.class},
                {R.id.ll_yinsi, PrivacyActivity.class}, {R.id.ansen_shezhi, SheZhiActivity.class}};
        for (Object[] link : links) {
            main.findViewById((Integer) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.ll_rate).performClick();
        // The rate link opens a market URI for the app's own package.
        assertEquals("market://details?id=com.sylavio.app", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        MainActivity main = meTab();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
