/*
 * Shows one sub-account of the logged-in user on the withdrawal and account screen. The account
 * type comes in through the arguments set by newInstance, and onCreate reads it back. onCreateView
 * binds the views and starts getData. getData posts the user id and account type to the GetSubAcc
 * service. On success the callback fills the text views, stores the first AccountInfo in
 * accountInfo and only then wires the statement and detail rows. The withdrawal row reads that
 * same shared field to decide between opening TiXianActivity and showing a popup.
 */
package com.sylavio.app.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.sylavio.app.Base.AccountInfo;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.KaiTongTiXianView;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.JiaoYiMingXiActivity;
import com.sylavio.app.R;
import com.sylavio.app.TiXianActivity;
import com.sylavio.app.ZhangHuLiuShuiActivity;
import com.sylavio.app.util.OkhttpManager;

import java.util.List;
import java.util.Map;

/**
 * Use the {@link JiaoYiZhangHuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JiaoYiZhangHuFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys for the two arguments; newInstance writes them and onCreate reads them back
     * after any recreation.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent to the server as iSubAccType, and compared with "1" to pick which "not opened" message
     * to show.
     */
    private String mParam1;
    private String mParam2;

    private TextView m_tv_money;
    private TextView m_tv_accountName;
    private TextView m_tv_accountNo;

    private TextView m_tv_accountBank;
    private TextView m_tv_accountTime;

    //申请提现
    private RelativeLayout m_rl_tixian;
    //账户流水
    private RelativeLayout m_rl_zhanghuliushui;
    //交易明细
    private RelativeLayout m_rl_jiaoyimingxi;
    /**
     * Stays null until a query returns at least one account, so a withdrawal tap before then
     * always falls through to the popup.
     */
    private AccountInfo accountInfo;

    private LinearLayout lltixian;
    /**
     * Made visible when the account list is empty or the request fails, and hidden when an account
     * is loaded.
     */
    private LinearLayout m_ll_error;
    private TextView m_tv_error;
    private ImageView m_img_error;
    public JiaoYiZhangHuFragment() {
        // Required empty public constructor
        // mParam1 是0或1
        //0是保证金信息  1是交易信息

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment JiaoYiZhangHuFragment.
     */
    public static JiaoYiZhangHuFragment newInstance(String param1, String param2) {
        // Passing values through setArguments rather than fields lets them survive the system
        // recreating the fragment.
        JiaoYiZhangHuFragment fragment = new JiaoYiZhangHuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_jiao_yi_zhang_hu, container, false);

        m_tv_money=view.findViewById(R.id.tv_money);
        m_tv_accountName=view.findViewById(R.id.tv_name);
        m_tv_accountNo=view.findViewById(R.id.tv_accountNo);
        m_tv_accountBank=view.findViewById(R.id.tv_accountBank);
        m_tv_accountTime=view.findViewById(R.id.tv_accountTime);
        m_rl_tixian=view.findViewById(R.id.rl_tixian);
        m_rl_zhanghuliushui=view.findViewById(R.id.rl_zhanghuliushui);
        m_rl_jiaoyimingxi=view.findViewById(R.id.rl_jiaoyimingxi);
        m_ll_error = view.findViewById(R.id.ll_error);
        m_tv_error =  view.findViewById(R.id.tv_error);


        m_rl_tixian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An iState of 1 counts as an opened withdrawal account; the whole AccountInfo
                // goes to TiXianActivity as a Serializable under "data".
                if(accountInfo!=null && accountInfo.getiState()==1){
                    //已开通提现账户
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",accountInfo);
                    openActivity(TiXianActivity.class,bundle);
                }else{
                    //未开通提现账户
                    KaiTongTiXianView kaiTongTiXianView=new KaiTongTiXianView(getContext());
                    // The popup is destroyed on dismiss, so each tap builds a fresh
                    // KaiTongTiXianView; offsetY moves it 500 pixels down from centre.
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，建议设置这个
                            .isCenterHorizontal(true) //是否与中心对齐
                            .offsetY(500).asCustom(kaiTongTiXianView)
                            .show();
                    // The dial button's listener is attached to the newly built view after show,
                    // and it opens the dialer with a fixed number.
                    kaiTongTiXianView.dial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callPhone("055512345678");
                        }
                    });
                }
            }
        });

        // This listener does nothing; a working one replaces it only after getData loads an
        // account.
        m_rl_jiaoyimingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //查询账户
        try {
            // Any exception thrown while starting the request is only printed, so the inflated
            // view is still returned and shown.
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }



        return view;
    }
    @Override
    public void callPhone(String phone){
        // ACTION_DIAL only opens the dialer with the number filled in; the user must press call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 根据class名称进行跳转
     * @param cls
     * @param bundle
     */
    @Override
    protected void openActivity(Class<?> cls, Bundle bundle) {
        // A null bundle just means the target activity starts with no extras.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void getData() throws Exception{
        // When the user is not logged in, no request is sent and the views keep their layout
        // defaults.
        if(BaseApplication.isLogin){
            Map<String,Object> map=new ArrayMap<>();
            map.put("iUserid",BaseApplication.userId);
            map.put("iSubAccType",mParam1);
            map.put("FApp",1);
            OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+ "AccountBusinessService/GetSubAcc",
                    map, new OkhttpManager.Function4() {
                        @Override
                        public void onResponse(ResultData result) throws Exception {
                            // A response whose isSuccess is not 1 is ignored here, so neither the
                            // account nor the error panel changes.
                            if(result.getIsSuccess()==1){
                                // The payload is a JSON array carried in the encryptData field;
                                // only its first element is used.
                                List<AccountInfo> list_accountInfo= JSON.parseArray(result.getReslutModel().getEncryptData(),AccountInfo.class);
                                if(list_accountInfo.size()>0){
                                    //已开通账户
                                    m_ll_error.setVisibility(View.GONE);

                                    accountInfo=list_accountInfo.get(0);

                                    //设置内容
                                    m_tv_money.setText(""+accountInfo.getSubAccAMT().getkYAMT());
                                    m_tv_accountName.setText(accountInfo.getNvcSubaccName());
                                    m_tv_accountNo.setText(accountInfo.getNvcSubaccNumber());
                                    // The bank label is a fixed string and is not read from the
                                    // response.
                                    m_tv_accountBank.setText("中信银行唐山营业部");
                                    m_tv_accountTime.setText(BaseApplication.getDate(accountInfo.getDtAddTime()));
                                    // These listeners are set only once an account exists, so taps
                                    // on these rows do nothing before the data arrives.
                                    m_rl_zhanghuliushui.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //跳转到账户流水
                                            if(accountInfo.getiSubaccType()!=null){
                                                // The sub-account type is sent as a String extra
                                                // named "type", made by appending it to an empty
                                                // string.
                                                startActivity(new Intent(getContext(), ZhangHuLiuShuiActivity.class).putExtra("type",accountInfo.getiSubaccType()+""));

                                            }
                                        }
                                    });
                                    m_rl_jiaoyimingxi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //跳转到交易明细
                                            if(accountInfo.getiSubaccType()!=null){
                                                startActivity(new Intent(getContext(), JiaoYiMingXiActivity.class).putExtra("type",accountInfo.getiSubaccType()+""));

                                            }
                                        }
                                    });


                                }else{
                                    //未开通账户
                                    m_ll_error.setVisibility(View.VISIBLE);
                                    // A parameter of "1" gives the trading-account message; any
                                    // other value gives the margin-account message.
                                    if(mParam1.equals("1")){
                                        m_tv_error.setText("暂未开通交易账户");

                                    }else{
                                        m_tv_error.setText("暂未开通保证金账户");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(ResultData result) {
                            int code=result.getIsSuccess();
                            // A failed query shows its message in place of the account.
                            m_ll_error.setVisibility(View.VISIBLE);
                            // The server's error message takes the place of the account details in
                            // the error panel.
                            m_tv_error.setText(result.getErrorMesg());

                        }
                    });
        }

    }

    /**
     * Left empty because this fragment binds its views and loads data in onCreateView.
     */
    @Override
    protected void initView() throws Exception {

    }


    @Override
    protected int setLayoutResouceId() {
        // Returns the same layout that onCreateView inflates itself.
        return R.layout.fragment_jiao_yi_zhang_hu;
    }


    @Override
    protected void initData() throws Exception {

    }

    /**
     * Back presses need no handling in this fragment.
     */
    @Override
    public void onBackEvent() {

    }


}
