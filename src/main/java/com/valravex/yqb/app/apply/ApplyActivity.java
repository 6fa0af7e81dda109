/*
 * Application form routed at /app/tool/apply_host that collects an invite code, name, phone, ID
 * number and two ID-card photos, then submits them in two stages. apply validates the fields and
 * has the presenter upload both photos to the COS ID-card path; showUploadedUrls then joins the
 * returned URLs and calls submitApply. onApplyResult either opens a payment popup or, when given
 * null, opens the checking page. A WeChat pay event arriving over EventBus decides between the
 * payment status page and a failure toast. ApplayInfo from saved state prefills the form and turns
 * the submission into an update.
 */
package com.valravex.yqb.app.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.config.WebUrls;
import com.valravex.yqb.app.apply.check.ApplyCheckingActivity;
import com.valravex.yqb.app.apply.popup.ApplyPayPopup;
import com.valravex.yqb.app.apply.status.PaymentStatusActivity;
import com.valravex.yqb.app.code_scan.QRCodeScanActivity;
import com.valravex.yqb.app.dialog.AgreementDialog;
import com.valravex.yqb.app.web.WebViewAppActivity;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.upload.CosConfig;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.certificateCamera.CameraActivity;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garrilix.data.ApplayInfo;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.event.WxPayEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/tool/apply_host")
public class ApplyActivity extends BaseMvpActivity<ApplyPresenter, ApplyView> implements ApplyView {

    /**
     * Earlier application restored from saved state; non-null makes submitApply an update.
     */
    private ApplayInfo info;
    /**
     * Sent unchanged as the identity field; nothing in this class changes it.
     */
    private int identityType = 3;

    private String inviter = "";
    private String contactName = "";
    private String contactPhone = "";
    private String idCardNumber = "";

    /**
     * Local file paths of the captured front and back photos, set in onActivityResult.
     */
    private String idCardFrontPath, idCardBackPath;
    private EditText inviteCodeEdit;
    private EditText nameEdit, phoneEdit, idCardEdit;
    private YqbSimpleDraweeView idCardFrontView, idCardBackView;
    private ApplyPayPopup payPopup;
    /**
     * Side that the next camera result belongs to: 1 for the front, 2 for the back; set just
     * before the camera opens.
     */
    private int photoSide = 0;
    private CheckBox agreeCheck;
    private ImageView scanButton;
    private int SCAN_REQUEST_CODE = 100;
    private List<String> imagePaths;
    private TextView frontHint, backHint;

    private AgreementDialog.Callback callback = new AgreementDialog.Callback() {
        @Override
        public void onDisagree() {
            agreeCheck.setChecked(false);
        }

        @Override
        public void onAgree() {
            agreeCheck.setChecked(true);
        }
    };

