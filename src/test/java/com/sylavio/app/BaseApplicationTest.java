/*
 * Checks BaseApplication's date helpers and how OkhttpManager.sendEncryPost sorts stub server
 * answers into its two callbacks.
 */
package com.sylavio.app;

import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class BaseApplicationTest extends AppTest {
    @Test
    public void getDateAndDateDiff() {
        TimeZone zone = TimeZone.getDefault();
        // UTC is set so that 97445000 ms reads as 1 day 03:04:05 after the epoch; the old zone is
        // restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("1970-01-02 03:04:05", BaseApplication.getDate("97445000"));
        } finally {
            TimeZone.setDefault(zone);
        }
        String f = "yyyy-MM-dd HH:mm:ss";
        // 2024 is a leap year, so Feb 28 22:00 to Mar 1 01:04:05 is 1 day 3 h 4 min 5 s; an empty
        // start gives "".
        assertEquals("01天03时04分05秒", BaseApplication.dateDiff("2024-02-28 22:00:00", "2024-03-01 01:04:05", f));
        assertEquals("", BaseApplication.dateDiff("", "2024-03-01 01:04:05", f));
    }

    /** What each callback got: "R"/"F", isSuccess, the message or the data. */
    private static List<String> post(String url, String... kv) {
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        java.util.Map<String, String> map = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        OkhttpManager.getInstance().sendEncryPost(url, map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData r) {
                // Records whether the data text starts as a JSON array of objects.
                got.add("R " + r.getIsSuccess() + " " + r.getReslutModel().getEncryptData().startsWith("[{"));
            }

            @Override
            public void onFailure(ResultData r) {
                // A failure with isSuccess 1 is a message-only answer, so the message is recorded;
                // otherwise errorMesg is recorded.
                got.add("F " + r.getIsSuccess() + " " + (r.getIsSuccess() == 1 ? r.getMessage() : r.getErrorMesg()));
            }
        });
        waitFor(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void okhttpManagerSplitsDataFromNoDataErrorsAndNetworkFailure() {
        String user = server.url() + "UserService/";
        assertEquals("R 1 true", post(user + "GetUserMsgForApp", "userName", "driver01").get(0));
        assertEquals("F 1 验证码已发送", post(user + "ResetSendCode", "userName", "driver01").get(0));
        assertEquals("F 0 密码错误", post(user + "LoginForApp", "userName", "driver01", "password", "x").get(0));
        // With the server stopped, the call fails locally with isSuccess 0. A new server is
        // started in finally for later tests, and @Before points the app at it.
        server.stop();
        try {
            assertEquals("F 0 ", post(user + "GetUserMsgForApp").get(0).substring(0, 4));
        } finally {
            server = stubserver.StubServer.start(0);
        }
    }
}
