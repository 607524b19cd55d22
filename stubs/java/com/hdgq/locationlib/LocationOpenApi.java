// Stand-in for the national freight-location reporting SDK (com.hdgq.locationlib.LocationOpenApi, not served by
// any registry here). The real SDK registers the carrier app with a government platform and reports the vehicle's
// position for each started waybill. This stand-in reports nothing anywhere: it records what it is given (the
// app id and keys from init, the shipping notes currently started) and answers through the listener on the main
// thread: onSuccess when the call is complete, onFailure(code, message) when a required argument is missing,
// start/stop come before init, or stop names a note that was never started.
// getAppId()/getStartedNotes() are not called by the app; they let tests look at what was recorded.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class LocationOpenApi {
    public static final String CODE_MISSING_ARGUMENT = "1001";
    public static final String CODE_NOT_INITIALIZED = "1002";
    public static final String CODE_NOT_STARTED = "1003";

    private static String appId;
    private static String appSecurity;
    private static String enterpriseSenderCode;
    private static String environment;
    private static final List<ShippingNoteInfo> started = new ArrayList<>();

    public static synchronized void init(Context context, String appId, String appSecurity,
                                         String enterpriseSenderCode, String environment,
                                         OnResultListener listener) {
        if (context == null || isEmpty(appId) || isEmpty(appSecurity) || isEmpty(enterpriseSenderCode)
                || isEmpty(environment)) {
            fail(listener, CODE_MISSING_ARGUMENT, "初始化参数不完整");
            return;
        }
        LocationOpenApi.appId = appId;
        LocationOpenApi.appSecurity = appSecurity;
        LocationOpenApi.enterpriseSenderCode = enterpriseSenderCode;
        LocationOpenApi.environment = environment;
        succeed(listener);
    }

    public static synchronized void start(Context context, ShippingNoteInfo[] shippingNoteInfos,
                                          OnResultListener listener) {
        if (refused(context, shippingNoteInfos, listener)) {
            return;
        }
        for (ShippingNoteInfo info : shippingNoteInfos) {
            int index = indexOf(info);
            if (index >= 0) {
                started.set(index, info);
            } else {
                started.add(info);
            }
        }
        succeed(listener);
    }

    public static synchronized void stop(Context context, ShippingNoteInfo[] shippingNoteInfos,
                                         OnResultListener listener) {
        if (refused(context, shippingNoteInfos, listener)) {
            return;
        }
        for (ShippingNoteInfo info : shippingNoteInfos) {
            if (indexOf(info) < 0) {
                fail(listener, CODE_NOT_STARTED, "运单" + info.getShippingNoteNumber() + "未开始定位");
                return;
            }
        }
        for (ShippingNoteInfo info : shippingNoteInfos) {
            started.remove(indexOf(info));
        }
        succeed(listener);
    }

    /** The app id given to the last successful init, or null before it. */
    public static synchronized String getAppId() {
        return appId;
    }

    /** A copy of the shipping notes started and not yet stopped. */
    public static synchronized List<ShippingNoteInfo> getStartedNotes() {
        return new ArrayList<>(started);
    }

    /** Tells the listener why start or stop can't run (a missing argument, or no init yet), if so. */
    private static boolean refused(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        String missing = checkNotes(context, infos);
        if (missing != null) {
            fail(listener, CODE_MISSING_ARGUMENT, missing);
            return true;
        }
        if (appId == null) {
            fail(listener, CODE_NOT_INITIALIZED, "定位服务未初始化");
            return true;
        }
        return false;
    }

    private static String checkNotes(Context context, ShippingNoteInfo[] infos) {
        if (context == null) {
            return "缺少上下文";
        }
        if (infos == null || infos.length == 0) {
            return "缺少运单信息";
        }
        for (ShippingNoteInfo info : infos) {
            if (info == null || isEmpty(info.getShippingNoteNumber()) || isEmpty(info.getSerialNumber())
                    || isEmpty(info.getStartCountrySubdivisionCode())
                    || isEmpty(info.getEndCountrySubdivisionCode())) {
                return "运单信息不完整";
            }
        }
        return null;
    }

    /** A note is identified by its shipping note number and serial number. */
    private static int indexOf(ShippingNoteInfo info) {
        for (int i = 0; i < started.size(); i++) {
            ShippingNoteInfo s = started.get(i);
            if (s.getShippingNoteNumber().equals(info.getShippingNoteNumber())
                    && s.getSerialNumber().equals(info.getSerialNumber())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void succeed(final OnResultListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private static void fail(final OnResultListener listener, final String code, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, message);
            }
        });
    }
}
