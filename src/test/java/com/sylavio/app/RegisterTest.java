/*
 * Registers a new account in two steps and then logs in as it. The first screen takes two names
 * and the user name lisi. The second opens the agreement, gets a code for the phone, and refuses
 * an empty and then a mismatched password. On success it sends to LoginActivity. LoginTest's
 * helpers then log in as lisi, and the company name typed first is checked.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;

import com.sylavio.app.Base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {
    @Test
    public void registerInTwoStepsThenLogIn() {
        Login_First_Activity first = start(Login_First_Activity.class, new Intent());
        type(first, R.id.et_pass1, "李四运输");
        type(first, R.id.et_pass2, "李四");
        type(first, R.id.et_name, "lisi");
        first.findViewById(R.id.tv_xiayibu).performClick();
        Activity sec = next(first);

        sec.findViewById(R.id.tv_zhucexeyi).performClick();
        assertTrue(next(sec) instanceof ZhuCePrivacyActivity);
        type(sec, R.id.et_phone, "13900000009");
        sec.findViewById(R.id.tv_yanzhengma).performClick();
        // During registration the code is keyed by phone number, unlike login, which keys it by
        // user name.
        waitFor(() -> server.lastCode("13900000009") != null);
        type(sec, R.id.et_code, server.lastCode("13900000009"));
        sec.findViewById(R.id.tv_zhuce).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(sec, R.id.et_pass1, "abc123");
        type(sec, R.id.et_pass2, "abc124");
        sec.findViewById(R.id.tv_zhuce).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(sec, R.id.et_pass2, "abc123");
        sec.findViewById(R.id.tv_zhuce).performClick();
        waitForToast("注册成功!请联系客服确认身份权限后方可登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(sec).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = LoginTest.openLogin("lisi", "abc123", "13900000009");
        LoginTest.submit(login, server.lastCode("lisi"));
        waitFor(() -> BaseApplication.isLogin);
        // The name typed into et_pass1 on the first screen comes back as the company name at
        // login.
        assertEquals("李四运输", BaseApplication.companyName);
    }
}
