/*
 * Robolectric tests of the account tab against the stub server. They cover the trade and deposit
 * pages, the withdraw form, the ledger and details lists with paging, and failed or refused
 * requests. The pages load asynchronously, so helpers open the fourth bottom tab and wait until
 * the server's numbers have arrived. Tests that point BaseURL at DEAD set it back before the
 * requests that must succeed.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /** The account tab's page for the trade (0) or deposit (1) account. */
    private static View page(FragmentActivity main, int index) {
        // layFrame holds the selected tab's fragment, and its child fragments are the account
        // pages. null is returned until the index-th page exists.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.layFrame);
        java.util.List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        return pages.size() > index ? pages.get(index).getView() : null;
    }

    private static FragmentActivity accountTab() {
        FragmentActivity main = start(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // Waits until the trade page's account number text is no longer "--", so the server's
        // answer has been shown.
        waitFor(() -> page(main, 0) != null && !text(page(main, 0), R.id.tv_accountNo).equals("--"));
        return main;
    }

    private static Activity withdrawScreen(FragmentActivity main) {
        page(main, 0).findViewById(R.id.rl_tixian).performClick();
        Activity tixian = next(main);
        // The hint takes the "at most this much can be withdrawn" text only after the screen has
        // its maximum, so the form is ready.
        waitFor(() -> String.valueOf(((EditText) tixian.findViewById(R.id.et_money)).getHint()).startsWith("本次最多可提现"));
        return tixian;
    }

    @Test
    public void figuresNotOpenedPopupWithdrawLedgerAndDetails() throws Exception {
        loginAsDriver();
        FragmentActivity main = accountTab();
        assertEquals("5800.5", text(page(main, 0), R.id.tv_money));
        assertEquals("3110710012345678", text(page(main, 0), R.id.tv_accountNo));
        waitFor(() -> page(main, 1) != null && text(page(main, 1), R.id.tv_money).equals("2000.0"));

        // On the deposit page, withdraw opens a popup instead of the withdraw screen, and the
        // popup's dial button must start ACTION_DIAL.
        page(main, 1).findViewById(R.id.rl_tixian).performClick();
        main.findViewById(R.id.tv_dial).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());

        Activity tixian = withdrawScreen(main);
        assertEquals("5800.5", text(tixian, R.id.tv_money));
        ((EditText) tixian.findViewById(R.id.et_money)).setText("800.5");
        tixian.findViewById(R.id.tv_querentixian_new).performClick();
        waitForToast("提现申请提交成功");
        assertTrue(tixian.isFinishing());

        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        // After switching to another tab and back, the trade page reloads and must show 5800.5 −
        // 800.5 = 5000.0.
        waitFor(() -> page(main, 0) != null && text(page(main, 0), R.id.tv_money).equals("5000.0"));

        page(main, 0).findViewById(R.id.rl_zhanghuliushui).performClick();
        PullToRefreshListView ledger = next(main).findViewById(R.id.lv_com);
        // The first page holds 10 rows, and the newest entry is the withdrawal just made.
        waitFor(() -> rows(ledger) == 10);
        View first = row(ledger, 0);
        assertEquals("提现", text(first, R.id.tv_iTradeTypeShow));
        assertEquals("¥800.5元", text(first, R.id.tv_dTradeAmount));
        // After a failed pull-up, a working one must bring the list to 13 rows, so 3 come from the
        // next page.
        pullUpAfterAFailedOne(ledger, 13);

        page(main, 0).findViewById(R.id.rl_jiaoyimingxi).performClick();
        PullToRefreshListView details = next(main).findViewById(R.id.lv_com);
        waitFor(() -> rows(details) == 10);
        assertEquals("¥5000.0元", text(row(details, 0), R.id.tv_aCCBAL));
        pullUpAfterAFailedOne(details, 13);
    }

    @Test
    public void failedAccountQueryIsShownAndAnEmptyRefreshStops() throws Exception {
        loginAsDriver();
        FragmentActivity main = start(MainActivity.class, new Intent());
        // Set after the activity starts, so only the tab's account query goes to the dead address
        // and fails.
        BaseApplication.BaseURL = DEAD;
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        waitFor(() -> page(main, 0) != null && page(main, 0).findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);

        BaseApplication.BaseURL = server.url();
        // Here the details page shows its error view, and a pull-down refresh must still end.
        BaseApplication.userId = "2"; // driver02, who has no transactions
        Activity details = start(JiaoYiMingXiActivity.class, new Intent().putExtra("type", "1"));
        waitFor(() -> details.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        refresh(details.findViewById(R.id.lv_com), false);
    }

    @Test
    public void withdrawOverTheBalanceIsRefusedWithTheServersMessage() {
        loginAsDriver();
        FragmentActivity main = accountTab();
        Activity tixian = withdrawScreen(main);
        EditText money = tixian.findViewById(R.id.et_money);
        money.setText("9999990");
        // The deletion leaves "999999" in the field, and the confirm button must still be visible
        // after the edit.
        money.getText().delete(6, 7); // the last digit taken back
        assertEquals(View.VISIBLE, tixian.findViewById(R.id.tv_querentixian_new).getVisibility());
        tixian.findViewById(R.id.tv_querentixian_new).performClick();
        // The server refuses an amount over the balance; its message appears as a toast and the
        // screen closes.
        waitForToast("可提现余额不足");
        assertTrue(tixian.isFinishing());
    }

    @Test
    public void withdrawWithoutTheMaximumStillReachesTheServer() {
        loginAsDriver();
        FragmentActivity main = accountTab();
        // DEAD only while the screen opens, so the maximum query fails but the later submit
        // reaches the server and its refusal still arrives.
        BaseApplication.BaseURL = DEAD; // the maximum is not fetched
        page(main, 0).findViewById(R.id.rl_tixian).performClick();
        Activity tixian = next(main);
        BaseApplication.BaseURL = server.url();
        ((EditText) tixian.findViewById(R.id.et_money)).setText("999999");
        tixian.findViewById(R.id.tv_querentixian_new).performClick();
        waitForToast("可提现余额不足");
    }
}
