/*
 * Runs a password change that needs a one-time code. Tapping the code label asks the server to
 * send a code for the stored user name, and on a positive answer the label becomes a 60-second
 * countdown. The same call attaches the save button's handler, so saving does nothing until the
 * code label has been tapped at least once. Saving checks both password fields and the code, then
 * posts them with the stored user id and phone. On success it stores the new password and closes
 * the screen.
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

public class SheZhiActivity extends BaseActivity {
    private TextView m_tv_getyanzheng;
    private EditText m_et_new_1;
    private EditText m_et_new_2;
    private TimeCount time;
    private AnsenButton m_ab_save;
    private EditText m_et_yanzheng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_zhi);
        initTitleBar(true,"修改密码");
        m_tv_getyanzheng = findViewById(R.id.tv_getyanzheng);
        m_et_new_1 = findViewById(R.id.et_new_1);
        m_et_new_2 = findViewById(R.id.et_new_2);
        m_ab_save = findViewById(R.id.ab_save);
        m_et_yanzheng = findViewById(R.id.et_yanzheng);
        //获取验证码
        m_tv_getyanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCode() throws Exception {

        Map<String, Object> map = new ArrayMap<>();
        map.put("userName", BaseApplication.userName);
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/ResetSendCode", map, new OkhttpManager.Function4() {


            @Override
            public void onResponse(ResultData resultdata) throws Exception {
            }

            @Override
            public void onFailure(ResultData resultdata) {
                // The countdown is started here in onFailure, while onResponse is empty. It runs
                // only when the result carries isSuccess 1, and any other value leaves the label
                // clickable.
                if (resultdata.getIsSuccess() == 1) {
                    //设置验证码60秒倒计时
                    time = new TimeCount(60000, 1000);
                    // With 60000 ms and a 1000 ms step the timer ticks about once a second, so the
                    // label counts down in whole seconds until onFinish restores it.
                    time.start();
                }
            }
        });
        // Setting the listener here replaces any earlier one, so repeated code requests still
        // leave a single save handler.
        m_ab_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, each with its own toast:
                // first field empty, second field empty, fields differ, code empty.
                // Whitespace-only input counts as empty because of trim().
                if (m_et_new_1.getText().toString().trim().isEmpty()) {
                    BaseApplication.FailToast("请输入密码");
                    return;
                }
                if (m_et_new_2.getText().toString().trim().isEmpty()) {
                    BaseApplication.FailToast("请再次输入密码");
                    return;
                }
                // The comparison uses trimmed text, so "abc " and "abc" count as the same
                // password.
                if (!m_et_new_1.getText().toString().trim().equals(m_et_new_2.getText().toString().trim())) {
                    BaseApplication.FailToast("两次输入的密码不一致");
                    return;
                }
                if (m_et_yanzheng.getText().toString().trim().isEmpty()) {
                    BaseApplication.FailToast("请输入验证码");
                    return;
                }
                Map<String, Object> map = new ArrayMap<>();
                map.put("passwordValue", m_et_new_1.getText().toString().trim());
                map.put("userId", BaseApplication.userId);
                map.put("code", m_et_yanzheng.getText().toString().trim());
                map.put("mobilePhone", BaseApplication.nvcPhone);
                try {
                    // The request is sent only after all four checks pass. A result other than 1,
                    // or a failure answer, shows nothing and keeps the screen open.
                    OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/ChangePasswordForApp", map, new OkhttpManager.Function4() {
                        @Override
                        public void onResponse(ResultData resultdata) throws Exception {
                            if (resultdata.getIsSuccess() == 1) {
                                BaseApplication.SuccessToast("修改成功");
                                // The trimmed new password is written under both the "password"
                                // and "passWord" keys, and commit() writes them synchronously
                                // before the screen finishes.
                                BaseApplication.editer.putString("password",m_et_new_1.getText().toString().trim());
                                BaseApplication.editer.putString("passWord",m_et_new_1.getText().toString().trim());
                                BaseApplication.editer.commit();
                                BaseApplication.pass =m_et_new_1.getText().toString();
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(ResultData resultdata) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    private static String replaceAction(String str,String regex) {
        return str.replaceAll(regex,"*");
    }

    /**
     * 根据条件将身份证号码替换
     * @param str
     * @return
     */
    public static String idCardReplaceWithStar(String str){
        if(str  == null||str.isEmpty()){
            return null;
        }
        // Masks each digit that has at least three digits on both sides, so "1234567890" becomes
        // "123****890". A null or empty input returns null rather than an empty string.
        return replaceAction(str,"(?<=\\d{3})\\d(?=\\d{3})");
    }
    /**
     * Drives the code label during the wait. Each tick keeps the label unclickable and shows the
     * remaining whole seconds, for example 45300 ms left shows 45秒后重试. The finish restores the
     * text and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            m_tv_getyanzheng.setText("获取验证码");
            m_tv_getyanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            m_tv_getyanzheng.setClickable(false);
            m_tv_getyanzheng.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
