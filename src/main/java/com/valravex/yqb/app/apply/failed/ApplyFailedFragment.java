/*
 * Shows why an application was refused and lets the user apply again. The presenter created in
 * initPresenter loads the application record and passes it to showApplyInfo, which keeps it and
 * fills the cause label. The button then starts ApplyActivity with that record as the "info" extra
 * and closes this screen when it sits in ApplyFailedActivity.
 */
package com.valravex.yqb.app.apply.failed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.apply.ApplyActivity;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.garrilix.data.ApplayInfo;

public class ApplyFailedFragment extends BaseMvpFragment<ApplyFailedPresenterInterface, ApplyFailedView> implements ApplyFailedView {
    /**
     * Set only by showApplyInfo; if the button is tapped before the load delivers, ApplyActivity
     * receives a null extra.
     */
    private ApplayInfo applyInfo;
    private TextView causeView;

    @Override
    protected void initPresenter() {
        mPresenter=new ApplyFailedPresenterImpl(new ApplyFailedModel(getContext()));
    }

    @Override
    public void showApplyInfo(ApplayInfo applyInfo) {
        this.applyInfo=applyInfo;
        // causeView is found in initView, so the view must already be created when the presenter's
        // result arrives.
        causeView.setText("拒绝原因:"+applyInfo.getCause());
    }

    @Override
    protected void initView(View v) {
        v.findViewById(R.id.btn_apply).setOnClickListener(this);
        causeView=v.findViewById(R.id.tv_cause);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_failed;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(getContext(), ApplyActivity.class);
        intent.putExtra("info",applyInfo);
        startActivity(intent);
        if(getActivity()!=null&& getActivity() instanceof  ApplyFailedActivity){
            getActivity().finish();
        }
    }
}
