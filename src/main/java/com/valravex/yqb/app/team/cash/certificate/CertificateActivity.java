/*
 * Real-name certification form, opened from CashActivity when the account has no autonym. It
 * prompts on creation and checks that both fields are non-empty on submit. Name and card number go
 * to the presenter; onCertified shows success and finishes, which returns to the cash screen.
 */
package com.valravex.yqb.app.team.cash.certificate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

public class CertificateActivity extends BaseMvpActivity<CertificatePresenter, CertificateView> implements CertificateView {
    private EditText cardNumInput;
    private EditText nameInput;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CertificatePresenterImpl(new CertificateModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_certificate));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTip("请您先实名认证才能提现");
    }

    @Override
    protected void initView() {
        super.initView();
        cardNumInput = (EditText) findViewById(R.id.edt_cardNum);
        nameInput = (EditText) findViewById(R.id.edt_name);
        submitButton = (Button) findViewById(R.id.btn_certificate);
        // The activity is itself the click listener, so submit taps reach onClick below.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String name = nameInput.getText().toString();
        // The name is checked before the card number, so if both are empty only the name tip
        // appears.
        if (TextUtils.isEmpty(name)) {
            showTip("请输入姓名");
            return;
        }
        String cardNum = cardNumInput.getText().toString();
        if (TextUtils.isEmpty(cardNum)) {
            showTip("请输入身份证号码");
            return;
        }
        // Only emptiness is checked here; any non-empty card number is sent as typed.
        mPresenter.certify(name, cardNum);
    }

    @Override
    public void onCertified(String s) {
        showTip("实名认证成功");
        finish();
    }
}
