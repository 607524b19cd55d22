/*
 * Shows the privacy policy layout under the shared title bar, with its back button made visible.
 */
package com.sylavio.app;

import android.os.Bundle;

import com.sylavio.app.Base.BaseActivity;

/**
 * 隐私政策（从“我的”页面打开）：标题栏和一段说明文字。
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initTitleBar(true, "隐私政策");
    }
}
