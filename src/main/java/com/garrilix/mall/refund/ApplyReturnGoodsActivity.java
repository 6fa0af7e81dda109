/*
 * Screen for one ordered item that works in one of two modes chosen by returnGoods: filing a
 * refund with a reason, amount and instructions, or sending the courier and tracking number for
 * goods being returned. initView binds the views, prefills the amount, wires the instruction
 * counter and click listeners, then shows one field group and hides the other. Reason and courier
 * choices come back from ReturnMoneyDialog and LogisticsCompanyDialog through EventBus into
 * onEvent, and a scanned code comes back in onActivityResult. submit checks the input and calls
 * RefundPresenterImpl, whose success path calls onRefundSuccess to set result 500 and finish.
 */
package com.garrilix.mall.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.decimal.DecimalInputFilter;
import com.garrilix.data.ReturnReasonE;
import com.garrilix.data.event.SelectReturnReasonEvent;
import com.garrilix.mall.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mall/order/refunds")
public class ApplyReturnGoodsActivity extends BaseMvpActivity<RefundPresenter, RefundView> implements RefundView {

    // 退货原因  退货金额  退货说明

    private ConstraintLayout layoutRefundReason;
    /**
     * This layout, together with the reason, refund amount and instructions layouts, is shown only
     * in refund mode by showRefundFields and hidden by showLogisticsFields.
     */
    private ConstraintLayout layoutOrderAmount;

    private ConstraintLayout layoutRefundInstructions;
    private TextView refundReasonText;
    private TextView orderAmountText;

    private EditText refundInstructionsEdit;
    /**
     * Shows "count/30" for the instructions box and is rewritten on every text change.
     */
    private TextView editNumText;

    /**
     * The prompt and the two logistics rows are visible only when returnGoods is true.
     */
    private TextView logisticsCompanyPrompt;
    private ConstraintLayout layoutLogisticsCompany;
    private EditText logisticsCompanyEdit;
    private ConstraintLayout layoutLogisticsCompanyOrderNo;
    private EditText logisticsCompanyOrderNoEdit;

    private EditText refundAmountEdit;
    private ConstraintLayout layoutRefundAmount;

    private ImageView companyArrowImage;
    private ImageView scanImage;
    private Button submitButton;


    /**
     * Filled from the "commodityOrderId" extra or from initData, and sent to the presenter as a
     * decimal string in both modes.
     */
    @Autowired
    public int commodityOrderId;
    /**
     * Order amount: it is shown formatted, prefilled into the refund amount box, and used as the
     * upper limit in submit.
     */
    @Autowired(name = "money", required = true)
    public double money;
    /**
     * Read from the "isReturnGoods" key; it picks the visible fields in initView, the request in
     * submit and the toast in onRefundSuccess.
     */
    @Autowired(name = "isReturnGoods")
    public boolean returnGoods;

    /**
     * Kept in a field so onDestroy can dismiss the reason dialog if it is still open.
     */
    private ReturnMoneyDialog returnMoneyDialog;
    private LogisticsCompanyDialog logisticsCompanyDialog;

    /**
     * Courier list of display names and codes, built only by showLogisticsFields, so it stays null
     * in refund mode. It is handed to LogisticsCompanyDialog and matched against scanned codes in
     * onActivityResult.
     */
    private List<ReturnReasonE> returnReasons;

    /**
     * The same code is passed to the scanner route and checked in onActivityResult, so a change
     * here must apply to both.
     */
    private int scanRequestCode = 100;

