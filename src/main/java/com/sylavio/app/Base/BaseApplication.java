/*
 * Keeps login state in static fields so any class can read it without a Context. onCreate has to
 * run first, because it sets instance, which the toasts use, and sp and editer, which SetUserInfo
 * and logout write through. SetUserInfo fills the user fields and saves some of them; logout
 * clears the fields and removes some saved keys. exit finishes every page registered with
 * addActivity and then ends the process.
 */
package com.sylavio.app.Base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应用入口：保存登录信息、服务器地址、Token 等全局状态，并提供提示和日期工具方法。
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so FailToast and SuccessToast must not be called before the
     * application is created.
     */
    public static BaseApplication instance;
    //登录信息
    public static SharedPreferences sp;
    /**
     * A single editor shared by every writer; each change is stored only when commit is called.
     */
    public static SharedPreferences.Editor editer;
    //服务器地址（以“/”结尾），可用系统属性 sylavio.baseurl 指定
    public static String BaseURL = System.getProperty("sylavio.baseurl", "http://127.0.0.1:8765/");
    //获取Token的地址
    public static String tokenURL = BaseURL + "UserService/getToken";
    public static String token = "";
    public static boolean isLogin = false;
    public static String userId = "";
    public static String userName = "";
    public static String pass = "";
    public static String nvcPhone = "";
    public static String companyName = "";
    public static String cooperationType = "";
    //查看大图的图片地址
    public static List<String> pics = new ArrayList<>();

    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        editer = sp.edit();
        // Only the token is read back at start; the user fields stay empty until SetUserInfo is
        // called.
        token = sp.getString("token", "");
    }

    public static void FailToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void SuccessToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate(String ms) {
        // Uses the device's default time zone. ms must hold a decimal long, or parseLong throws
        // NumberFormatException; for example "0" gives the epoch in local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(Long.parseLong(ms)));
    }

    /**
     * 两个时间之差，格式为 00天00时00分00秒
     */
    public static String dateDiff(String startTime, String endTime, String format) {
        SimpleDateFormat sd = new SimpleDateFormat(format);
        try {
            // Example: a diff of 90061000 ms gives 1 day; 25 hours % 24 gives 1 hour; 1501 minutes
            // % 60 gives 1 minute; 90061 seconds % 60 gives 1 second. The result is 01天01时01分01秒.
            long diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            long day = diff / (1000 * 60 * 60 * 24);
            long hour = diff / (1000 * 60 * 60) % 24;
            long min = diff / (1000 * 60) % 60;
            long sec = diff / 1000 % 60;
            return String.format("%02d天%02d时%02d分%02d秒", day, hour, min, sec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a time does not match format; the caller then gets an empty string.
        return "";
    }

    /**
     * 保存登录用户信息，启动页据此自动登录
     */
    public static void SetUserInfo(UserInfo userInfo) {
        isLogin = true;
        userId = userInfo.getUserId();
        userName = userInfo.getUserName();
        pass = userInfo.getPass();
        nvcPhone = userInfo.getNvcPhone();
        companyName = userInfo.getCompanyName();
        cooperationType = userInfo.getCooperationType();
        // Only four values are saved: name, password, membership level and phone. userId,
        // companyName and cooperationType live only in memory until the process ends.
        editer.putString("userName", userInfo.getUserName());
        editer.putString("passWord", userInfo.getPass());
        editer.putString("membershipLevels", userInfo.getMembershipLevels());
        editer.putString("nvcPhone", userInfo.getNvcPhone());
        editer.commit();
    }

    /**
     * 退出登录：清除登录状态和保存的登录信息
     */
    public static void logout() {
        isLogin = false;
        userId = "";
        userName = "";
        pass = "";
        nvcPhone = "";
        companyName = "";
        cooperationType = "";
        // The saved userName and token are left in place; only these three keys are removed.
        editer.remove("passWord");
        editer.remove("membershipLevels");
        editer.remove("nvcPhone");
        editer.commit();
    }

    /**
     * Only pages registered here are finished by exit. The list keeps them until exit clears it.
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有已登记的页面并结束程序
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
        // The process ends right after the pages are finished, and every static field starts from
        // its initial value on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
