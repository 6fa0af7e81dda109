/*
 * Form for creating a team or, in edit mode, changing an existing one: name, slogan, head image,
 * brand title and brand image. On submit it validates the fields, then either sends the update
 * directly or first uploads any newly picked local images through the presenter. showUploadedUrls
 * receives the uploaded URLs and then issues the save or the update. pickingHeadImage records
 * which image view opened the photo picker, so the shared result handler knows which image the
 * returned path belongs to. The presenter calls back onCreateSuccess or onUpdateSuccess, and each
 * of them closes the screen.
 */
package com.valravex.yqb.app.team2.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.team2.my.MyTeamActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.upload.CosConfig;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.ClearEditText;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.TeamDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class CreateTeamActivity extends BaseMvpActivity<CreateTeamPresenter,
        CreateTeamView> implements CreateTeamView {

    private ClearEditText teamNameEdit;
    private TextView teamNameHint;
    private ClearEditText sloganEdit;
    private TextView sloganHint;
    private YqbSimpleDraweeView headImageView;

    private ClearEditText brandTitleEdit;
    private YqbSimpleDraweeView brandImageView;
    private Button createButton;

    private TextView headImageHint;
    private TextView brandImageHint;

    /**
     * Local file paths of the images picked in this session, empty until a pick. They serve both
     * as upload input and as keys into the uploaded URL map.
     */
    private String headImagePath;
    private String brandImagePath;

    /**
     * The existing team in edit mode; its image URLs fill in for any image the user did not
     * replace.
     */
    private TeamDetails teamDetails;

    /**
     * Set by onClick before each pick, so onActivityResult routes the returned path to the head
     * image or the brand image.
     */
    private boolean pickingHeadImage = true;
    private boolean editMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Only the saved instance state is read, under the keys "data" and "isEdit". On a first
        // launch both fields keep their defaults and the screen starts in create mode.
        if (savedInstanceState != null) {
            teamDetails = (TeamDetails) savedInstanceState.getSerializable("data");
            editMode = savedInstanceState.getBoolean("isEdit", false);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CreateTeamPresenterImpl(new CreateTeamModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("创建战队");
    }

    @Override
    protected void initView() {
        super.initView();

        teamNameEdit = (ClearEditText) findViewById(R.id.edit_team_name);
        teamNameHint = (TextView) findViewById(R.id.tv_team_name);

        sloganEdit = (ClearEditText) findViewById(R.id.edit_team_slogan);
        sloganHint = (TextView) findViewById(R.id.tv_team_slogan);

        headImageView = (YqbSimpleDraweeView) findViewById(R.id.iv_team_head);

        brandTitleEdit = (ClearEditText) findViewById(R.id.edit_brand_title);

        TextView brandTitle = (TextView) findViewById(R.id.tv_brand);

        brandImageView = (YqbSimpleDraweeView) findViewById(R.id.iv_brand);

        createButton = (Button) findViewById(R.id.btn_create_team);

        headImageHint = (TextView) findViewById(R.id.tv_iv_team_head_hint);
        brandImageHint = (TextView) findViewById(R.id.tv_iv_brand_hint);

        createButton.setOnClickListener(this);

        headImageView.setOnClickListener(this);
        brandImageView.setOnClickListener(this);

        teamNameEdit.setOnClearViewFocusChangeListener(focusListener);
        sloganEdit.setOnClearViewFocusChangeListener(focusListener);

        // Needs both the details and the flag. With editMode set but no details, the screen shows
        // the create texts and empty fields.
        if (teamDetails != null && editMode) {

            headImageHint.setText("点击可更换战队头像");
            brandImageHint.setText("点击可更换品牌图片");
            createButton.setText("确认修改");

            teamNameEdit.setText(teamDetails.name);
            sloganEdit.setText(teamDetails.slogan);
            headImageView.setImageURI(teamDetails.headImage);
            brandTitleEdit.setText(teamDetails.topic);
            brandImageView.setImageURI(teamDetails.brandPictures);
        }
    }

    /**
     * Hides a field's length hint while the field has focus. When focus leaves, the hint shows
     * again only if the text is 1 to 3 characters long, so an empty field keeps its hint hidden.
     */
    ClearEditText.FocusChangeListener focusListener = new ClearEditText.FocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean focus) {
            if (focus) {

                if (view.getId() == R.id.edit_team_name) {
                    teamNameHint.setVisibility(View.GONE);
                } else if (view.getId() == R.id.edit_team_slogan) {
                    sloganHint.setVisibility(View.GONE);
                }
            } else {
                if (view.getId() == R.id.edit_team_name) {
                    String text = teamNameEdit.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.length() < 4) {
                        teamNameHint.setVisibility(View.VISIBLE);
                    }
                } else if (view.getId() == R.id.edit_team_slogan) {
                    String text = sloganEdit.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.length() < 4) {
                        sloganHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    public void onUpdateSuccess() {
        // Returns result code 100 to the caller before closing.
        setResult(100);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101 && data != null) {

                if (pickingHeadImage) {
                    headImagePath = data.getStringExtra("CAMEAR_PATH");
                    headImageView.setImageURI("file://" + headImagePath);
                } else {
                    brandImagePath = data.getStringExtra("CAMEAR_PATH");
                    brandImageView.setImageURI("file://" + brandImagePath);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_create_team) {

            // The checks run in order and stop at the first failure with a toast. Name and slogan
            // must each be non-empty and at least 4 characters long; the head image, brand title
            // and brand image are checked after them.
            String name = teamNameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("战队名称不能为空");
                return;
            }
            if (name.length() < 4) {
                ToastUtils.showShort("战队名称长度不能小于4");
                return;
            }

            String slogan = sloganEdit.getText().toString();
            if (TextUtils.isEmpty(slogan)) {
                ToastUtils.showShort("战队口号不能为空");
                return;
            }
            if (slogan.length() < 4) {
                ToastUtils.showShort("战队口号长度不能小于4");
                return;
            }

            // 编辑模式 不需要上传所有图片
            if ((TextUtils.isEmpty(headImagePath) && !editMode)) {
                ToastUtils.showShort("请为战队设置头像");
                return;
            }

            String brandTitle = brandTitleEdit.getText().toString();
            if (TextUtils.isEmpty(brandTitle)) {
                ToastUtils.showShort("品牌名称不能为空");
                return;
            }
            if ((TextUtils.isEmpty(brandImagePath) && !editMode)) {
                ToastUtils.showShort("请为品牌设置图片");
                return;
            }

            // Edit mode with no new image skips the upload and reuses the stored URLs; if
            // teamDetails is null, nothing is sent.
            if (editMode && TextUtils.isEmpty(headImagePath) && TextUtils.isEmpty(brandImagePath) ) {
                // 直接保存
                if (teamDetails != null) {
                    String invitationCode = teamDetails.invitationCode;
                    String headImage = teamDetails.headImage;
                    String brandPictures = teamDetails.brandPictures;
                    mPresenter.updateTeam(invitationCode, name, slogan, headImage, brandTitle, brandPictures);
                }

            } else {

                // 上传图片
                List<String> list = new ArrayList<>();
                // Only newly picked paths are uploaded, so the list holds zero to two paths. For
                // example, an edit with only a new head image uploads one path, and
                // showUploadedUrls falls back to the stored brand URL.
                if (!TextUtils.isEmpty(headImagePath)) {
                    list.add(headImagePath);
                }
                if (!TextUtils.isEmpty(brandImagePath)) {
                    list.add(brandImagePath);
                }

                // Both images are uploaded under the head path from CosConfig, and the result
                // arrives in showUploadedUrls.
                mPresenter.upload(list, CosConfig.getInstance().getHeadPath());
            }

        } else if (id == R.id.iv_team_head) {
            pickingHeadImage = true;
            // 头像
            pickImage();
        } else if (id == R.id.iv_brand) {
            pickingHeadImage = false;
            // 品牌
            pickImage();
        }
    }

    @Override
    public void onCreateSuccess() {
        // Opens MyTeamActivity and then closes this form.
        ActivityNavigator.startActivity(MyTeamActivity.class);
        finish();
    }

    /**
     * Opens the photo picker with request code 101, which onActivityResult matches; set
     * pickingHeadImage before calling so the result lands on the right image.
     */
    public void pickImage() {
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.a(1);
        builder.c(true);
        builder.d(true);
        builder.b(false);
        builder.a(true);
        builder.start(this, 101);
    }

    @Override
    public void showUploadedUrls(Map<String, String> urlsMap) {

        String name = teamNameEdit.getText().toString();
        String slogan = sloganEdit.getText().toString();

        String headUrl = "";
        if (!TextUtils.isEmpty(headImagePath)) {
            // Looks up the picked path in the map returned by the upload; a path missing from the
            // map gives null.
            headUrl = urlsMap.get(headImagePath);
        }

        String brandTitle = brandTitleEdit.getText().toString();
        String brandUrl = "";
        if (!TextUtils.isEmpty(brandImagePath)) {
            brandUrl = urlsMap.get(brandImagePath);
        }

        // In edit mode, any URL that is still empty falls back to the one stored in teamDetails,
        // and nothing is sent if teamDetails is null. Create mode sends the URLs as they were
        // found.
        if (editMode) {

            if (teamDetails != null) {
                final String id = teamDetails.invitationCode;
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = teamDetails.headImage;
                }
                if (TextUtils.isEmpty(brandUrl)) {
                    brandUrl = teamDetails.brandPictures;
                }

                mPresenter.updateTeam(id, name, slogan, headUrl, brandTitle, brandUrl);
            }

        } else {
            mPresenter.saveTeam(name, slogan, headUrl, brandTitle, brandUrl);
        }
    }
}
