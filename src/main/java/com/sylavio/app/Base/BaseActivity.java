/*
 * Base class for the app's pages, giving them one title-bar setup and one way to start other
 * pages. A subclass calls initTitleBar after setContentView, then uses openActivity to move on,
 * with or without extras. initView, initData and hideBottomUIMenu do nothing here, and a page
 * overrides only the ones it needs.
 */
package com.sylavio.app.Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.app.R;

/**
 * 页面基类：标题栏（返回 iv_back、标题 tv_title）、页面跳转和隐藏虚拟按键。
 */
public class BaseActivity extends AppCompatActivity {

    protected void initView() throws Exception {
    }

    protected void initData() throws Exception {
    }

    /**
     * 设置标题栏
     *
     * @param showBack 是否显示返回键，点击返回关闭当前页面
     * @param title    标题
     */
    protected void initTitleBar(boolean showBack, String title) {
        View back = findViewById(R.id.iv_back);
        // Both views must be in the current layout: findViewById returns null otherwise, and the
        // setText or setVisibility call that follows would then throw.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish closes only this page, so the page below it comes back.
                    finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Same as passing a null bundle: the page starts with no extras.
     */
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // With a null bundle the intent carries no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 隐藏虚拟按键：由需要全屏的页面（MainActivity）重写
     */
    protected void hideBottomUIMenu() {
    }
}
