/*
 * Builds the personal account screen: initView binds the rows, fills company and user name from
 * the static login state in BaseApplication, and sends each tap to a destination, mostly
 * MainActivity with an extra naming the target. For a logged-in user initView also calls getBadge,
 * which posts the user name to the server and pins count badges from the first returned record
 * onto the six order-status rows. Login state is read from BaseApplication at each check, and the
 * flag field links initView with onResume so that a logged-out user is not redirected on every
 * resume. Logout, rating and settings each leave through their own method or branch.
 */
package com.sylavio.app.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.sylavio.app.AboutUsActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.CheLiangGuanLiActivity;
import com.sylavio.app.LoginActivity;
import com.sylavio.app.MainActivity;
import com.sylavio.app.PrivacyActivity;
import com.sylavio.app.R;
import com.sylavio.app.SheZhiActivity;
import com.sylavio.app.WeiYueJiLuActivity;
import com.sylavio.app.YiJiaGuanLiActivity;
import com.sylavio.app.util.OkhttpManager;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WoDeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WoDeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores the two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The first six fields are the order-status rows that getBadge puts count badges on; the
     * others only open other screens.
     */
    private TextView mdaipaiche,mdaifukuan,mdaijiaohuo,mdaishouhuo,mdaijiesuan,mjiaoyichenggong,mzhanghuguanli,myijia,mweiyue,mcheliang;
    private AnsenTextView mshezhi;
    private AnsenLinearLayout as_logout;
    private TextView m_chakan_more;
    private LinearLayout m_ll_aboutus,m_ll_yinsni,m_ll_rate;
    private TextView m_tv_comName,m_tv_userName;
    /**
     * Set to true when initView sends a logged-out user to LoginActivity; onResume clears it on
     * the next logged-out resume instead of redirecting, and sets it again each time it does
     * redirect.
     */
    private boolean flag=false;//控制非正常的打开页面，比如程序第一次打开进入登入页面，二次打开的时候就进入主页面
    public WoDeFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WoDeFragment.
     */
    public static WoDeFragment newInstance(String param1, String param2) {
        // The framework keeps the arguments Bundle, so the two values can be read again in
        // onCreate when the fragment is recreated.
        WoDeFragment fragment = new WoDeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the public no-argument constructor is used directly, which
        // leaves both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Clears the login state in BaseApplication first, so MainActivity and later isLogin checks
     * see the user as logged out; the "main" extra of "1" is the same one onResume uses for its
     * logged-out redirect.
     */
    private void logout(){
        BaseApplication.logout();
        BaseApplication.SuccessToast("退出登录");
        startActivity(new Intent(getContext(), MainActivity.class).putExtra("main","1"));
    }
    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_wo_de;
    }

    @Override
    protected void initView() throws Exception {
        initTitleBar(false,"我的");
        mdaipaiche=(TextView)findViewById(R.id.tv_daipaiche);
        mdaifukuan=(TextView)findViewById(R.id.tv_daifukuan);
        mdaijiaohuo=(TextView)findViewById(R.id.tv_daijiaohuo);
        mdaishouhuo=(TextView)findViewById(R.id.tv_daishouhuo);
        mdaijiesuan=(TextView)findViewById(R.id.tv_daijiesuan);
        mjiaoyichenggong=(TextView)findViewById(R.id.tv_jiaoyiwancheng);
        mzhanghuguanli=(TextView)findViewById(R.id.tv_zhanghuguanli);
        myijia=(TextView)findViewById(R.id.tv_yijia);
        mweiyue=(TextView)findViewById(R.id.tv_weiyue);
        mcheliang=(TextView)findViewById(R.id.tv_cheliang);
        mshezhi=(AnsenTextView)findViewById(R.id.ansen_shezhi);
        as_logout = (AnsenLinearLayout) findViewById(R.id.anlinear_logout);
        m_ll_aboutus = (LinearLayout) findViewById(R.id.ll_aboutus);
        m_ll_yinsni = (LinearLayout) findViewById(R.id.ll_yinsi);
        m_ll_rate = (LinearLayout) findViewById(R.id.ll_rate);
        m_tv_comName = (TextView) findViewById(R.id.tv_comName);
        m_tv_userName = (TextView) findViewById(R.id.tv_userName);
        m_chakan_more = (TextView) findViewById(R.id.tv_more);

        // Opens MainActivity with the same "position" value "1" as the first order-status row.
        m_chakan_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("position","1"));
            }
        });

        // Company and user name come from static fields on BaseApplication; when logged out, the
        // layout's own text stays, and the name and phone are joined by one space.
        if(BaseApplication.isLogin){
            m_tv_comName.setText(BaseApplication.companyName);
            m_tv_userName.setText(BaseApplication.userName + " "+BaseApplication.nvcPhone);
        }

        m_ll_aboutus.setOnClickListener(this);
        m_ll_yinsni.setOnClickListener(this);
        mdaipaiche.setOnClickListener(this);
        mdaifukuan.setOnClickListener(this);
        mdaijiaohuo.setOnClickListener(this);
        mdaijiaohuo.setOnClickListener(this);
        mdaishouhuo.setOnClickListener(this);
        mdaijiesuan.setOnClickListener(this);
        mjiaoyichenggong.setOnClickListener(this);
        mzhanghuguanli.setOnClickListener(this);
        myijia.setOnClickListener(this);
        mweiyue.setOnClickListener(this);
        mcheliang.setOnClickListener(this);
        mshezhi.setOnClickListener(this);
        as_logout.setOnClickListener(this);
        m_ll_rate.setOnClickListener(this);

        // A logged-out user goes to the login screen and flag is raised so the next onResume does
        // not redirect again; badges are fetched only when logged in, because the request is keyed
        // by BaseApplication.userName.
        if(!BaseApplication.isLogin){
            openActivity(LoginActivity.class);
            flag=true;
        }else {
            getBadge();
        }


    }

    @Override
    public void onClick(View view) {
        // Each order-status row opens MainActivity with a "position" string from "1" to "6", in
        // the same order as the tab titles of YunDanFragment (待派车 is 1, 交易成功 is 6); account
        // management uses a separate "zhanghu" extra instead.
        switch (view.getId()){
            case R.id.tv_cheliang:
                startActivity(new Intent(getContext(),CheLiangGuanLiActivity.class));
                break;
            case R.id.tv_weiyue:
                startActivity(new Intent(getContext(),WeiYueJiLuActivity.class));
                break;
            case R.id.tv_yijia:
                startActivity(new Intent(getContext(),YiJiaGuanLiActivity.class));
                break;
            case R.id.tv_zhanghuguanli:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("zhanghu","1"));
                break;
            case R.id.tv_jiaoyiwancheng:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("position","6"));
                break;
            case R.id.tv_daijiesuan:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("position","5"));
                break;
            case R.id.tv_daishouhuo:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("position","4"));
                break;
            case R.id.tv_daijiaohuo:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("position","3"));
                break;
            case R.id.tv_daifukuan:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("position","2"));
                break;
            case R.id.tv_daipaiche:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("position","1"));
                break;
            case R.id.ansen_shezhi:
                // Settings is the one entry here that checks login at click time; a logged-out
                // user gets LoginActivity instead.
                if(!BaseApplication.isLogin) {

                    openActivity(LoginActivity.class);
                }else {
                    startActivity(new Intent(getContext(),SheZhiActivity.class));
                }

                break;
            case R.id.anlinear_logout:
                logout();
                break;
            case R.id.ll_aboutus:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.ll_yinsi:
                openActivity(PrivacyActivity.class);
                break;
            case R.id.ll_rate:
                goRate();
                break;

        }
    }

    void goRate(){
        String url = "market://details?id=com.sylavio.app";
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK launch it in a task of its own rather than on top of
        // this app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent gpv = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.sylavio.app")) ;
            startActivity(gpv);
        }

    }
    @Override
    protected void initData() {
    }

    @Override
    public void onBackEvent() {

    }

    /**
     * Posts the user name to UserService/GetUserMsgForApp and takes the counts from the first
     * record of the returned list; any later records are ignored, and on failure no badges are
     * added.
     */
    private void getBadge() throws Exception {
        Map<String,Object> map=new ArrayMap<>();
        map.put("userName",BaseApplication.userName);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"UserService/GetUserMsgForApp", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData resultData) throws Exception {
                // The encrypted-data field of the result model holds a JSON array that fastjson
                // maps to NewsRecommend objects.
                List<NewsRecommend> newsRecommendList= JSON.parseArray(resultData.getReslutModel().getEncryptData(),NewsRecommend.class);
                if(newsRecommendList.size()>0){
                    NewsRecommend newsRecommend=newsRecommendList.get(0);
                    // Each QBadgeView is bound to one order-status TextView and shows the matching
                    // count, e.g. getPaiChe() on the 待派车 row; the offset of -2 is given in dp
                    // because of the true flag.
                    QBadgeView badgeView=new QBadgeView(context);
                    badgeView.bindTarget(mdaipaiche).setBadgeNumber(newsRecommend.getPaiChe()).setGravityOffset(-2,true);

                    QBadgeView badgeView2=new QBadgeView(context);
                    badgeView2.bindTarget(mdaifukuan).setBadgeNumber(newsRecommend.getFuKuan()).setGravityOffset(-2,true);

                    QBadgeView badgeView3=new QBadgeView(context);
                    badgeView3.bindTarget(mdaijiaohuo).setBadgeNumber(newsRecommend.getJiaoHuo()).setGravityOffset(-2,true);

                    QBadgeView badgeView4=new QBadgeView(context);
                    badgeView4.bindTarget(mdaishouhuo).setBadgeNumber(newsRecommend.getShouHuo()).setGravityOffset(-2,true);

                    QBadgeView badgeView5=new QBadgeView(context);
                    badgeView5.bindTarget(mdaijiesuan).setBadgeNumber(newsRecommend.getJieSuan()).setGravityOffset(-2,true);

                    QBadgeView badgeView6=new QBadgeView(context);
                    badgeView6.bindTarget(mjiaoyichenggong).setBadgeNumber(newsRecommend.getChengGong()).setGravityOffset(-2,true);
                }
            }

            @Override
            public void onFailure(ResultData resultData) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only for a logged-out user. Example: initView opened LoginActivity and set flag;
        // coming back without logging in, this resume clears flag and does nothing; the next such
        // resume starts MainActivity with "main" set to "1" and sets flag again, so the redirect
        // happens on every second logged-out resume.
        if(!BaseApplication.isLogin){
            if(flag){
                flag=false;
            }else {
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("main","1"));
                flag=true;
            }

        }
    }
}
