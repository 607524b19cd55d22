/*
 * Hosts five bottom-navigation tabs, each backed by a fragment swapped into R.id.layFrame.
 * onCreate builds the bar and the cached fragment list, shows MainFragment, and asks for storage
 * write permission on API 23 and up. onResume reads the string extras "zhaohuo", "position",
 * "zhanghu" and "main" from the launching intent to jump to a tab, and removes each extra once
 * handled so a later resume does not jump again. The back key needs two presses within 2000 ms to
 * leave the app. Static and instance helpers cover immersive system UI, status bar colour,
 * navigation-bar detection and navigation-bar height.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Fragments.MainFragment;
import com.sylavio.app.Fragments.WoDeFragment;
import com.sylavio.app.Fragments.YunDanFragment;
import com.sylavio.app.Fragments.ZhangHuFragment;
import com.sylavio.app.Fragments.ZhaoHuoFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    @Inject
    public Retrofit retrofit;
    //展示Fragments
    private ArrayList<Fragment> fragments;
    /**
     * Index of the tab selected first: 0, or 1 when a "position" extra is present.
     */
    private int position;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    public BottomNavigationBar bottomNavigationBar; //底部导航Bar
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(true);
        setContentView(R.layout.activity_main);
        hideBottomUIMenu();

        Intent intent=getIntent();
        // Callers put "position" as a String (the waybill state); onResume opens it on the waybill tab.
        position =intent.getStringExtra("position")==null?0:1;
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // Tab order must match the indexes in getFragments, because onTabSelected shows
        // fragments.get(position). Tab 0 is MainFragment, 1 YunDanFragment, 2 ZhaoHuoFragment, 3
        // ZhangHuFragment and 4 WoDeFragment.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.shouye, "首页")
                        .setInactiveIconResource(R.mipmap.shouyex)
                        .setActiveColorResource(R.color.black)
                        .setInActiveColorResource(R.color.colorNoSelect))
                .addItem(new BottomNavigationItem(R.mipmap.yundax, "运单")
                        .setInactiveIconResource(R.mipmap.yunda)
                        .setActiveColorResource(R.color.black)
                        .setInActiveColorResource(R.color.colorNoSelect))
                .addItem(new BottomNavigationItem(R.mipmap.zhaohuox, "找货")
                        .setInactiveIconResource(R.mipmap.zhaohuo)
                        .setActiveColorResource(R.color.black)
                        .setInActiveColorResource(R.color.colorNoSelect))
                .addItem(new BottomNavigationItem(R.mipmap.zhanghugl, "账户")
                        .setInactiveIconResource(R.mipmap.yinhangka)
                        .setActiveColorResource(R.color.black)
                        .setInActiveColorResource(R.color.colorNoSelect))
                .addItem(new BottomNavigationItem(R.mipmap.wodex, "我的")
                        .setInactiveIconResource(R.mipmap.wode)
                        .setActiveColorResource(R.color.black)
                        .setInActiveColorResource(R.color.colorNoSelect))

                .setFirstSelectedPosition(position)
                .initialise(); //初始化

        //初始化Fragments
        bottomNavigationBar.setTabSelectedListener(this);
        // The listener is registered just above. onTabSelected and onTabUnselected null-check
        // fragments, so a callback arriving before this assignment does nothing.
        fragments = getFragments();
        // Always shows MainFragment, whichever tab the bar marks as selected. When a "position"
        // extra exists, onResume later replaces it with YunDanFragment.
        setDefaultFragment(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
                int permission = checkSelfPermission(PERMISSIONS_STORAGE[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the whole array each time a permission is missing. With the single
                    // entry here, that means at most one request. The answer comes back under
                    // request code 101.
                    requestPermissions(PERMISSIONS_STORAGE, 101);
                }
            }
        }
    }

    /**
     * Only 0 is handled. Any other value begins a transaction that is never committed, so nothing
     * changes on screen.
     */
    private void setDefaultFragment(int mmposition) {
        //初始化Fragment
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //添加首个Fragment
        switch (mmposition) {
            case 0:
                // Builds a fresh MainFragment, not the cached instance at fragments.get(0).
                transaction.replace(R.id.layFrame, MainFragment.newInstance("Main", "Main")).commit();
                break;
        }
    }



    //隐藏虚拟按键
    @Override
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // API 12 to 18 get hide-navigation plus fullscreen without the sticky flag, since
            // IMMERSIVE_STICKY exists only from KitKat (19). API 11 and below fall through both
            // branches and change nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            // Below Lollipop nothing happens. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // setStatusBarColor take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // 两行代码实现沉浸式状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            // Any exception, such as an unknown colour resource id, is printed rather than thrown,
            // so the status bar keeps its previous colour.
            e.printStackTrace();
        }
    }

    //获取导航碎片
    private ArrayList<Fragment> getFragments() {
        // List index equals tab index, so the order here must stay in step with the items added in
        // onCreate.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MainFragment.newInstance("Main", "Main"));
        fragments.add(YunDanFragment.newInstance("", ""));
        fragments.add(ZhaoHuoFragment.newInstance("ZhaoHuo", "ZhaoHuo"));
        fragments.add(ZhangHuFragment.newInstance("Faxian", "Faxian"));
        fragments.add(WoDeFragment.newInstance("Wode", "Wode"));

        return fragments;
    }

    @Override
    public void onTabSelected(int position) {
        // Reuses the cached fragment instance, so each tab keeps the same fragment object across
        // switches. Positions of 5 or more are ignored.
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = fragments.get(position);
                ft.replace(R.id.layFrame, fragment);
                ft.commit();
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = fragments.get(position);
                // Takes the previously shown tab's fragment out of layFrame in its own committed
                // transaction.
                ft.remove(fragment);
                ft.commit();
            }
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    //判断虚拟按键
    private static boolean hasNavBar (Context context)
    {
        Resources res = context.getResources();
        // Looks up the framework's config_showNavigationBar boolean by name. An id of 0 means the
        // resource was not found, which leads to the fallback.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0)
        {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The override string wins over the resource: "1" reports no navigation bar and "0"
            // reports one. Null or any other value keeps the resource value.
            if ("1".equals(sNavBarOverride))
            {
                hasNav = false;
            }
            else if ("0".equals(sNavBarOverride))
            {
                hasNav = true;
            }
            return hasNav;
        }
        else
        { // fallback
            // Without the resource, a device with no permanent menu key is taken to have a soft
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try
            {
                // android.os.SystemProperties is reached by reflection. Any Throwable is swallowed
                // and leaves the result null, which is also what devices below KitKat get.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e)
            {
            }
        }
        return sNavBarOverride;
    }

    //获取虚拟导航栏高度
    public int getVirtualBarHeigh(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Full panel height from getRealMetrics minus the height available to apps. For
            // example, 1920 real minus 1794 usable gives 126 px. If reflection fails, the result
            // stays 0.
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vh;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. A toast shows on the first press or after more than
            // 2000 ms, and that press restarts the window. A press within 2000 ms leaves the app.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_LONG).show();
                // The timestamp is refreshed only on the press that shows the toast. With a first
                // press at 10000 ms, a press at 11500 exits (1500 ms gap), while a press at 12500
                // shows the toast again (2500 ms gap).
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                BaseApplication.instance.exit();
            }
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so Umeng analytics can track the page
        // session.
        MobclickAgent.onResume(this);
        // The extras are read on every resume. Each branch removes its key from the activity's own
        // intent, so returning from another screen does not repeat the jump.
        String mmposition= getIntent().getStringExtra("position");
        String zhanghu= getIntent().getStringExtra("zhanghu");
        String main= getIntent().getStringExtra("main");
        // Handled apart from the chain below. It passes mmposition, which may be null, to
        // ZhaoHuoFragment. If "position" is also set, the next block then moves to tab 1 and
        // replaces this fragment.
        if (getIntent().getStringExtra("zhaohuo")!=null){
            bottomNavigationBar.selectTab(2);

            FragmentManager fm = getSupportFragmentManager();
            //开启事务
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.layFrame, ZhaoHuoFragment.newInstance(mmposition, "")).commit();
            getIntent().removeExtra("zhaohuo");
        }
        // Only one of these three branches runs, in this order of priority: position, then
        // zhanghu, then main. The position branch builds a new YunDanFragment carrying the state
        // string instead of using the cached one.
        if (mmposition!=null){
            bottomNavigationBar.selectTab(1);

            FragmentManager fm = getSupportFragmentManager();
            //开启事务
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.layFrame, YunDanFragment.newInstance(mmposition, "")).commit();
            getIntent().removeExtra("position");
        }else if (zhanghu!=null){
            bottomNavigationBar.selectTab(3);

            FragmentManager fm = getSupportFragmentManager();
            //开启事务
            FragmentTransaction transaction = fm.beginTransaction();
            // The zhanghu and main branches reuse the cached instances at indexes 3 and 0.
            transaction.replace(R.id.layFrame, fragments.get(3)).commit();
            getIntent().removeExtra("zhanghu");
        }else if (main!=null){
            bottomNavigationBar.selectTab(0);

            FragmentManager fm = getSupportFragmentManager();
            //开启事务
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.layFrame, fragments.get(0)).commit();
            getIntent().removeExtra("main");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
