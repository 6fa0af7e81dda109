/*
 * Settings screen with rows for the user agreement, the privacy page, an about page, a version
 * check and sign-out. initView routes every row to this activity's onClick, which does one of
 * three things: opens WebViewAppActivity with a URL and title in a Bundle, starts an update check,
 * or asks for sign-out confirmation. Confirming sign-out asks the presenter to post logout to the
 * server, unbinds push for the current user id, logs out of IM, clears the cached account and
 * opens the main screen on its first tab.
 */
package com.valravex.yqb.app.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.config.WebUrls;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ServerHost;
import com.valravex.yqb.update.core.UpdateError;
import com.valravex.yqb.jpush.PushHelper;
import com.valravex.yqb.update.core.UpdateManager;
import com.valravex.yqb.lvb.liveroom.im.YQBIm;
import com.garrilix.data.Account;

/**
 * The activity is its own SettingView, and SettingView adds nothing to LoadingView.
 */
public class SettingActivity extends BaseMvpActivity<SettingPresenter, SettingView> implements SettingView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("设置");
    }

    @Override
    protected void initPresenter() {
        // The model gets this activity as its Context, and the presenter later posts the logout
        // request through it.
        mPresenter = new SettingPresenterImpl(new UserModel(this));
    }

    @Override
    protected void initView() {
        super.initView();
        TextView go_user_agreement = findViewById(R.id.tv_user_agreement);
        TextView go_user_privacy = findViewById(R.id.tv_user_privacy);
        TextView go_about = findViewById(R.id.tv_about);
        TextView tv_version = findViewById(R.id.tv_version);
        TextView tv_exit = findViewById(R.id.tv_exit);
        // Shows the version name prefixed with "v", so a version name of 1.2.0 reads 当前版本:v1.2.0.
        tv_version.setText("当前版本:v" + DensityUtils.getVersionName(this));

        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        tv_version.setOnClickListener(this);
        go_about.setOnClickListener(this);
        go_user_agreement.setOnClickListener(this);
        go_user_privacy.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the id checks below run.
        super.onClick(v);
        if (v.getId() == R.id.tv_user_agreement) {
            Bundle bundle = new Bundle();
            // WebViewAppActivity reads the page from the "webUrl" and "TITLE_NAME" keys. The three
            // web branches use these same keys and differ only in URL and title.
            bundle.putString("webUrl", WebUrls.userAgreementUrl);
            bundle.putString("TITLE_NAME", getString(R.string.login_agreement_user));
            ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
        } else if (v.getId() == R.id.tv_user_privacy) {
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", WebUrls.secretAgreementUrl);
            bundle.putString("TITLE_NAME", getString(R.string.login_agreement_secret));
            ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
        } else if (v.getId() == R.id.tv_about) {
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", WebUrls.homeUrl);
            bundle.putString("TITLE_NAME", "关于我们");
            ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
        } else if (v.getId() == R.id.tv_version) {
            checkVersion();
        } else if (v.getId() == R.id.tv_exit) {
            showExitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkVersion() {
        com.valravex.yqb.update.core.UpdateCallback callback = new com.valravex.yqb.update.core.UpdateCallback() {

            @Override
            public void onError(UpdateError error) {
                // Only an error with code 2004 is shown as a toast, and any other update error
                // gives no feedback on this screen.
                if (error.getCode() == 2004) {
                    ToastUtils.showShort(error.toString());
                }
            }
        };

        // The callback is set on the shared UpdateManager before the request is built and started,
        // so this check's errors can reach it.
        UpdateManager.getInstance().setCallback(callback);
        com.valravex.yqb.update.core.UpdateHelper.UpdateRequest request = UpdateManager.newRequest(this);
        // The endpoint is the configured server address with the version path appended.
        request.setUrl(ServerHost.serverAddress + "share/queryAppVersion");
        request.setShowDialog(true);
        request.start();
    }

    private void showExitDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("退出提示")
                .setMessage("您确定要退出吗?")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The server logout is requested first. Push unbinding reads the user id
                    // before clearAccount wipes the cached account, so this order is what lets
                    // unbind see the real id.
                    mPresenter.logout();
                    Account account = AccountManager.get().getAccount();
                    // With no cached account, a new Account is created so the unbind call still
                    // runs, using whatever user id a fresh Account holds.
                    if (null == account) {
                        account = new Account();
                    }
                    PushHelper.getInstance().unbind(getApplicationContext(), account.getUserId()); //注销推送
                    YQBIm.logout(null);
                    AccountManager.get().clearAccount(); //删除本地缓存用户信息
                    // The last step opens the main screen on tab index 0.
                    MainActivity.startWithTab(this, 0);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        alertDialog.show();
    }

}
