/*
 * Collects the first registration step, which is company or personal name, contact and user name,
 * and hands these values to Login_Sec_Activity. onCreate binds the views, links back to
 * LoginActivity, and lets the two eye icons reveal the first two fields. The next button validates
 * the fields, packs the three values into a NewsRecommend, and passes it as a serializable extra
 * named data.
 */
package com.sylavio.app;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ansen.shape.AnsenButton;
import com.sylavio.app.Base.BaseActivity;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.NewsRecommend;

public class Login_First_Activity extends BaseActivity {
    private TextView m_login;
    private EditText m_et_company;
    private EditText m_et_contact;
    private EditText m_et_username;
    private ImageView m_tv_pass1_see;
    private ImageView m_tv_pass2_see;
    private AnsenButton ab_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__first_);
        initTitleBar(true, "免费注册");

        m_et_company = (EditText) findViewById(R.id.et_pass1);
        m_et_contact = (EditText) findViewById(R.id.et_pass2);
        m_et_username = (EditText) findViewById(R.id.et_name);

        m_tv_pass1_see = (ImageView) findViewById(R.id.tv_pass1_see);
        m_tv_pass2_see = (ImageView) findViewById(R.id.tv_pass2_see);
        m_login = (TextView) findViewById(R.id.tv_denglu);
        m_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
            }
        });

        ab_next = (AnsenButton) findViewById(R.id.tv_xiayibu);
        ab_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order company, contact, user name without trimming, so only a
                // truly empty field is rejected and whitespace passes.
                if (m_et_company.getText().toString().equals("")) {
                    BaseApplication.FailToast("请输入企业/个人姓名");
                } else if (m_et_contact.getText().toString().equals("")) {
                    BaseApplication.FailToast("请输入联系人");
                } else if (m_et_username.getText().toString().equals("")) {
                    BaseApplication.FailToast("请输入用户名");
                } else {
                    // The user name travels in the NvcGoodsName property, and Login_Sec_Activity
                    // reads it back from there as userName, so both screens must keep using that
                    // property.
                    NewsRecommend data = new NewsRecommend();
                    data.setNvcCompany(m_et_company.getText().toString());
                    data.setNvcContact(m_et_contact.getText().toString());
                    data.setNvcGoodsName(m_et_username.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    openActivity(Login_Sec_Activity.class, bundle);
                }
            }
        });
        // The eye icons act on m_et_company and m_et_contact, the fields bound to et_pass1 and
        // et_pass2.
        m_tv_pass1_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPasswordEye(m_et_company);
            }
        });
        m_tv_pass2_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPasswordEye(m_et_contact);
            }
        });

    }

    /**
     * Uses the same toggle as the login screen, but picks the icon by comparing the field
     * reference with m_et_company; any other field updates the second icon. The first tap reveals
     * the text because the starting type differs from the visible-password variation.
     */
    private void setPasswordEye(EditText pass1) {
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == pass1.getInputType()) {
            pass1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            pass1.setTransformationMethod(method);
            if (pass1 == m_et_company) {
                m_tv_pass1_see.setImageResource(R.mipmap.dengluyj);
            } else {
                m_tv_pass2_see.setImageResource(R.mipmap.dengluyj);
            }

        } else {
            pass1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
            pass1.setTransformationMethod(method1);
            if (pass1 == m_et_company) {
                m_tv_pass1_see.setImageResource(R.mipmap.yanjing);
            } else {
                m_tv_pass2_see.setImageResource(R.mipmap.yanjing);
            }

        }
        // Puts the cursor back at the end of the text after the input type changes.
        pass1.setSelection(pass1.getText().toString().length());
    }
}
