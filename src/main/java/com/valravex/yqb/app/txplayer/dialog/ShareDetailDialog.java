/*
 * Builds a share poster for a live room and lets the user send it to a WeChat chat as a
 * mini-program card, post it to the WeChat timeline, or save it as an image. onCreate reads the
 * RoomDetail and share type from the arguments and the user id from the account, and initView
 * fills the poster from the room. The presenter then calls sharePath to set the mini-program path
 * and resultData to load the mini-program code image. The image listener sets isInitMinaPic, and
 * each of the three share and save buttons only shows a tip until that flag is true.
 */
package com.valravex.yqb.app.txplayer.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.e.ImageLoader;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.share.SharePresenter;
import com.valravex.yqb.common.share.SharePresenterImpl;
import com.valravex.yqb.common.share.ShareView;
import com.valravex.yqb.common.share.ShareModelImpl;
import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.share.sdk.WxShareHelper;
import com.valravex.yqb.common.util.BitmapUtil;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ScreenUtils;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.garrilix.data.Account;
import com.garrilix.data.RoomDetail;

import java.io.File;
import java.util.Date;

public class ShareDetailDialog extends BaseMvpDialogFragment<SharePresenter, ShareView>
        implements ShareView, WxShareHelper.ShareCallback, View.OnClickListener {


    private ImageView            mBtnDialogDown;
    private TextView             mBtnWxFriends;
    private TextView             mBtnWxCircle;
    private TextView             mBtnConverSave;
    private String               urlShare;
    private String               urlPic;
    private RelativeLayout       mLayoutShare;
    private boolean              isInitMinaPic;
    private ImageView            mTvTag;
    private TextView             mTvNickname;
    private TextView             mTvShareUser;
    private TextView             mTvTime;
    private YqbSimpleDraweeView  mIvContent;
    private YqbSimpleDraweeView  mIvMina;
    private YqbSimpleDraweeView  mIvHeader;
    private TextView             mTvTitle;
    /**
     * Must be filled from the "room" argument before initView, getLiveId or sharePath run, since
     * each of them dereferences it.
     */
    private RoomDetail           roomDetail;
    private String               mUserId;
    private int                  shareType = 0;//0分享到微信；1 分享到朋友圈


    @Override
    public String getShareId() {
        return mUserId;
    }


    @Override
    public String getLiveId() {
        return roomDetail.getLiveId();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_living_share_hb;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SharePresenterImpl(new ShareModelImpl(getContext()));
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves 60dp of margin in total. For example, on a 1080px screen at density 3, 60dp is
        // 180px, so the dialog is 900px wide and as tall as its content.
        int width = ScreenUtils.getInstance().getScreenWidth() - DensityUtils.dp2px(getContext(), 60);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected boolean isBottom() {
        return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mLayoutShare = (RelativeLayout) view.findViewById(R.id.layout_share);
        mBtnDialogDown = (ImageView) view.findViewById(R.id.btn_dialog_down);
        mBtnDialogDown.setOnClickListener(this);
        mBtnWxFriends = (TextView) view.findViewById(R.id.btn_wx_friends);
        mBtnWxFriends.setOnClickListener(this);
        mBtnWxCircle = (TextView) view.findViewById(R.id.btn_wx_circle);
        mBtnWxCircle.setOnClickListener(this);
        mBtnConverSave = (TextView) view.findViewById(R.id.btn_conver_save);
        mBtnConverSave.setOnClickListener(this);
        mTvTag = (ImageView) view.findViewById(R.id.tv_tag);
        mTvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        mTvShareUser = (TextView) view.findViewById(R.id.tv_share_user);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mIvContent = (YqbSimpleDraweeView) view.findViewById(R.id.iv_content);
        mIvMina = (YqbSimpleDraweeView) view.findViewById(R.id.iv_miniprogram);
        mIvHeader = (YqbSimpleDraweeView) view.findViewById(R.id.iv_header);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        // The state "3" is compared as text and gets the replay tag; any other state gets the live
        // tag. getState must not be null here.
        if (TextUtils.equals("3",roomDetail.getState().toString())){
            mTvTag.setImageResource(R.mipmap.ic_posters_back_see);
        }else {
            mTvTag.setImageResource(R.mipmap.ic_posters_live);
        }
        // The poster time is the moment the view is built, not the room's start time.
        mTvTime.setText(TimeUtils.formatDateTime(new Date()));
        mTvNickname.setText(roomDetail.getNickname());

        // A guest sees the anchor's nickname as the sharer, while a logged-in user sees their own
        // nickname.
        if(!AccountManager.get().isLogin()){
            mTvShareUser.setText(getString(R.string.share_user, roomDetail.getNickname()));
        }else {
            mTvShareUser.setText(getString(R.string.share_user, AccountManager.get().getAccount().getNickname()));
        }

        mIvContent.setImageURI(roomDetail.getHttpAddress());
        mIvHeader.setImageURI(roomDetail.getHeadimgurl());
        mTvTitle.setText(roomDetail.getLiveName());
    }


    /**
     * Fills the Share from fixed app strings, the room title, the given thumbnail and the
     * mini-program path set by sharePath. shareType 0 sends a mini-program card to a chat, 1 posts
     * to the timeline, and any other value sends nothing. The result comes back through onSuccess
     * or onFailed.
     */
    private void share(Bitmap bitmap) {
        Share share = new Share();
        share.setAppName(getString(R.string.app_name));
        share.setAppShareIcon(R.mipmap.ic_launcher_notice);
        share.setBitmapResID(R.mipmap.ic_launcher_notice);
        share.setContent(getString(R.string.app_name));
        share.setTitle(roomDetail.getLiveName());
        share.setSummary(getString(R.string.app_name));
        share.setDescription(getString(R.string.app_name));
        share.setThumbBitmap(bitmap);
        share.setMinaPath(roomDetail.getMinaPath());
        if (shareType == 0) {
            share.setShareMini(true);
            WxShareHelper.forActivity(getActivity()).getSender().shareToSession(share, this);
        }
        else if(shareType == 1){
            WxShareHelper.forActivity(getActivity()).getSender().shareToTimeline(share, this);

        }
    }



    /**
     * A failed share leaves the dialog open so the user can try again.
     */
    @Override
    public void onFailed() {

    }


    @Override
    public void onSuccess() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_down) {
            dismiss();

        }
        else if (v.getId() == R.id.btn_wx_friends) {
            if (!isInitMinaPic) {
                showTip(R.string.share_init_wxmini_tip);
                return;
            }
            // Each share button overwrites shareType, so the value read from the arguments only
            // matters until the first click.
            shareType = 0;
            // The chat card uses only the content image as its thumbnail, while the timeline
            // branch below captures the whole poster layout.
            share(BitmapUtil.captureView(mIvContent));


        }
        else if (v.getId() == R.id.btn_wx_circle) {
            if (!isInitMinaPic) {
                showTip(R.string.share_init_wxmini_tip);
                return;
            }
            shareType = 1;
            share(BitmapUtil.captureView(mLayoutShare));


        }
        else if (v.getId() == R.id.btn_conver_save) {

            if (!isInitMinaPic) {
                showTip(R.string.share_init_wxmini_tip);
                return;
            }

            // The whole poster is captured and written to a file. An empty path leaves the dialog
            // open; otherwise a media-scan broadcast makes the file visible to gallery apps before
            // the dialog closes.
            String path = BitmapUtil.saveBitmap(BitmapUtil.captureView(mLayoutShare));
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                dismiss();
            }


        }

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomDetail = (RoomDetail) args.getSerializable("room");
            // getInt returns 0 when "shareType" is absent, which selects a chat share.
            shareType = args.getInt("shareType");
        }

        mUserId = AccountManager.get().getAccount().getUserId();
    }

    @Override
    public void sharePath(String path) {
        Account account = AccountManager.get().getAccount();
        // Appends the live id and user id as query parameters. For example, path "pages/live" with
        // live id 42 and user id 7 becomes "pages/live?id=42&shareId=7", which is stored on
        // roomDetail for share to use.
        String url = String.format(path  + "?id=%s&shareId=%s", getLiveId(), account.getUserId());
        roomDetail.setMinaPath(url);
    }

    @Override
    public void resultData(String base64) {
        // The base64 PNG is shown as a data URI; the ImageLoader call with controllerListener is
        // what reports when the image is ready, and so unlocks sharing.
        mIvMina.setImageURI("data:image/png;base64," + base64);
        ImageLoader.loadImage(mIvMina, "data:image/png;base64," + base64, controllerListener);
    }

    /**
     * Only a non-null final image sets the flag to true. Failures and intermediate frames set it
     * to false, so a partly loaded code image cannot be shared.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (imageInfo == null) {
                return;
            }
            isInitMinaPic = true;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            isInitMinaPic = false;
        }
        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            isInitMinaPic = false;
        }
    };
}
