/*
 * Debug screen for choosing which server the app talks to and for editing a phone whitelist on
 * that server. Choosing a preset or typed address sets the static ServerHost.serverAddress and
 * stores the same text under sp_test_base_url in SharedPrefs. It then opens LoginActivity and
 * finishes this screen. The whitelist buttons check their fields and pass them to the presenter,
 * which sends the requests. The label at the top always shows the stored address: it is filled in
 * initView and again at the end of each click.
 */
package com.valravex.yqb.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.http.ServerHost;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.SharedPrefs;
import com.valravex.yqb.common.util.ToastUtils;

public class TestEnvironmentalConfigurationAct extends BaseMvpActivity<TestPresenter, TestView> implements TestView {

    /**
     * 测试地址一
     **/
    private Button btnCs1;
    /**
     * 测试地址二
     **/
    private Button btnCs2;
    /**
     * 测试地址三
     **/
    private Button btnCs3;
    /**
     * 正式地址测试
     **/
    private Button btnZs2;
    /**
     * 正式地址测试
     **/
    private Button btnZs3;
    /**
     * 自定义地址，GO
     **/
    private Button btnGo;
    /**
     * tvHttps shows the stored address; etHttps holds the free-form address that btnGo applies.
     */
    private TextView tvHttps;
    private EditText etHttps;

    /**
     * Phone and code for adding a whitelist entry; etPhoneDelete holds the phone number for
     * btnDelete.
     */
    private EditText etPhone;
    private EditText etCode;
    private Button btnAdd;
    private EditText etPhoneDelete;
    private Button btnDelete;
    @Override
    protected int getLayoutId() {
        return R.layout.act_test_environmental_configuration;
    }

    @Override
    protected void initPresenter() {
        // The model gets this activity as its Context, and mPresenter is the object the whitelist
        // clicks call into.
        mPresenter = new TestPresenterImpl(new TestModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("测试配置");
    }

    @Override
    protected void initView() {
        super.initView();
        btnCs1 = (Button) findViewById(R.id.btn_cs1);
        btnCs2 = (Button) findViewById(R.id.btn_cs2);
        btnCs3 = (Button) findViewById(R.id.btn_cs3);
        btnZs2 = (Button) findViewById(R.id.btn_zs2);
        btnZs3 = (Button) findViewById(R.id.btn_zs3);
        btnGo = (Button) findViewById(R.id.btn_go);
        tvHttps = (TextView) findViewById(R.id.tv_https);
        etHttps = (EditText) findViewById(R.id.et_https);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnAdd = (Button) findViewById(R.id.btn_add);
        etPhoneDelete = (EditText) findViewById(R.id.et_phone_delete);
        btnDelete = (Button) findViewById(R.id.btn_delete);

        // This activity is the single listener for every button, so onClick tells them apart by
        // view id.
        btnDelete.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnCs1.setOnClickListener(this);
        btnCs2.setOnClickListener(this);
        btnCs3.setOnClickListener(this);
        btnZs2.setOnClickListener(this);
        btnZs3.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        tvHttps.setText(SharedPrefs.getInstance().getString(ConfigConstants.sp_test_base_url));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_cs1) {
            // Each address branch writes the static host used in this process and the stored
            // preference in the same step, so the label and the live setting match. It then goes
            // to login and finishes this screen so Back does not return here.
            ServerHost.serverAddress ="http://192.168.0.107:8001/";
            SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url,"http://192.168.0.107:8001/");
            ActivityNavigator.startActivity(LoginActivity.class);
            this.finish();
        } else if (id == R.id.btn_cs2) {
            ServerHost.serverAddress ="http://192.168.0.178:8082/";
            SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url,"http://192.168.0.178:8082/");
            ActivityNavigator.startActivity(LoginActivity.class);
            this.finish();
        } else if (id == R.id.btn_cs3) {
            ServerHost.serverAddress ="http://203.0.113.10:8082/";
            SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url,"http://203.0.113.10:8082/");
            ActivityNavigator.startActivity(LoginActivity.class);
            this.finish();
        } else if (id == R.id.btn_zs2) {
            ServerHost.serverAddress ="https://api.example/app/";
            SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url,"https://api.example/app/");
            ActivityNavigator.startActivity(LoginActivity.class);
            this.finish();
        } else if (id == R.id.btn_zs3) {
            ServerHost.serverAddress ="http://api.example:8084/";
            SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url,"http://api.example:8084/");
            ActivityNavigator.startActivity(LoginActivity.class);
            this.finish();
        } else if (id == R.id.btn_go) {
            // The field's text is used exactly as typed for both the static host and the stored
            // value.
            ServerHost.serverAddress =etHttps.getText().toString();
            SharedPrefs.getInstance().putString(ConfigConstants.sp_test_base_url,etHttps.getText().toString());
            ActivityNavigator.startActivity(LoginActivity.class);
            this.finish();
        } else if (id == R.id.btn_add) {
            // Phone is checked before code; the first empty field shows its own toast and returns,
            // so the presenter is called only when both are filled.
            if(TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.showShort("需要填写手机号码");
                return;
            }
            if(TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.showShort("需要填写验证码");
                return;
            }
            // Any result is handled by the presenter's observer; this branch does not change the
            // screen itself.
            mPresenter.addWhitelist(etPhone.getText().toString(),etCode.getText().toString());

        } else if (id == R.id.btn_delete) {
            // Removal needs only the phone number; if it is empty, a toast is shown and the method
            // returns before the presenter call.
            if(TextUtils.isEmpty(etPhoneDelete.getText().toString())) {
                ToastUtils.showShort("需要填写需要删除白名单的手机号码");
                return;
            }
            mPresenter.removeWhitelist(etPhoneDelete.getText().toString());
        }

        // This runs after every branch that does not return early, including the address branches
        // that have already called finish, so the label shows the latest stored address.
        tvHttps.setText(SharedPrefs.getInstance().getString(ConfigConstants.sp_test_base_url));
    }

}