    /**
     * Switches to logistics mode and builds the courier list. Each entry holds a display name, a
     * code that onActivityResult looks for in a scanned tracking number, and an unchecked flag.
     */
    private void showLogisticsFields() {
        layoutRefundReason.setVisibility(View.GONE);
        layoutOrderAmount.setVisibility(View.GONE);
        layoutRefundAmount.setVisibility(View.GONE);
        layoutRefundInstructions.setVisibility(View.GONE);
        logisticsCompanyPrompt.setVisibility(View.VISIBLE);
        layoutLogisticsCompany.setVisibility(View.VISIBLE);
        layoutLogisticsCompanyOrderNo.setVisibility(View.VISIBLE);


        // A new list is made on every call, so earlier check flags are dropped.
        returnReasons = new ArrayList<>();
        // 物流公司名称及快递公司编码
        returnReasons.add(new ReturnReasonE("顺丰速运", "SF", false));
        returnReasons.add(new ReturnReasonE("百世快递", "HTKY", false));
        returnReasons.add(new ReturnReasonE("中通快递", "ZTO", false));
        returnReasons.add(new ReturnReasonE("申通快递", "STO", false));
        returnReasons.add(new ReturnReasonE("圆通速递", "YTO", false));
        returnReasons.add(new ReturnReasonE("韵达速递", "YD", false));
        returnReasons.add(new ReturnReasonE("邮政快递包裹", "YZPY", false));
        returnReasons.add(new ReturnReasonE("EMS", "EMS", false));
        returnReasons.add(new ReturnReasonE("天天快递", "HHTT", false));
        returnReasons.add(new ReturnReasonE("京东快递", "JD", false));
        returnReasons.add(new ReturnReasonE("优速快递", "UC", false));
        returnReasons.add(new ReturnReasonE("德邦快递", "DBL", false));
        returnReasons.add(new ReturnReasonE("宅急送", "ZJS", false));
    }

