/*
 * Profile screen that shows the cached account's avatar, nickname, sex and signature and lets the
 * user change each one. For the avatar, the picked file path is previewed at once and uploaded by
 * the presenter, and the uploaded URL is then sent as the files field. The name, sex and signature
 * dialogs return text through TextInputListener, and each starts an update with only its own field
 * non-null. When the server accepts, onUserInfoUpdated copies the changed fields into the cached
 * Account, saves it and redraws the views. If IM is logged in for that user, it also sends the
 * avatar and nickname to the IM profile.
 */
package com.valravex.yqb.app.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.upload.CosConfig;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.base.util.log.DebugLog;
import com.valravex.yqb.lvb.liveroom.im.YQBIm;
import com.garrilix.data.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter, UserInfoView> implements UserInfoView {

    private TextView nameView;
    private YqbSimpleDraweeView avatarView;
    private TextView sexView;
    private TextView signatureView;

    /**
     * Local file path of the most recently picked avatar, set in onActivityResult.
     */
    private String avatarPath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("个人资料");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserInfoPresenterImpl(new UserInfoModel(this));
    }

    @Override
    protected void initView() {
        super.initView();

        ImageView leftImg = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        LinearLayout titleBar = findViewById(R.id.layout_title);
        avatarView = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_name);
        signatureView = findViewById(R.id.tv_signature);
        sexView = findViewById(R.id.tv_sex);

        avatarView.setOnClickListener(this);

        // Initial values come from the cached account. A null account leaves the views as the
        // layout set them.
        showUserInfo(AccountManager.get().getAccount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that selectCover passes to the picker. Other results only reach
        // the base class.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                avatarPath = data.getStringExtra("CAMEAR_PATH");
                DebugLog.log("photos", avatarPath);
                avatarView.setImageURI("file://" + avatarPath);
                List<String> imgs = new ArrayList<>();
                imgs.add(avatarPath);
                // The single path is wrapped in a list and uploaded to the head-image path from
                // CosConfig.
                mPresenter.upload(imgs, CosConfig.getInstance().getHeadPath());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_header) {
            selectCover(view);
        }
    }

    private void selectCover(View view) {
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.a(1);
        builder.c(true);
        builder.d(true);
        builder.b(false);
        builder.a(true);
        // Request code 101 is what onActivityResult checks to recognise this picker's result.
        builder.start(this, 101);
    }

    public void showNameDialog(View view) {
        UserNameDialog.newInstance(AccountManager.get().getAccount().getNickname(), new TextInputListener() {
            @Override
            public void onResult(String text) {
                // Only the nickname argument is set. The presenter reports back only non-null
                // fields, so only the nickname changes in the cached account.
                mPresenter.updateUserInfo(null, null, text, null);
            }
        }).show(getSupportFragmentManager(), "name");
    }

    public void showSexDialog(View view) {
        UserSexDialog.newInstance(AccountManager.get().getAccount().getSex(), new TextInputListener() {
            @Override
            public void onResult(String text) {
                // The sex dialog returns "1" or "2" once an option is tapped, or its initial
                // argument otherwise, and it is sent as the sex field alone.
                mPresenter.updateUserInfo(null, text, null, null);
            }
        }).show(getSupportFragmentManager(), "sex");
    }

    public void showSignatureDialog(View view) {
        UserSignatureDialog.newInstance(AccountManager.get().getAccount().getSignature(), new TextInputListener() {
            @Override
            public void onResult(String text) {
                mPresenter.updateUserInfo(null, null, null, text);
            }
        }).show(getSupportFragmentManager(), "signature");
    }

    private void showUserInfo(Account account) {
        if (account != null) {
            nameView.setText(account.getNickname());
            // "1" displays 男. Any other value, including null, displays 女.
            sexView.setText("1".equals(account.getSex()) ? "男" : "女");
            avatarView.setImageURI(account.getHeadimgurl());
            signatureView.setText(account.getSignature());
        }
    }

    @Override
    public void showUploadedUrls(Map<String, String> urls) {
        // If there are several entries, the loop keeps the value met last in the map's iteration
        // order. With one uploaded file, that is its URL, which is then sent as the file field
        // alone.
        if (urls != null && urls.size() > 0) {
            String res = null;
            for (Map.Entry<String, String> entry : urls.entrySet()) {
                res = entry.getValue();
            }
            mPresenter.updateUserInfo(res, null, null, null);
        }
    }

    @Override
    public void onUserInfoUpdated(Map<String, String> forms) {
        // forms holds only the fields the presenter saw as non-null, so a nickname-only update
        // gives {nickname=...} and the other cached fields stay as they were.
        Account account = AccountManager.get().getAccount();
        if (account != null && forms != null) {
            if (forms.containsKey("file")) {
                account.setHeadimgurl(forms.get("file"));
            }
            if (forms.containsKey("nickname")) {
                account.setNickname(forms.get("nickname"));
            }
            if (forms.containsKey("sex")) {
                account.setSex(forms.get("sex"));
            }
            if (forms.containsKey("signature")) {
                account.setSignature(forms.get("signature"));
            }
        }

        // Saving and redrawing run after the merge whether or not any key matched.
        AccountManager.get().saveAccount(account);
        showUserInfo(account);
        // Only the avatar URL and nickname go to the IM profile, and only when IM reports this
        // user as logged in.
        if (YQBIm.isLogIn(account.getUserId())) {
            YQBIm.modifySelfProfile(account.getHeadimgurl(), account.getNickname(), null);
        }
    }
}
