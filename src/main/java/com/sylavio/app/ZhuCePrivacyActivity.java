/*
 * Shows the registration agreement layout under the shared title bar, with its back button made
 * visible.
 */
package com.sylavio.app;

import android.os.Bundle;

import com.sylavio.app.Base.BaseActivity;

/**
 * 注册协议及隐私政策（从注册页面打开）：标题栏和一段说明文字。
 */
public class ZhuCePrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce_privacy);
        initTitleBar(true, "注册协议");
    }
}
