/*
 * Runs three password flows in one test. ForgetPasswordActivity resets driver02's password using a
 * code the server issued for that name. SheZhiActivity changes the logged-in driver01's password
 * to 654321 in both BaseApplication.pass and the saved passWord. The logout entry on the last
 * bottom tab clears the login state and saved credentials, and starts an activity with main set to
 * "1".
 */
package com.sylavio.app;

import android.content.Intent;

import com.sylavio.app.Base.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AppTest {
    @Test
    public void forgetThenChangePasswordThenLogOut() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.username, "driver02");
        type(forget, R.id.phone, "13800000002");
        forget.findViewById(R.id.fasongyanzheng).performClick();
        // lastCode stays null until the server issues the code, so typing waits for it.
        waitFor(() -> server.lastCode("driver02") != null);
        type(forget, R.id.yanzheng, server.lastCode("driver02"));
        type(forget, R.id.newpass, "newpass1");
        forget.findViewById(R.id.tv_denglu).performClick();
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());

        loginAsDriver();
        SheZhiActivity sheZhi = start(SheZhiActivity.class, new Intent());
        sheZhi.findViewById(R.id.tv_getyanzheng).performClick();
        waitFor(() -> server.lastCode("driver01") != null);
        type(sheZhi, R.id.et_new_1, "654321");
        type(sheZhi, R.id.et_new_2, "654321");
        type(sheZhi, R.id.et_yanzheng, server.lastCode("driver01"));
        sheZhi.findViewById(R.id.ab_save).performClick();
        // The screen finishes after saving, and only then are the new password values checked.
        waitFor(sheZhi::isFinishing);
        assertEquals("654321", BaseApplication.pass);
        assertEquals("654321", BaseApplication.sp.getString("passWord", ""));

        MainActivity main = start(MainActivity.class, new Intent());
        main.bottomNavigationBar.selectTab(4);
        // selectTab(4) switches the fragment through the looper, which must be drained before the
        // logout view exists.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.anlinear_logout).performClick();
        assertFalse(BaseApplication.isLogin);
        assertEquals("", BaseApplication.userId);
        assertEquals("", BaseApplication.sp.getString("passWord", ""));
        assertEquals("", BaseApplication.sp.getString("membershipLevels", ""));
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("main"));
    }
}