    /**
     * Validates the input for the current mode and hands it to the presenter; any failed check
     * shows a toast and returns without sending a request.
     */
    private void submit() {
        if (returnGoods) {
            String expressCompany = logisticsCompanyEdit.getText().toString();
            String expressNo = logisticsCompanyOrderNoEdit.getText().toString();
            // The logistics branch sends both texts as typed, with no checks.
            mPresenter.saveLogistics(expressCompany, expressNo, commodityOrderId + "");
        } else {
            // 申请退款
            String reason = refundReasonText.getText().toString();
            String illuminate = refundInstructionsEdit.getText().toString();
            String refundAmount = refundAmountEdit.getText().toString();
            // The reason text stays empty until onEvent sets it from the reason dialog.
            if ("".equals(reason)) {
                ToastUtils.showShort("请选择退款原因");
                return;
            }

            if ("".equals(refundAmount)) {
                ToastUtils.showShort("请输入退款金额");
                return;
            } else {
                // The split drops trailing empty parts: "12.5" gives 2 parts and passes, "1.2.3"
                // gives 3 and is rejected, "." gives 0 and is rejected, and "12." gives 1 and
                // passes.
                if (refundAmount.contains(".")) {
                    String[] str = refundAmount.split("\\.");
                    if (str.length > 2 || str.length == 0) {
                        ToastUtils.showShort("退款金额格式不对");
                        return;
                    }
                }

                // With money 99.9, an input of 100 is rejected and 99.9 is accepted, because only
                // a strictly larger amount fails.
                double applyAmount = Double.parseDouble(refundAmount);
                if (applyAmount > money) {
                    ToastUtils.showShort("退款金额不能大于订单金额");
                    return;
                }
            }
            // The amount is sent as the typed string, not as the parsed double.
            mPresenter.submitRefund(commodityOrderId + "", illuminate, refundAmount, reason);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_return_goods;
    }

    /**
     * A non-null bundle overwrites all three launch values, and any missing key becomes -1, 0 or
     * false instead of keeping the current value.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (null != bundle) {
            commodityOrderId = bundle.getInt("commodityOrderId", -1);
            money = bundle.getDouble("money", 0);
            returnGoods = bundle.getBoolean("isReturnGoods", false);
        }
    }

    @Override
    protected void initPresenter() {
        // The model gets this activity as its Context.
        mPresenter = new RefundPresenterImpl(new RefundModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar title) {
        title.setTitle("申请退款");
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here is matched by the unregister in onDestroy; onEvent receives nothing
        // until this line has run.
        EventBus.getDefault().register(this);
        layoutRefundReason = (ConstraintLayout) findViewById(R.id.ly_refund_reason);
        layoutOrderAmount = (ConstraintLayout) findViewById(R.id.ly_order_amount);
        layoutRefundInstructions = (ConstraintLayout) findViewById(R.id.ly_refund_instructions);

        refundReasonText = (TextView) findViewById(R.id.tv_refund_reason);
        orderAmountText = (TextView) findViewById(R.id.tv_order_amount);

        refundInstructionsEdit = (EditText) findViewById(R.id.edit_refund_instructions);
        editNumText = (TextView) findViewById(R.id.tv_edit_num);

        /* 用户退货 */
        logisticsCompanyPrompt = (TextView) findViewById(R.id.tv_logistics_company_prompt);
        layoutLogisticsCompany = (ConstraintLayout) findViewById(R.id.ly_logistics_company);
        logisticsCompanyEdit = (EditText) findViewById(R.id.edit_logistics_company);
        layoutLogisticsCompanyOrderNo = (ConstraintLayout) findViewById(R.id.ly_logistics_company_order_no);
        logisticsCompanyOrderNoEdit = (EditText) findViewById(R.id.edit_logistics_company_order_no);
        layoutRefundAmount = (ConstraintLayout) findViewById(R.id.ly_refund_amount);
        refundAmountEdit = (EditText) findViewById(R.id.edit_refund_amount);


        companyArrowImage = (ImageView) findViewById(R.id.iv_company_arrow);
        scanImage = (ImageView) findViewById(R.id.iv_scan);
        submitButton = (Button) findViewById(R.id.btn_submit_return);

        // The string resource rmb_X formats the amount, which is passed as a Double.
        orderAmountText.setText(mContext.getString(R.string.rmb_X, Double.valueOf(money)));
        // Plain double-to-string conversion, so 100 is shown as "100.0" and 99.9 as "99.9".
        refundAmountEdit.setText(money + "");

        // 退款说明输入框字数显示，默认 0/30
        SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("0", this);
        builder.setForegroundColor(getResources().getColor(R.color._000000));
        builder.append("/30");
        SpannableStringBuilder stringBuilder = builder.build();
        editNumText.setText(stringBuilder);
        refundInstructionsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows "0/30"; otherwise the count is the current length, so 12
                // characters show "12/30". The "/30" is fixed text.
                if (TextUtils.isEmpty(s)) {
                    SpanTextUtil.SpanBuilder countBuilder = SpanTextUtil.newBuilder("0", ApplyReturnGoodsActivity.this);
                    countBuilder.setForegroundColor(getResources().getColor(R.color._000000));
                    countBuilder.append("/30");
                    SpannableStringBuilder sbuilder = countBuilder.build();
                    editNumText.setText(sbuilder);
                }else {
                    SpanTextUtil.SpanBuilder countBuilder = SpanTextUtil.newBuilder(s.length() + "", ApplyReturnGoodsActivity.this);
                    countBuilder.setForegroundColor(getResources().getColor(R.color._000000));
                    countBuilder.append("/30");
                    SpannableStringBuilder sbuilder = countBuilder.build();
                    editNumText.setText(sbuilder);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // DecimalInputFilter applies to each edit made in the amount box; submit still checks the
        // result.
        refundAmountEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});

        // The activity is the listener for these four views, and onClick tells them apart by view
        // id.
        layoutRefundReason.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        companyArrowImage.setOnClickListener(this);

