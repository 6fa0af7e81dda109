/*
 * Phone and code login screen. onClick checks that the needed fields are filled and hands them to
 * LoginPresenter, which reports back through onCodeSent, showTip, the loading calls and
 * onLoginSuccess. On success the account is saved, the home screen named by MainApplication opens,
 * and this screen closes.
 */
package com.valravex.yqb.app.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.MainApplication;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.garrilix.data.Account;

/**
 * Logs in with a phone number and the verification code sent to it.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseMvpActivity<LoginPresenter, LoginView> implements LoginView {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        // The presenter's requests run through an OkGoMainModel bound to this activity.
        mPresenter = new LoginPresenter(new OkGoMainModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("登录");
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        btnLogin = (Button) findViewById(R.id.btn_login);
        // Both views share this activity as their listener, and onClick tells them apart by view
        // id.
        tvSendCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before the branch because both buttons need it. Trimming makes a spaces-only entry
        // count as empty.
        String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.tv_send_code) {
            if (TextUtils.isEmpty(phone)) {
                showTip("请输入手机号");
                return;
            }
            mPresenter.sendCode(phone);
        } else if (v.getId() == R.id.btn_login) {
            String code = etCode.getText().toString().trim();
            // The phone is checked before the code, so when both are empty only the phone tip
            // shows.
            if (TextUtils.isEmpty(phone)) {
                showTip("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showTip("请输入验证码");
                return;
            }
            mPresenter.login(phone, code);
        }
    }

    @Override
    public void onCodeSent() {
        showTip("验证码已发送");
    }

    @Override
    public void onLoginSuccess(Account account) {
        // The account is saved before the home screen starts. finish keeps back navigation from
        // returning to this screen.
        AccountManager.get().saveAccount(account);
        ActivityNavigator.startActivity(MainApplication.resolveHomeActivity());
        finish();
    }
}
