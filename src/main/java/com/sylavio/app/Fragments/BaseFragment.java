/*
 * Base for fragments. onCreateView inflates the layout id that the subclass returns and keeps it
 * as the root that findViewById searches. It then runs initView and initData in that order. The
 * attached context is stored for subclasses, and helpers set up the shared title bar, start
 * activities and open the dialer.
 */
package com.sylavio.app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylavio.app.R;

/**
 * Fragment 基类：加载 setLayoutResouceId() 的布局，然后调用 initView() 和 initData()。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initView and
     * initData can already use it.
     */
    protected Context context;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        // An exception from initView skips initData. Either exception is only printed, and the
        // inflated view is still returned.
        try {
            initView();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    /**
     * 布局id
     */
    protected abstract int setLayoutResouceId();

    protected abstract void initView() throws Exception;

    protected abstract void initData() throws Exception;

    /**
     * 标题栏返回键的事件
     */
    public abstract void onBackEvent();

    /**
     * 设置标题栏
     *
     * @param showBack 是否显示返回键，点击时调用 onBackEvent()
     * @param title    标题
     */
    protected void initTitleBar(boolean showBack, String title) {
        // Both views are looked up in this fragment's root, so the layout must contain iv_back and
        // tv_title, and onCreateView must already have run.
        View back = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        if (showBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackEvent();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 打开拨号界面
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