        // This must run after the views are bound above, because both methods change their
        // visibility.
        if (returnGoods) {
            showLogisticsFields();
        } else {
            showRefundFields();
        }

    }


    /**
     * Handles the scanner result: the scanned text becomes the tracking number, and a courier is
     * picked by finding its code inside that text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == scanRequestCode) {
            if (data != null) {
                String scanResult = data.getStringExtra("result");
                if (!TextUtils.isEmpty(scanResult)) {
                    logisticsCompanyOrderNoEdit.setText(scanResult);
                    // The list is null in refund mode, so the guard skips courier matching there.
                    if (returnReasons != null && returnReasons.size() > 0) {
                        for (ReturnReasonE returnReasonE : returnReasons) {
                            // The match is a substring test on the uppercased text: "sf123"
                            // becomes "SF123", which contains "SF". Each match overwrites the
                            // company field, so when several codes match, the last one in list
                            // order wins, and every matching entry is flagged as checked.
                            if (scanResult.toUpperCase().contains(returnReasonE.getReasonCode())) {
                                returnReasonE.setCheck(true);
                                logisticsCompanyEdit.setText(returnReasonE.getReason());
                            } else {
                                returnReasonE.setCheck(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches by view id: submit, open the reason dialog, start the scanner for a result, or
     * open the courier dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit_return) {
            submit();
        } else if (v.getId() == R.id.ly_refund_reason) {
            returnMoneyDialog = new ReturnMoneyDialog();
            returnMoneyDialog.show(getSupportFragmentManager(), "returnMoneyDialog");
        } else if (v.getId() == R.id.iv_scan) {
            // Opens the scan page by route path, with scanRequestCode as the request code.
            ActivityNavigator.navigateToPathForResult("/app/page/qrcode_scan", scanRequestCode);
        } else if (v.getId() == R.id.iv_company_arrow) {
            logisticsCompanyDialog = new LogisticsCompanyDialog();
            Bundle bundle = new Bundle();
            // Passes the activity's courier list, which is null in refund mode; the dialog then
            // shows no rows.
            bundle.putSerializable("data", (Serializable) returnReasons);
            logisticsCompanyDialog.setArguments(bundle);
            logisticsCompanyDialog.show(getSupportFragmentManager(), "logisticsCompanyDialog");
        }

    }

    /**
     * Closes the reason dialog if one was created, then stops event delivery.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != returnMoneyDialog) {
            returnMoneyDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can update views directly. An empty reason is ignored in both
     * branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectReturnReasonEvent event) {
        if (event != null) {
            // isCompany tells a refund reason from ReturnMoneyDialog apart from a courier choice
            // from LogisticsCompanyDialog.
            if (!event.isCompany) {
                // 选择的退款原因
                if (!TextUtils.isEmpty(event.reason)) {
                    refundReasonText.setText(event.reason);
                }
            } else {
                // 选择物流公司
                if (!TextUtils.isEmpty(event.reason)) {
                    logisticsCompanyEdit.setText(event.reason);
                }
            }
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

    }

    /**
     * Called by the presenter after either request succeeds; the toast text depends on the mode.
     */
    @Override
    public void onRefundSuccess() {
        if (returnGoods) {
            ToastUtils.showShort("提交物流信息成功。");
        } else {
            ToastUtils.showShort("申请退款申请成功。");
        }
        // The result code 500 is what the calling screen receives from this activity.
        setResult(500);
        finish();
    }

    /**
     * Switches to refund mode and is the exact opposite of showLogisticsFields; it does not build
     * the courier list.
     */
    private void showRefundFields() {
        layoutRefundReason.setVisibility(View.VISIBLE);
        layoutOrderAmount.setVisibility(View.VISIBLE);
        layoutRefundAmount.setVisibility(View.VISIBLE);
        layoutRefundInstructions.setVisibility(View.VISIBLE);
        logisticsCompanyPrompt.setVisibility(View.GONE);
        layoutLogisticsCompany.setVisibility(View.GONE);
        layoutLogisticsCompanyOrderNo.setVisibility(View.GONE);
    }

}
