/*
 * Runs the commission withdrawal screen. It shows the withdrawable limit and the fee rate loaded
 * by the presenter, and the cash handler checks certification, the amount range and WeChat binding
 * before the presenter submits a request. If openId1 is missing, the presenter binds it first and
 * then calls back submitCash, which sends the current input. On success the input is cleared, the
 * limit is loaded again and a tip dialog is shown. showCommission sets maxCommission and the radio
 * group sets payWay, and both are read when the request is built.
 */
package com.valravex.yqb.app.team.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team.cash.certificate.CertificateActivity;
import com.valravex.yqb.app.team.cash.detail.CashPagerActivity;
import com.valravex.yqb.app.widget.CustomRadioGroup;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.TimeUtils;
import com.garrilix.data.CashTip;

public class CashActivity extends BaseMvpActivity<CashPresenter, CashView> implements CashView {
    private EditText moneyInput;
    private TextView moneyView;
    private TextView feeTipView;
    private CustomRadioGroup payWayGroup;
    /**
     * Way code sent with each request: 2 when rb_wx is checked, 1 when rb_zfb is checked, and 2
     * until the radio group reports a change.
     */
    private int payWay = 2;
    /**
     * Upper bound for the amount, set by showCommission; while it is still 0, any amount of 100 or
     * more fails the over-limit check.
     */
    private double maxCommission = 0;

    /*
    最低提现金额为100元，所以100元以上才能提现
     */
    public void cash(View view) {
        // An empty autonym or "0" counts as uncertified; CertificatePresenterImpl stores "1" after
        // success, so this check passes on the next tap.
        if (TextUtils.isEmpty(AccountManager.get().getAccount().getAutonym()) || "0".equals(AccountManager.get().getAccount().getAutonym())) {
            ActivityNavigator.startActivity(CertificateActivity.class);
            return;
        }
        // Example: with maxCommission 500, input "150" passes both checks, "99.5" fails the lowest
        // check and "600" fails the limit check.
        double money = TimeUtils.parseDouble((Object) moneyInput.getText().toString());
        if (money < 100) {
            showTip(getString(R.string.cash_below_lowest));
            return;
        }
        if (money > maxCommission) {
            showTip(getString(R.string.cash_over_cash));
            return;
        }

        // Without openId1 the request waits for binding; after the bind succeeds the presenter
        // calls submitCash, which sends the input and payWay as they stand at that moment.
        if (TextUtils.isEmpty(AccountManager.get().getAccount().getOpenId1())) {
            showTip(R.string.bind_wechat_tip);
            mPresenter.bindWechat();
        } else
            mPresenter.applyCash(moneyInput.getText().toString(), payWay);
    }

    /**
     * Called by the presenter after the WeChat bind; it reads the field again and does not repeat
     * the amount checks made in cash.
     */
    @Override
    public void submitCash() {
        mPresenter.applyCash(moneyInput.getText().toString(), payWay);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CashPresenterImpl(new CashTipModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_cash));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadData();
    }

    @Override
    protected void initView() {
        super.initView();
        moneyView = (TextView) findViewById(R.id.tv_money);
        payWayGroup = (CustomRadioGroup) findViewById(R.id.radioGroup);
        moneyInput = (EditText) findViewById(R.id.edt_money);
        feeTipView = (TextView) findViewById(R.id.tv_cash_fee_tip);

        // Ids other than rb_wx and rb_zfb leave payWay unchanged.
        payWayGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnRadioCheckedListener() {
            @Override
            public void onCheckedChanged2(CustomRadioGroup radioGroup, int i) {
                if (i == R.id.rb_wx) {
                    payWay = 2;
                } else if (i == R.id.rb_zfb) {
                    payWay = 1;
                }
            }
        });
    }

    @Override
    public void showCommission(CashTip data) {
        // A negative commission is displayed as "0", but maxCommission keeps the negative value,
        // so every amount then fails the over-limit check.
        maxCommission = TimeUtils.parseDouble((Object) data.getCommission());
        if (maxCommission < 0) {
            moneyView.setText("0");
        } else {
            moneyView.setText(data.getCommission());
        }
        // The tax value is formatted into cash_fee_present and wrapped as "(" + text + "%)".
        feeTipView.setText("(" + getString(R.string.cash_fee_present, data.getTax()) + "%)");
    }

    public void toList(View view) {
        ActivityNavigator.startActivity(CashPagerActivity.class);
    }

    @Override
    public void onCashSuccess() {
        // Clearing the input first and reloading the limit makes maxCommission reflect the balance
        // after this withdrawal.
        moneyInput.setText("");
        onLoadData();
        new CashTipDialog().show(getSupportFragmentManager(), "tip");
    }
}
