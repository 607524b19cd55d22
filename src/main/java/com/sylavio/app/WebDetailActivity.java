/*
 * Shows a document whose reference arrives as the "data" string extra. It loads the bundled
 * pdf.html page in the SDK's WebView with that string appended as the query.
 */
package com.sylavio.app;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.sylavio.app.Base.BaseActivity;

public class WebDetailActivity extends BaseActivity {
    private WebView wv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        wv_detail = findViewById(R.id.wv_detail);
        String data = getIntent().getStringExtra("data");
        // JavaScript, DOM storage and universal access from file URLs let the local page's script
        // run and reach content outside the file origin. The zoom and wide-viewport settings let
        // the document scale to the screen.
        wv_detail.getSettings().setAllowUniversalAccessFromFileURLs(true);
        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_detail.getSettings().setDomStorageEnabled(true);
        wv_detail.getSettings().setSupportZoom(true);
        wv_detail.getSettings().setJavaScriptEnabled(true);
        wv_detail.getSettings().setBuiltInZoomControls(true);
        wv_detail.getSettings().setUseWideViewPort(true);
        wv_detail.getSettings().setLoadWithOverviewMode(true);
        // 通过本地 pdf.html 页面展示传入的文档
        wv_detail.loadUrl("file:///android_asset/pdf.html?" + data);
    }
}
