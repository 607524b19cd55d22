/*
 * Finishes registration. It takes the first step's values from the intent extra data, collects a
 * phone number, an SMS code and a password typed twice, and posts everything to the save-user
 * endpoint. The get-code link calls getCode, which requests a code for the phone and starts
 * TimeCount to lock the link for a minute. The register button calls saveRegist, which validates
 * and sends the form, and a successful reply shows a toast and opens LoginActivity.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.util.OkhttpManager;

import java.util.Map;

public class Login_Sec_Activity extends BaseActivity {
    private TextView m_login;
    private TextView m_zhucexieyi;
    private EditText m_et_pass1;
    private EditText m_et_pass2;
    private EditText m_et_phone;
    private EditText m_et_yanzheng;
    private ImageView m_tv_pass1_see;
    private ImageView m_tv_pass2_see;
    private TextView m_tv_getyanzheng;

    private AnsenButton m_zhuce_button;
    private TimeCount time;
    /**
     * Set from the data extra in onCreate. saveRegist dereferences it, so this activity must be
     * opened with that extra, as Login_First_Activity does.
     */
    private NewsRecommend data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__sec_);
        initTitleBar(true, "免费注册");
        data = (NewsRecommend) getIntent().getSerializableExtra("data");
        m_et_pass1 = (EditText) findViewById(R.id.et_pass1);
        m_et_pass2 = (EditText) findViewById(R.id.et_pass2);
        m_tv_pass1_see = (ImageView) findViewById(R.id.tv_pass1_see);
        m_tv_pass2_see = (ImageView) findViewById(R.id.tv_pass2_see);

        m_et_phone = (EditText) findViewById(R.id.et_phone);
        m_zhuce_button = (AnsenButton) findViewById(R.id.tv_zhuce);
        m_et_yanzheng = (EditText) findViewById(R.id.et_code);

        m_login = (TextView) findViewById(R.id.tv_denglu);
        m_zhucexieyi = (TextView) findViewById(R.id.tv_zhucexeyi);
        m_zhucexieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ZhuCePrivacyActivity.class);
            }
        });
        m_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
            }
        });
        m_zhuce_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Exceptions from saveRegist, including a failed send, are caught and printed
                    // here.
                    saveRegist();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        m_tv_getyanzheng = (TextView) findViewById(R.id.tv_yanzhengma);
        m_tv_getyanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only checks that the untrimmed phone is non-empty.
                    if (m_et_phone.getText().toString().equals("")) {
                        BaseApplication.FailToast("请输入手机号");
                    } else {
                        getCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        m_tv_pass1_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPasswordEye(m_et_pass1);
            }
        });
        m_tv_pass2_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPasswordEye(m_et_pass2);
            }
        });
    }

    /**
     * Picks the icon by comparing the field reference with m_et_pass1; any other field updates the
     * second icon. A field whose type is not the visible-password variation counts as hidden, so
     * the first tap reveals the text.
     */
    private void setPasswordEye(EditText pass1) {
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == pass1.getInputType()) {
            pass1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            pass1.setTransformationMethod(method);
            if (pass1 == m_et_pass1) {
                m_tv_pass1_see.setImageResource(R.mipmap.dengluyj);
            } else {
                m_tv_pass2_see.setImageResource(R.mipmap.dengluyj);
            }

        } else {
            pass1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
            pass1.setTransformationMethod(method1);
            if (pass1 == m_et_pass1) {
                m_tv_pass1_see.setImageResource(R.mipmap.yanjing);
            } else {
                m_tv_pass2_see.setImageResource(R.mipmap.yanjing);
            }

        }
        pass1.setSelection(pass1.getText().toString().length());
    }

    //获取验证码
    private void getCode() throws Exception {
        Map<String, String> map = new ArrayMap();
        // Sends the phone untrimmed under the key nvcMobile.
        map.put("nvcMobile", m_et_phone.getText().toString());
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/RegisiterSendCode", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData data) throws Exception {
                // onResponse starts the countdown whatever the reply says, while onFailure starts
                // it only when isSuccess is 1.
                time = new TimeCount(60000, 1000);
                time.start();
            }

            @Override
            public void onFailure(ResultData data) {
                if (data.getIsSuccess() == 1) {
                    time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                    time.start();//开始计时
                }
            }
        });
    }

    //保存注册信息
    private void saveRegist() throws Exception {
        // Checks run in the order phone, code, first password, then equality of both passwords,
        // all untrimmed. An empty second password is caught by the equality check, so abc against
        // an empty field is rejected as not matching.
        if (m_et_phone.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入手机号");
        } else if (m_et_yanzheng.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入验证码");
        } else if (m_et_pass1.getText().toString().equals("")) {
            BaseApplication.FailToast("请输入密码");
        } else if (!m_et_pass1.getText().toString().equals(m_et_pass2.getText().toString())) {
            BaseApplication.FailToast("两次输入的密码不一致");
        } else {
            Map<String, String> map = new ArrayMap();
            // The user name comes from NvcGoodsName and the real name from NvcContact, as packed
            // by Login_First_Activity. The password is sent once, under passwordValue.
            map.put("userName", data.getNvcGoodsName());
            map.put("companyName", data.getNvcCompany());
            map.put("realName", data.getNvcContact());
            map.put("code", m_et_yanzheng.getText().toString());
            map.put("passwordValue", m_et_pass1.getText().toString());
            map.put("mobilePhone", m_et_phone.getText().toString());
            OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/SaveUserInfoMsgForApp", map, new OkhttpManager.Function4() {
                @Override
                public void onResponse(ResultData data) throws Exception {
                    // onResponse reacts only to isSuccess 1 and stays silent otherwise. onFailure
                    // handles that same success case identically and shows the server's message
                    // for anything else.
                    if (data.getIsSuccess() == 1) {
                        BaseApplication.SuccessToast("注册成功!请联系客服确认身份权限后方可登录");
                        openActivity(LoginActivity.class);
                    }
                }

                @Override
                public void onFailure(ResultData data) throws Exception {
                    if (data.getIsSuccess() == 1) {
                        BaseApplication.SuccessToast("注册成功!请联系客服确认身份权限后方可登录");
                        openActivity(LoginActivity.class);
                    } else {
                        BaseApplication.FailToast(data.getErrorMesg());
                    }

                }
            });
        }
    }

    /**
     * Drives m_tv_getyanzheng. Each tick disables the link and shows the whole seconds left, so
     * 30999 ms left shows 30, and finishing restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            m_tv_getyanzheng.setText("获取验证码");
            m_tv_getyanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            m_tv_getyanzheng.setClickable(false);//防止重复点击
            m_tv_getyanzheng.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
