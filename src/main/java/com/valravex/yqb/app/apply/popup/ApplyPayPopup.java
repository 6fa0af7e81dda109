/*
 * Bottom-anchored popup that shows a message and a price and submits an application payment. The
 * caller supplies the ApplyDataModel through setDataModel; tapping the pay button hands it to the
 * presenter's submitPay. Showing and dismissing use vertical translations over 450, from 1 to 0
 * and from 0 to 1. The text views are found in onViewCreated, so setMessage and setPayMoney do
 * nothing when called before that.
 */
package com.valravex.yqb.app.apply.popup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseMvpPopupWindow;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.garrilix.data.ApplyDataModel;

public class ApplyPayPopup extends BaseMvpPopupWindow<ApplyPayPresenterInterface, ApplyPayView> implements ApplyPayView {
    private TextView msgView;
    private TextView payMoneyView;
    private TextView wechatPayView;
    private Button payButton;
    /**
     * Stays null until setDataModel is called; the pay button then does nothing.
     */
    private ApplyDataModel dataModel;
    public ApplyPayPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initPresenter() {
        presenter=new ApplyPayPresenterImpl(new ApplyPayModel(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_apply_pay;
    }

    public void setDataModel(ApplyDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setMessage(String message){
        if(msgView!=null){
            msgView.setText(message);
        }
    }
    public void setPayMoney(String payMoney){
        if(payMoneyView!=null){
            // The 0.5 relative size is set while the builder holds only the currency sign, before
            // the amount is appended; setPayMoney("99") builds the sign followed by 99.
            SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("¥",getContext());
                    spanBuilder.setRelativeSize(0.5f);
            spanBuilder.append(payMoney);
           SpannableStringBuilder spanText= spanBuilder.build();
            payMoneyView.setText(spanText);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_apply_pay:
                if(dataModel!=null){
                    presenter.submitPay(dataModel);
                }
                break;
        }
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 450);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 450);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        msgView=contentView.findViewById(R.id.tv_msg);
        payMoneyView=contentView.findViewById(R.id.tv_pay_money);
        wechatPayView=contentView.findViewById(R.id.tv_wechat_pay);
        payButton=contentView.findViewById(R.id.btn_apply_pay);
        // The WeChat option starts selected; nothing here changes it, and submitPay sets the pay
        // way on its own regardless of this state.
        wechatPayView.setSelected(true);
        payButton.setOnClickListener(this);
    }
}
