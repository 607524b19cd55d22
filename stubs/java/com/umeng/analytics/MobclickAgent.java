// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent, not served by any registry here):
// page-visit timing is an outside analytics service, so these calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
