/*
 * Shows two account pages, trading and deposit, in a ViewPager driven by a two-segment
 * SegmentTabLayout, all set up in initView, while initData does nothing. Both pages are
 * JiaoYiZhangHuFragment instances held in mFragments and served by MyPagerAdapter. On each resume
 * while logged out, the flag field alternates between opening LoginActivity and going back to
 * MainActivity.
 */
package com.sylavio.app.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.LoginActivity;
import com.sylavio.app.MainActivity;
import com.sylavio.app.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ZhangHuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ZhangHuFragment extends BaseFragment  {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private SegmentTabLayout mtab;
    private View mDecorView;
    /**
     * Two segment labels, in the same order as the "1" and "2" first arguments given to the pages.
     */
    private String[] mTitles = {"交易账户","保证金账户"};
    private ViewPager vp_3;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Starts as true, so the first logged-out onResume opens LoginActivity; each later logged-out
     * resume flips it.
     */
    private boolean flag=true;
    public ZhangHuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ZhangHuFragment.
     */
    public static ZhangHuFragment newInstance(String param1, String param2) {
        ZhangHuFragment fragment = new ZhangHuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_zhang_hu;
    }

    @Override
    protected void initView() {
        mtab = (SegmentTabLayout)findViewById(R.id.tl_1);
        mtab.setTabData(mTitles);
        if(mFragments.size()==0) {
            // Both pages are JiaoYiZhangHuFragment, told apart by the first argument; the second
            // argument is the current tab index plus one, worked out once here, so it does not
            // follow later tab changes.
            mFragments.add(JiaoYiZhangHuFragment.newInstance("1", String.valueOf(mtab.getCurrentTab() + 1)));
            mFragments.add(JiaoYiZhangHuFragment.newInstance("2", String.valueOf(mtab.getCurrentTab() + 1)));

        }
        vp_3 = (ViewPager) findViewById(R.id.vp_vp_2);
        // The child manager keeps the two pages nested inside this fragment rather than attached
        // to the activity.
        FragmentManager fm = getChildFragmentManager();
        vp_3.setAdapter(new MyPagerAdapter(fm));
        mtab.setTabData(mTitles);
        vp_3.setCurrentItem(0);

        // The two listeners keep the segments and the pager in step: a segment tap moves the
        // pager, and a swipe moves the selected segment.
        mtab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_3.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vp_3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mtab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example while logged out: the first resume opens LoginActivity and clears flag; coming
        // back without logging in, the next resume starts MainActivity with "main" set to "1" and
        // sets flag again, so the two redirects alternate.
        if(!BaseApplication.isLogin){
            if(flag){
                openActivity(LoginActivity.class);
                flag=false;
            }else {
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("main","1"));
                flag=true;
            }

        }
    }

    @Override
    protected void initData() throws Exception {

    }

    @Override
    public void onBackEvent() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
