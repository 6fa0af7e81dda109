/*
 * Lets the user approve or reject an application described by a CheckMessage: the message is
 * restored from saved state, its phone, nickname, add time and avatar fill the header, a radio
 * group sets the audit type, and submit sends the reason, type and user id to CheckPresenterImpl,
 * whose success callback shows a tip and closes the screen.
 */
package com.valravex.yqb.app.msg.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.CheckMessage;

public class CheckActivity extends BaseMvpActivity<CheckPresenter,CheckView> implements CheckView {
    private CheckMessage checkMessage;

    private YqbSimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView mobileView;
    private TextView inviteTimeView;
    private RadioGroup typeGroup;
    private EditText reasonEdit;
    // 1 = agree, 2 = reject
    private int auditType = 1;

    @Override
    public void onSubmitSuccess(String s) {
        // Called by CheckPresenterImpl only from the request's onNext; finish ends the activity
        // right after the tip.
        showTip(R.string.apply_review_success);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_anchor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(savedInstanceState!=null){
            // Only the "message" key of the saved state is read; when it is absent the field stays
            // null, and the screen shows an error tip and finishes.
            checkMessage= (CheckMessage) savedInstanceState.getSerializable("message");
        }
        if(checkMessage == null){
            showTip(R.string.apply_review_info_error);
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter=new CheckPresenterImpl(new CheckModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_apply_review));
        titleBar.setTitleTextColor(getResources().getColor(R.color._ffffff));
        titleBar.setBackgroundColor2(getResources().getColor(R.color._ff2a00));
        titleBar.setLeftIcon(R.mipmap.ic_back_white);
    }

    @Override
    public void initView() {
        avatarView = (YqbSimpleDraweeView) findViewById(R.id.iv_message);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        mobileView = (TextView) findViewById(R.id.tv_mobile);
        inviteTimeView = (TextView) findViewById(R.id.tv_invite_time);
        typeGroup = (RadioGroup) findViewById(R.id.rgp_type);
        reasonEdit = (EditText) findViewById(R.id.edt_reason);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves auditType as it was, so the default 1 stands until a
                // button is picked.
                if(checkedId== R.id.rb_noagree){
                    auditType = 2;
                }else if(checkedId== R.id.rb_agree){
                    auditType = 1;
                }
            }
        });
        // Skips filling the header when no message was loaded, leaving those views empty.
        if(checkMessage!=null){
            mobileView.setText(getString(R.string.apply_review_mobile,TimeUtils.maskPhoneNumber(checkMessage.getPhoneNumber())));
            nicknameView.setText(checkMessage.getNickname());
            inviteTimeView.setText(getString(R.string.apply_review_add_time,TimeUtils.formatDate(checkMessage.getAddTime())));
            avatarView.setImageURI(checkMessage.getHeadimgurl());
        }
    }

    public void submit(View v){
        String reason=reasonEdit.getText().toString();
        // A reason is required only for a rejection; an empty reason with auditType 1 is sent as
        // an empty cause string.
        if(TextUtils.isEmpty(reason)&&auditType==2){
            showTip(R.string.apply_review_empty_reason);
            return;
        }
        // The presenter shows loading and sends the request; the outcome comes back through
        // onSubmitSuccess or an error tip.
        mPresenter.submitAudit(reason,auditType,checkMessage.getUserId());
    }

    @Override
    protected boolean isBlackFontWithStatusBar() {
        return false;
    }
}
