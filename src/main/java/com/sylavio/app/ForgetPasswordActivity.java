/*
 * Resets a forgotten password in two steps: a code request sent with the entered user name, then a
 * save that posts the user name, phone, code and new password. A successful code request starts
 * TimeCount, which disables the send label and shows a per-second countdown for 60 seconds before
 * restoring it. Both requests go through OkhttpManager.sendEncryPost, and success is judged by
 * getIsSuccess() == 1 inside the callbacks.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    private EditText m_username;
    private EditText m_phone;
    private EditText m_yanzheng;
    private EditText m_newpass;
    private AnsenButton m_save;
    private TextView m_fasong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initTitleBar(false,"忘记密码");
        m_username=(EditText)findViewById(R.id.username);
        m_phone=(EditText)findViewById(R.id.phone);
        m_yanzheng=(EditText)findViewById(R.id.yanzheng);
        m_newpass=(EditText)findViewById(R.id.newpass);
        m_fasong=(TextView)findViewById(R.id.fasongyanzheng);
        m_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        m_save=findViewById(R.id.tv_denglu);
        m_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends only the user name, with no check that it is filled in. The countdown starts only from
     * onFailure when getIsSuccess() is 1; onResponse does nothing.
     */
    private void getCode() throws Exception {
        Map<String,Object> params=new ArrayMap<>();
        params.put("userName",m_username.getText().toString());
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"UserService/ResetSendCode", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData result) throws Exception {
            }

            @Override
            public void onFailure(ResultData result) {
                if (result.getIsSuccess()==1) {
                    time = new TimeCount(60000, 1000);
                    time.start();
                }
            }
        });
    }
    /**
     * Holds the latest countdown; each successful code request replaces it with a new 60-second
     * timer ticking once per second.
     */
    private TimeCount time;
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }//参数依次为总时长,和计时的时间间隔
        @Override
        public void onFinish() {//计时完毕时触发
            m_fasong.setText("获取验证码");
            m_fasong.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            m_fasong.setClickable(false);
            // Integer division floors the remaining time, so 59400 ms shows as "59秒后重试".
            m_fasong.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
    /**
     * Checks the four fields in order and stops at the first empty one with its own message, so
     * each tap shows one message at most. On getIsSuccess() == 1 from either callback the screen
     * closes; any other result shows nothing.
     */
    private void save() throws Exception {
        if(m_username.getText().toString().equals("")){
            BaseApplication.FailToast("请输入用户名");
            return;
        }
        if(m_phone.getText().toString().equals("")){
            BaseApplication.FailToast("请输入手机号");
            return;
        }
        if(m_yanzheng.getText().toString().equals("")){
            BaseApplication.FailToast("请输入验证码");
            return;
        }
        if(m_newpass.getText().toString().equals("")){
            BaseApplication.FailToast("请输入新密码");
            return;
        }
        Map<String,Object> params=new ArrayMap<>();
        params.put("userName",m_username.getText().toString());
        params.put("passwordValue",m_newpass.getText().toString());
        params.put("mobilePhone",m_phone.getText().toString());
        params.put("code",m_yanzheng.getText().toString());
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL+"UserService/forgetPasswordForApp", params, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData result) throws Exception {
                if(result.getIsSuccess()==1){
                    BaseApplication.SuccessToast("修改成功");
                    ForgetPasswordActivity.this.finish();
                }
            }

            @Override
            public void onFailure(ResultData result) throws Exception {
                if(result.getIsSuccess()==1){
                    BaseApplication.SuccessToast("修改成功");
                    ForgetPasswordActivity.this.finish();
                }
            }
        });
    }
}
