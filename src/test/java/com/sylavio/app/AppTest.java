package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Data rows the list shows (without the pull-to-refresh header and footer). */
    protected static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view the list's adapter makes for data row i. */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    protected static View row(PullToRefreshListView list, int i) {
        return row(list.getRefreshableView(), i);
    }

    /** Runs the refresh listener the app set, as a pull down (or up) does. */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshListView list, boolean up) throws Exception {
        Object l = listener(list, "mOnRefreshListener");
        if (l != null) {
            ((PullToRefreshBase.OnRefreshListener<ListView>) l).onRefresh(list);
        } else if (up) {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) listener(list, "mOnRefreshListener2")).onPullUpToRefresh(list);
        } else {
            ((PullToRefreshBase.OnRefreshListener2<ListView>) listener(list, "mOnRefreshListener2")).onPullDownToRefresh(list);
        }
    }

    /** An address where nothing listens: a request to it fails as with no network. */
    protected static final String DEAD = "http://127.0.0.1:1/";

    /** Refreshes as the list's own pull does (spinner shown, then the listener run); waits until the app stops it. */
    protected static void refresh(PullToRefreshListView list, boolean up) throws Exception {
        Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
        mode.setAccessible(true);
        mode.set(list, up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
        list.setRefreshing(false);
        pull(list, up);
        waitFor(() -> !list.isRefreshing());
    }

    /** A refresh with no network: the spinner stops and the failure is shown. */
    protected static void refreshOffline(PullToRefreshListView list, boolean up) throws Exception {
        ShadowToast.reset();
        BaseApplication.BaseURL = DEAD;
        refresh(list, up);
        BaseApplication.BaseURL = server.url();
        assertNotNull(ShadowToast.getLatestToast());
    }

    /** A pull-up that fails on the network, then one that works: the page comes in below the row in view. */
    protected static void pullUpAfterAFailedOne(PullToRefreshListView list, int rows) throws Exception {
        refreshOffline(list, true);
        list.getRefreshableView().setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        int top = list.getRefreshableView().getFirstVisiblePosition();
        refresh(list, true);
        assertEquals(rows, rows(list));
        assertEquals(top, list.getRefreshableView().getFirstVisiblePosition());
    }

    private static Object listener(PullToRefreshListView list, String name) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(list);
    }

    /** The picker's answer: a real PNG made here, as the extra "result". */
    protected static Intent photo(File dir, String name) throws Exception {
        File png = new File(dir, name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        return new Intent().putStringArrayListExtra("result", paths);
    }
}
