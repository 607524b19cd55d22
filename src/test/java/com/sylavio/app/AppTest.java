package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh server stand-in (from stubs/data/seed.json) for each test class, the app
 * pointed at it, logged out, and a wait that runs the main looper until the app's requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        BaseApplication.BaseURL = server.url();
        BaseApplication.tokenURL = server.url() + "UserService/getToken";
        BaseApplication.logout();
    }

    /** Runs the main looper until done holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed driver in as LoginActivity does on success. */
    protected static void loginAsDriver() {
        UserInfo user = new UserInfo();
        user.setUserId("1");
        user.setUserName("driver01");
        user.setPass("123456");
        user.setNvcPhone("13800000001");
        user.setCompanyName("张师傅个人运输");
        user.setCooperationType("2");
        user.setMembershipLevels("2");
        BaseApplication.SetUserInfo(user);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
