// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk.WebView, not served by any registry here):
// the platform android.webkit.WebView under the X5 name, usable in layouts; getSettings()/loadUrl() are the
// platform ones.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
