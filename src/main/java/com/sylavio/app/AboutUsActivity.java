/*
 * Shows the about page; initTitleBar runs after setContentView because it looks up the title bar
 * views in that layout.
 */
package com.sylavio.app;

import android.os.Bundle;

import com.sylavio.app.Base.BaseActivity;

/**
 * 关于我们：标题栏和一段说明文字。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitleBar(true, "关于我们");
    }
}
