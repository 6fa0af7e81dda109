/*
 * Shows the end-of-broadcast feedback screen with the elapsed broadcast time, the current
 * account's avatar and nickname, and a text box for feedback. initView binds the views. onCreate
 * then reads the start time from the Intent extras and the account from AccountManager to fill
 * them. Pressing submit checks the text locally, shows a tip and closes the screen. submitSuccess,
 * called by the presenter, opens MainActivity on its first tab.
 */
package com.valravex.yqb.app.txplayer.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Account;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class FeedbackActivity extends BaseMvpActivity<FeedbackContract.Presenter, FeedbackContract.View> implements View.OnClickListener, FeedbackContract.View {

    private ImageView mIvRoomClose;
    private YqbSimpleDraweeView mIvHeader;
    private TextView mTvNickname;
    private TextView mTvTime;
    private EditText mEditReport;
    private Button mBtnSubmit;

    /**
     * Broadcast start in epoch milliseconds, taken from the "beginTime" extra and used only to
     * work out the elapsed time shown.
     */
    private long beginTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_close;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {

    }

    @Override
    protected void initPresenter() {
        // The model gets this Activity as its Context.
        mPresenter = new FeedbackPresenter(new FeedbackModel(this));
    }

    @Override
    protected void initView() {
        mIvRoomClose = findViewById(R.id.iv_room_close);
        mIvHeader = findViewById(R.id.iv_header);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvTime = findViewById(R.id.tv_time);
        mEditReport = findViewById(R.id.edt_report);
        mBtnSubmit = findViewById(R.id.btn_submit);
        // The submit button is the only view given this Activity as its click listener here.
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        //拿到开播时间
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            beginTime = bundle.getLong("beginTime");
            // Elapsed time is now minus the start, both in milliseconds. A start 3,725,000 ms ago
            // is shown as 直播时长01:02:05.
            long pushTimeLong = System.currentTimeMillis() - beginTime;
            mTvTime.setText("直播时长" + getShowTimeStr(pushTimeLong));
        }
        //拿到主播头像和昵称
        Account account = AccountManager.get().getAccount();
        // With no account, the avatar and nickname views keep whatever the layout gives them.
        if (account != null) {
            mIvHeader.setImageURI(account.getHeadimgurl());
            mTvNickname.setText(account.getNickname());
        }
    }

    /**
     * 计算直播时间
     */
    private String getShowTimeStr(long millsecond) {
        // Formatting the duration as a time in GMT+0 turns the offset from the epoch straight into
        // hours, minutes and seconds. For example, 3,725,000 ms becomes 01:02:05.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(millsecond);
    }

    @Override
    public void onClick(View v) {
        // Only btn_submit is handled; clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    public void submitSuccess(String result) {
        // Tab index 0 selects the first tab of MainActivity.
        MainActivity.startWithTab(FeedbackActivity.this, 0);
    }

    private void submit() {
        // Empty input shows a prompt and returns early, so the screen stays open.
        if (TextUtils.isEmpty(mEditReport.getText().toString())) {
            showTip("请输入您的反馈");
            return;
        }
        showTip("反馈成功");
        finish();
    }

    /**
     * 关闭页面
     */
    public void close(View view) {
        finish();
    }

}