    private void showServiceAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", WebUrls.serviceAgreementUrl);
        bundle.putString("TITLE_NAME", getString(R.string.title_agreement_service));
        ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
    }

    /**
     * Checks each field in order and stops at the first failure with a tip; the values are kept in
     * fields so showUploadedUrls can submit them after the upload finishes.
     */
    public void apply(View v) {
        if (TextUtils.isEmpty(inviteCodeEdit.getText())) {
            showTip(R.string.applay_invicode_empty_tip);
            return;
        }
        inviter = inviteCodeEdit.getText().toString();
        if (TextUtils.isEmpty(nameEdit.getText())) {
            showTip(R.string.applay_name_empty_tip);
            return;
        }
        contactName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showTip(R.string.applay_mobile_empty_tip);
            return;
        }
        contactPhone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(idCardEdit.getText())) {
            showTip(R.string.applay_idcard_empty_tip);
            return;
        }
        idCardNumber = idCardEdit.getText().toString();
        // ID numbers shorter than 15 characters get the same tip as an empty field.
        if (idCardNumber.length() < 15) {
            showTip(R.string.applay_idcard_empty_tip);
            return;
        }
        if (TextUtils.isEmpty(idCardFrontPath)) {
            showTip(R.string.applay_idcard_back_empty_tip);
            return;
        }
        if (TextUtils.isEmpty(idCardBackPath)) {
            showTip(R.string.applay_idcard_front_empty_tip);
            return;
        }
        // Front path first, then back; the list is built before the agreement check, so an
        // unchecked box still stops the upload.
        imagePaths = new ArrayList<>();
        imagePaths.add(idCardFrontPath);
        imagePaths.add(idCardBackPath);
        if (!agreeCheck.isChecked()) {
            showTip(R.string.applay_agreement_empty_tip);
            return;
        }
        // Upload is the first stage; the application is submitted only once showUploadedUrls
        // receives the URLs.
        mPresenter.upload(imagePaths, CosConfig.getInstance().getIdCardPath());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null)
            info = (ApplayInfo) savedInstanceState.getSerializable("info");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ApplyPresenterImpl(new ApplyModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_applay_anchor));
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so WxPayEvent reaches onEvent only while
        // this screen exists.
        EventBus.getDefault().register(this);
        inviteCodeEdit = findViewById(R.id.edt_invite_code);
        nameEdit = findViewById(R.id.edt_name);
        phoneEdit = findViewById(R.id.edt_phone);
        idCardEdit = findViewById(R.id.edt_edt_card);
        idCardFrontView = findViewById(R.id.iv_card_zm);
        idCardBackView = findViewById(R.id.iv_card_fm);
        agreeCheck = findViewById(R.id.check_agree);
        scanButton = findViewById(R.id.iv_scan);
        frontHint = findViewById(R.id.tv_card_zm);
        backHint = findViewById(R.id.tv_card_fm);

        scanButton.setOnClickListener(this);
        idCardFrontView.setOnClickListener(this);
        idCardBackView.setOnClickListener(this);
        // The account phone is the default, replaced by the saved application's contact number
        // when one exists.
        phoneEdit.setText(AccountManager.get().getAccount().getPhoneNumber());
        if (info != null) {
            phoneEdit.setText(info.getContactWay());
            idCardEdit.setText(info.getIdentityCode());
            inviteCodeEdit.setText(info.getInviter());
            nameEdit.setText(info.getContact());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: request code 19 together with result code 20 carries the photo path.
        if (requestCode == 19 && resultCode == 20) {
            String path = CameraActivity.getResultPath(data);
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                // The camera may write to the same path again, so the cached image is evicted to
                // make the view show the new photo.
                Fresco.getImagePipeline().evictFromCache(uri);
                // photoSide 1 fills the front; any other value, including the initial 0, fills the
                // back.
                if (photoSide == 1) {
                    idCardFrontPath = path;
                    idCardFrontView.setImageURI("file://" + idCardFrontPath);
                    frontHint.setVisibility(View.GONE);
                } else {
                    idCardBackPath = path;
                    backHint.setVisibility(View.GONE);
                    idCardBackView.setImageURI("file://" + idCardBackPath);
                }
            }
        }
        // The scanner's "result" extra becomes the invite code.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE && data != null) {
            String qrCode = data.getStringExtra("result");
            inviteCodeEdit.setText(qrCode);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Scan opens the QR scanner; each card image records its side first and then opens the
        // camera.
        if (id == R.id.iv_scan) {
            ActivityNavigator.startActivityForResult(QRCodeScanActivity.class, SCAN_REQUEST_CODE);
        } else if (id == R.id.iv_card_zm) {
            photoSide = 1;
            openCamera(1);
        } else if (id == R.id.iv_card_fm) {
            photoSide = 2;
            openCamera(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent event) {
        hideLoading();
        // Only state 5 opens the payment status page and closes this screen; every other state
        // shows a WeChat payment failure toast, and loading is hidden in both cases.
        if (event.getState() == 5) {
            ActivityNavigator.startActivityFrom(this, PaymentStatusActivity.class);
            finish();
        } else {
            ToastUtils.showShort("微信支付失败");
        }
    }

    public void showAgree(View view) {
        int id = view.getId();
        if (id == R.id.tv_agreement) {
            showAnchorAgreement();
        } else if (id == R.id.tv_service_agree) {
            showServiceAgreement();
        }
    }

    private void showAnchorAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", WebUrls.anchorAgreementUrl);
        bundle.putString("TITLE_NAME", getString(R.string.title_agreement_anchor));
        ActivityNavigator.startActivityWithBundle(WebViewAppActivity.class, bundle);
    }

    /**
     * Without camera permission this call only requests it, so this tap does not open the camera.
     */
    private void openCamera(int side) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA}, 18);
        } else {
            CameraActivity.start(this, side);
        }
    }

    @Override
    public void showUploadedUrls(Map<String, String> urlMap) {
        if (urlMap == null || urlMap.size() <= 0)
            return;
        String path = "";
        for (Map.Entry<String, String> entry : urlMap.entrySet()) {
            String url = entry.getValue();
            if (TextUtils.isEmpty(path)) {
                path = url;
            } else {
                path += "," + url;
            }
        }
        mPresenter.submitApply(inviter, identityType, contactName, contactPhone, idCardNumber, info != null, path);
    }

    @Override
    public void onApplyResult(ApplyDataModel dataModel) {
        if (dataModel != null) {
            if (payPopup == null)
                payPopup = new ApplyPayPopup(this);
            payPopup.setDataModel(dataModel);
            payPopup.setMessage(dataModel.body);
            payPopup.setPayMoney("" + dataModel.payMoney);
            payPopup.showPopupWindow();
        } else {
            ActivityNavigator.startActivity(ApplyCheckingActivity.class);
            finish();
        }
    }
}
