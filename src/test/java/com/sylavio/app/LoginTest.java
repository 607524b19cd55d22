/*
 * Drives LoginActivity against the test server, and RegisterTest reuses both helpers. openLogin
 * fills the name, password and phone, taps for a code and waits until the server has issued one
 * for that name. submit types a code and taps login. The test sends a wrong code first and then
 * the issued one. It checks the saved login state and the MainActivity intent with main set to
 * "1".
 */
package com.sylavio.app;

import android.content.Intent;
import android.widget.EditText;

import com.sylavio.app.Base.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /** Fills the login form and asks for the SMS code; the code goes to the account's phone. */
    static LoginActivity openLogin(String name, String pass, String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pass)).setText(pass);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_huoqu).performClick();
        // Here lastCode is keyed by user name, whereas RegisterTest keys its registration code by
        // phone number.
        waitFor(() -> server.lastCode(name) != null);
        return login;
    }

    static void submit(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_yanzheng)).setText(code);
        login.findViewById(R.id.tv_denglu).performClick();
    }

    @Test
    public void wrongCodeShowsServerMessageThenRightCodeLogsIn() {
        LoginActivity login = openLogin("driver01", "123456", "13800000001");
        // The code is sure to differ from the issued one: 000000, or 111111 if 000000 happens to
        // be the issued code.
        submit(login, "000000".equals(server.lastCode("driver01")) ? "111111" : "000000");
        waitForToast("验证码错误");
        assertFalse(BaseApplication.isLogin);

        submit(login, server.lastCode("driver01"));
        waitFor(() -> BaseApplication.isLogin);
        assertEquals("1", BaseApplication.userId);
        assertEquals("123456", BaseApplication.sp.getString("passWord", ""));
        assertEquals("2", BaseApplication.sp.getString("membershipLevels", ""));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("main"));
    }
}
