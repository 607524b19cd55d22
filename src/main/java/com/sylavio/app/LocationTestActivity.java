/*
 * Reads a list of areas from the asset qu.json and feeds it to the hdgq location library. onCreate
 * parses the areas and computes the app's signing-certificate fingerprint. It then calls
 * LocationOpenApi.init once per even index, and each successful init walks the list in pairs,
 * calling start and stop for each pair. start reports a shipping note built from a city id and two
 * area names. Once the library reports success, the same note is stopped one second later. stop
 * sends that same note to the library's stop call.
 */
package com.sylavio.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.sylavio.app.Base.Area;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class LocationTestActivity extends AppCompatActivity {

    /**
     * Parsed once in onCreate and read again by the init callback.
     */
    private List<Area> areas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_test);

        String json = getJson("qu.json");
        areas = JSON.parseArray(json, Area.class);

        sHA1(this);

        // init runs for indices 0, 2, 4 and so on. With four areas it is called twice, and each
        // success repeats the whole pair loop.
        for (int i = 0; i < areas.size(); i++) {
            if (i % 2 == 0) {
                //test环境初始化
                LocationOpenApi.init(this, "com.sylavio.app", "YOUR_APP_SECURITY", "YOUR_ENTERPRISE_SENDER_CODE", "debug",new OnResultListener() {

                    @Override
                    public void onSuccess() {


                        for (int i = 0; i < areas.size(); i++) {
                            if (i % 2 == 0) {
                                // An entry must exist at i + 1, so the area list needs an
                                // element after every even index used.
                                start(areas.get(i).getI_city_id(), areas.get(i).getNvc_name(), areas.get(i + 1).getNvc_name());
                                stop(areas.get(i).getI_city_id(), areas.get(i).getNvc_name(), areas.get(i + 1).getNvc_name());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
            }
        }


    }

    /**
     * Joins the asset's lines without newlines. On an IOException the error is printed and
     * whatever was read so far is returned, which may be an empty string.
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    // 开始运单定位上报，成功后一秒停止
    public void start (String noteNum, String start, String end) {
        // The first area's city id serves as the note number, with a fixed serial and the two area
        // names as the start and end subdivision codes.
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(noteNum);
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(start);
        shippingNoteInfo.setEndCountrySubdivisionCode(end);
        //省略其它运单字段

        LocationOpenApi.start(this, new ShippingNoteInfo[] { shippingNoteInfo }, new OnResultListener() {
            @Override
            public void onSuccess() {
                // Schedules the matching stop 1000 ms after a successful start, with the same note
                // number and codes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        stop(noteNum, start, end);

                    }
                }, 1000);

            }

            @Override
            public void onFailure(String code, String message) {

            }

        });

    }

    public void stop(String noteNum, String start, String end) {
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(noteNum);
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(start);
        shippingNoteInfo.setEndCountrySubdivisionCode(end);
        //省略其它运单字段

        LocationOpenApi.stop(this, new ShippingNoteInfo[] {shippingNoteInfo }, new OnResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String message) {

            }

        });
    }


    //获取SHA1
    public static String sHA1(Context context) {
        // Digests the first signing certificate with SHA-1 and writes each byte as two uppercase
        // hex digits followed by a colon, padding single digits with "0". For example, bytes 0x0A
        // and 0xFF give "0A:FF:", and cutting the last colon leaves "0A:FF". A 20-byte digest
        // yields 59 characters.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when the package or the SHA1 algorithm can't be found; the caller then gets
        // null.
        return null;
    }
}
