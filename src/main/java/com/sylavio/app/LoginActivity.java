/*
 * Lets a user sign in with user name, password, phone number and an SMS code, then opens
 * MainActivity. onCreate binds the views, wires the eye toggle, forgot-password, register and
 * get-code links, and pre-fills the fields when the jizhu flag is stored. Tapping get-code calls
 * getCode, which posts a send-code request and also attaches the login button's handler, so a code
 * must be requested before login can be sent. A successful login stores remembered credentials in
 * shared preferences and the signed-in UserInfo in BaseApplication, and TimeCount locks the
 * get-code link for a minute after a code is sent.
 */
package com.sylavio.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.UserInfo;
import com.sylavio.app.util.OkhttpManager;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private EditText et_username;
    private EditText et_password;
    private EditText et_userphone;
    private EditText et_yanzhengma;
    private TextView tv_yanzheng;
    private CheckBox cb_jizhu;
    private ImageView m_tv_pass1_see;
    private AnsenButton ab_denglu;
    private TextView tv_zhuce;
    private TextView tv_wangjimima;
    /**
     * Countdown for the get-code link; null until a send-code reply with isSuccess 1 arrives, then
     * replaced by a new instance on each such reply.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar(true, "登录");

        et_username = (EditText) findViewById(R.id.et_name);
        et_password = (EditText) findViewById(R.id.et_pass);
        et_userphone = (EditText) findViewById(R.id.et_phone);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzheng);
        tv_yanzheng = (TextView) findViewById(R.id.tv_huoqu);
        cb_jizhu = (CheckBox) findViewById(R.id.cb_pass);
        m_tv_pass1_see = (ImageView) findViewById(R.id.tv_pass1_see);
        m_tv_pass1_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPasswordEye(et_password);
            }
        });
        ab_denglu = (AnsenButton) findViewById(R.id.tv_denglu);
        tv_zhuce = (TextView) findViewById(R.id.tv_zhuce);
        tv_wangjimima = (TextView) findViewById(R.id.tv_wangjimima);
        tv_wangjimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ForgetPasswordActivity.class);
            }
        });
        // Only checks that the phone field is non-empty before calling getCode; exceptions from
        // building or sending the request are caught and printed here.
        tv_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (et_userphone.getText().toString().equals("")) {
                        BaseApplication.FailToast("请输入手机号");
                    } else {
                        getCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //注册
        tv_zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(Login_First_Activity.class);
            }
        });

        //判断是否记住账号密码
        if (BaseApplication.sp.getBoolean("jizhu", false)) {
            cb_jizhu.setChecked(true);
            BaseApplication.userName = BaseApplication.sp.getString("userName", "");
            BaseApplication.pass = BaseApplication.sp.getString("password", "");
            // Fields are filled only when a non-empty user name was stored; an empty stored name
            // leaves all three fields blank even though the box is checked.
            if (BaseApplication.userName != null && !BaseApplication.userName.equals("")) {
                et_username.setText(BaseApplication.userName);
                et_password.setText(BaseApplication.pass);
                et_userphone.setText(BaseApplication.nvcPhone);
            }
        } else {
            cb_jizhu.setChecked(false);
        }

    }

    /**
     * Compares the current input type with the visible-password variation. Any other type, such as
     * the layout's starting one, counts as hidden, so the first tap reveals the text. The icon is
     * swapped to match, and the cursor is put back at the end of the text after the change.
     */
    private void setPasswordEye(EditText pass1) {
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == pass1.getInputType()) {
            pass1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            pass1.setTransformationMethod(method);
            m_tv_pass1_see.setImageResource(R.mipmap.dengluyj);

        } else {
            pass1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
            pass1.setTransformationMethod(method1);
            m_tv_pass1_see.setImageResource(R.mipmap.yanjing);
        }
        pass1.setSelection(pass1.getText().toString().length());
    }

    //获取验证码
    private void getCode() throws Exception {
        // Posts the trimmed user name to the reset send-code endpoint; the phone checked by the
        // caller is not in this request. This method also attaches the login button's click
        // handler below, so the button has no handler from this activity until get-code has been
        // tapped with a non-empty phone. Each call replaces that handler.
        Map<String, String> map = new ArrayMap();
        map.put("userName", et_username.getText().toString().trim());
        // onResponse is empty, so the countdown starts only when the reply reaches onFailure with
        // isSuccess equal to 1.
        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/ResetSendCode", map, new OkhttpManager.Function4() {
            @Override
            public void onResponse(ResultData data) throws Exception {

            }

            @Override
            public void onFailure(ResultData data) {
                if (data.getIsSuccess() == 1) {
                    time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                    time.start();//开始计时
                }
            }
        });
        //登录
        ab_denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order user name, password, phone, code, each after
                // trimming. The first empty one shows its toast and nothing is sent, so a field
                // holding only spaces counts as empty.
                if (et_username.getText().toString().trim().equals("")) {
                    BaseApplication.FailToast("请输入用户名");
                } else if (et_password.getText().toString().trim().equals("")) {
                    BaseApplication.FailToast("请输入密码");
                } else if (et_userphone.getText().toString().trim().equals("")) {
                    BaseApplication.FailToast("请输入手机号");
                } else if (et_yanzhengma.getText().toString().trim().equals("")) {
                    BaseApplication.FailToast("请输入验证码");
                } else {
                    Map<String, String> map = new ArrayMap();
                    map.put("userName", et_username.getText().toString().trim());
                    map.put("password", et_password.getText().toString().trim());
                    map.put("mobilePhone", et_userphone.getText().toString().trim());
                    map.put("code", et_yanzhengma.getText().toString().trim());
                    try {
                        OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/LoginForApp", map, new OkhttpManager.Function4() {
                            @Override
                            public void onResponse(ResultData data) throws Exception {
                                // onResponse acts only on isSuccess 1; any other value is dropped
                                // without a message, unlike onFailure below.
                                if (data.getIsSuccess() == 1) {
                                    BaseApplication.SuccessToast("登录成功");
                                    // Remembering writes the trimmed name and password plus the
                                    // jizhu flag to preferences, while the in-memory copies keep
                                    // the untrimmed text. An unchecked box writes nothing, so
                                    // values remembered earlier stay stored.
                                    if (cb_jizhu.isChecked()) {
                                        BaseApplication.editer.putString("userName", et_username.getText().toString().trim());
                                        BaseApplication.editer.putString("password", et_password.getText().toString().trim());
                                        BaseApplication.editer.putBoolean("jizhu", true);
                                        BaseApplication.editer.commit();
                                        BaseApplication.userName = et_username.getText().toString();
                                        BaseApplication.pass = et_password.getText().toString();
                                        BaseApplication.nvcPhone = et_userphone.getText().toString();
                                    }

                                    // The encrypted payload is parsed as a JSON array of UserInfo,
                                    // and only the first entry is used; an empty array makes
                                    // get(0) throw IndexOutOfBoundsException. The form's password
                                    // and phone are copied into it before SetUserInfo, and the
                                    // editor is committed again after that call.
                                    List<UserInfo> userInfos = JSON.parseArray(data.getReslutModel().getEncryptData(), UserInfo.class);
                                    UserInfo userInfo = userInfos.get(0);
                                    userInfo.setPass(et_password.getText().toString());
                                    userInfo.setNvcPhone(et_userphone.getText().toString());
                                    BaseApplication.SetUserInfo(userInfo);
                                    BaseApplication.editer.commit();
                                    startActivity(new Intent(LoginActivity.this,
                                            MainActivity.class).putExtra("main", "1"));
                                }
                            }

                            @Override
                            public void onFailure(ResultData data) {
                                // For isSuccess 1, onFailure repeats the success branch, so a
                                // reply reaching either callback with that flag logs in the same
                                // way; any other value shows the server's error message. Changes
                                // to the success handling must be made in both places.
                                if (data.getIsSuccess() == 1) {
                                    BaseApplication.SuccessToast("登录成功");
                                    if (cb_jizhu.isChecked()) {
                                        BaseApplication.editer.putString("userName", et_username.getText().toString().trim());
                                        BaseApplication.editer.putString("password", et_password.getText().toString().trim());
                                        BaseApplication.editer.putBoolean("jizhu", true);
                                        BaseApplication.editer.commit();
                                        BaseApplication.userName = et_username.getText().toString();
                                        BaseApplication.pass = et_password.getText().toString();
                                        BaseApplication.nvcPhone = et_userphone.getText().toString();
                                    }

                                    List<UserInfo> userInfos = JSON.parseArray(data.getReslutModel().getEncryptData(), UserInfo.class);
                                    UserInfo userInfo = userInfos.get(0);
                                    userInfo.setPass(et_password.getText().toString());
                                    userInfo.setNvcPhone(et_userphone.getText().toString());
                                    BaseApplication.SetUserInfo(userInfo);
                                    BaseApplication.editer.commit();
                                    startActivity(new Intent(LoginActivity.this,
                                            MainActivity.class).putExtra("main", "1"));
                                } else {
                                    BaseApplication.FailToast(data.getErrorMesg());
                                }

                            }
                        });
                    } catch (Exception e) {
                        // Exceptions while sending are only printed, and the click ends with no
                        // message to the user.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Replaces every match of the regular expression Substring with a single asterisk; the second
     * argument is a pattern, not literal text.
     */
    private static String replaceAction(String orgStr, String Substring) {
        return orgStr.replaceAll(Substring, "*");
    }

    /**
     * Masks each digit that has three digits directly before and after it, so 123456789 becomes
     * 123***789 and 1234567 becomes 123*567. Strings of six digits or fewer come back unchanged,
     * and null or empty input returns null.
     */
    public static String idCardReplaceWithStar(String orgCard) {
        if (orgCard == null || orgCard.isEmpty()) {
            return null;
        }
        final String toStar = "(?<=\\d{3})\\d(?=\\d{3})";             // 保留前三位和后三位,中间数字替换为*
        return replaceAction(orgCard, toStar);
    }

    /**
     * Counts down for the length given to the constructor. Each tick disables the get-code link
     * and shows the whole seconds left, truncated, so 45300 ms left shows 45.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label so another code can be requested.
            tv_yanzheng.setText("获取验证码");
            tv_yanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_yanzheng.setClickable(false);//防止重复点击
            tv_yanzheng.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
