/*
 * Shows waybills as six order-status pages in a ViewPager under a SlidingTabLayout, and adds the
 * number of orders in each state to the tab titles. onCreate keeps the first argument as tabpos,
 * and initView only sets the title bar. initData posts the user name to
 * UserService/GetUserMsgForApp and builds the pager, tabs and listeners inside the callback.
 * mFragments and mTitles are shared between that callback and MyPagerAdapter, so the adapter
 * serves whichever titles the callback left in place.
 */
package com.sylavio.app.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.R;
import com.sylavio.app.util.OkhttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link YunDanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class YunDanFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView mdaipaiche,mdaifukuan,mdaijiaohuo,mdaishouhuo,mdaijiesuan,mjiaoyichenggong;
    private SlidingTabLayout mtab;
    private TextView mtitle;
    private ViewPager vp_3;
    /**
     * Default tab titles; initData replaces them with versions that carry counts, and both the tab
     * strip and getPageTitle in the adapter read this field.
     */
    private String[] mTitles = {"待派车", "待付款", "待交货", "待收货","待结算","交易成功"};
    /**
     * Pages in tab order, at the same indexes as mTitles; getCount returns the size of this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * A 1-based tab number held as a string, copied from the first argument in onCreate; it is
     * null when no arguments were given.
     */
    public String tabpos;

    public YunDanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment YunDanFragment.
     */
    public static YunDanFragment newInstance(String param1, String param2) {
        YunDanFragment fragment = new YunDanFragment();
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

        tabpos=mParam1;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_yun_dan;
    }

    @Override
    protected void initView() {
        // Only the title bar is set here, because the pager and tabs depend on the server response
        // and are built in the initData callback.
        initTitleBar(false,"运单");

    }

    /**
     * A logged-out user still sends the request, with an empty userName. The pager, adapter and
     * tabs are built in the success callback; a failed request builds them too, under the titles
     * without counts.
     */
    @Override
    protected void initData() throws Exception {//重载方法
        Map<String,Object> map=new ArrayMap<>();
        if(BaseApplication.isLogin){
            map.put("userName",BaseApplication.userName);
        }else {
            map.put("userName","");
        }

        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"UserService/GetUserMsgForApp", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                mdaipaiche=(TextView)findViewById(R.id.tv_daipaiche);
                mdaifukuan=(TextView)findViewById(R.id.tv_daifukuan);
                // The list is filled only while empty, so a second callback does not append
                // another six pages.
                if(mFragments.size()==0) {
                    mFragments.add(new DaiPaiCheFragment());
                    mFragments.add(new DaiFuKuanFragment());
                    mFragments.add(new DaiJIaoHuoFragment());
                    mFragments.add(new DaiShouHuoFragment());
                    mFragments.add(new DaiJieSuanFragment());
                    mFragments.add(new JiaoYiChengGongFragment());
                }

                vp_3 = (ViewPager) findViewById(R.id.vp_vp_2);
                // The child manager ties the pages to the lifecycle of this fragment rather than
                // that of the activity.
                FragmentManager fm = getChildFragmentManager();
                vp_3.setAdapter(new MyPagerAdapter(fm));
                vp_3.setCurrentItem(0);


                // A null result model passes null to parseArray, and the list check below then
                // keeps the default titles.
                List<NewsRecommend> newsRecommendList= JSON.parseArray(resultData.getReslutModel()==null?null:resultData.getReslutModel().getEncryptData(),NewsRecommend.class);
                if(newsRecommendList!=null&&newsRecommendList.size()>0){
                    NewsRecommend newsRecommend=newsRecommendList.get(0);
                    // Example: a getPaiChe() of 3 gives the first title "待派车(3)"; the array keeps
                    // six entries, one for each of the six pages.
                    mTitles = new String[]{"待派车("+newsRecommend.getPaiChe()+")", "待付款("+newsRecommend.getFuKuan()+")", "待交货("+newsRecommend.getJiaoHuo()+")", "待收货("+newsRecommend.getShouHuo()+")","待结算("+newsRecommend.getJieSuan()+")","交易成功("+newsRecommend.getChengGong()+")"};
                }


                mtab = (SlidingTabLayout)findViewById(R.id.tl_1);
                // Titles are passed after mTitles is updated, so the strip shows the versions with
                // counts when the response had a record.
                mtab.setViewPager(vp_3, mTitles);
                mtab.setBackgroundColor(Color.WHITE);
                // tabpos is 1-based: "3" selects index 2, 待交货. Text that is not an integer makes
                // parseInt throw NumberFormatException.
                if (tabpos != null && !tabpos.isEmpty()) {
                    mtab.setCurrentTab((Integer.parseInt(tabpos) - 1));
                }
                // The two listeners keep strip and pager in step: a tab tap moves the pager, and a
                // swipe moves the selected tab.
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
            public void onFailure(ResultData resultData) throws Exception {
                // Both callbacks declare throws Exception, so an exception raised while building
                // the views also passes out of onFailure.
                onResponse(resultData);
            }
        });
    }

    @Override
    public void onBackEvent() {

    }

    /**
     * Returns the stored instances rather than creating new ones, so each page is the same object
     * that was added to mFragments.
     */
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
