/*
 * Shows a team header with image, name, slogan and watch count above a paged member list, and lets
 * the user share the team or open a member's live room or store. The presenter loads pages with
 * the invitation code taken from the fragment arguments, and updateView fills the header and the
 * share fields on first-page loads. Tapping share makes the presenter fetch a QR code string and
 * call showShare. showShare builds a Share, and shareWithBitmap merges the head image with the QR
 * code bitmap before sending it through WxShareHelper to a chat session.
 */
package com.valravex.yqb.app.team2.details;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.store.StoreActivity;
import com.valravex.yqb.app.store.my.MyUserStoreActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.share.sdk.WxShareHelper;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.BitmapUtil;
import com.valravex.yqb.common.util.StatusBarUtils;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.BitmapUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garrilix.data.Account;
import com.garrilix.data.TeamDetails;
import com.garrilix.data.TeamMembers;
import com.garrilix.data.TxLiveModel;

import java.util.ArrayList;

public class TeamDetailsFragment extends BaseMvpListFragment<TeamDetailsPresenter, TeamDetailsView, TeamDetails, TeamMembers> implements TeamDetailsView {

    /**
     * Read once from the fragment arguments in initData; the presenter sends it as the list query
     * and as the id of the share request.
     */
    private String invitationCode;

    private LinearLayout titleLayout;
    private ImageView backIcon, shareIcon;
    private TextView titleText, teamWatchText;
    private ConstraintLayout contentLayout;

    private YqbSimpleDraweeView teamHeadImage;
    private TextView teamNameText, teamSloganText;

    /**
     * shareAddress, headImageUrl and teamName are set only on first-page loads in updateView and
     * stay null until then; showShare reads all three.
     */
    private String shareAddress;

    private String headImageUrl,teamName;

    /**
     * Back finishes the host activity; share only asks the presenter, which shows loading and
     * calls showShare once the QR code string arrives.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                if (null != mPresenter) {
                    ((TeamDetailsPresenter) mPresenter).share();
                }
                break;
            default:
        }
    }

    /**
     * Looks the image up in Fresco's main disk cache, keyed by the URI string, and decodes the
     * cached file; returns null when nothing is cached under that key or decoding fails.
     */
    private Bitmap loadCachedBitmap(Uri mImageUri) {
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(mImageUri.toString()));
        Bitmap bitmap = null;
        if (resource != null) {
            bitmap = BitmapFactory.decodeFile(resource.getFile().getPath());
        }
        return bitmap;
    }

    /**
     * Fills the Share with app strings, the team name, the head image URL and shareAddress, then
     * picks a thumbnail: the cached head image if there is one, else a capture of contentLayout.
     */
    @Override
    public void showShare(final String shareTarget) {
        final Share share = new Share();
        share.setAppName(getString(R.string.app_name));
        share.setAppShareIcon(R.mipmap.ic_launcher_notice);
        share.setBitmapResID(R.mipmap.ic_launcher_notice);
        share.setContent(getString(R.string.app_name));
        share.setTitle(teamName);
        share.setSummary(getString(R.string.app_name));
        share.setDescription(getString(R.string.app_name));
        share.setImageUrl(headImageUrl);
        share.setMinaPath(shareAddress);
        // Example: with headImageUrl null, TextUtils.isEmpty is true and the thumbnail is a
        // capture of contentLayout; when a URL is set, shareWithBitmap replaces this thumbnail if
        // its image fetch succeeds.
        if (TextUtils.isEmpty(headImageUrl)) {
            share.setThumbBitmap(BitmapUtil.captureView(contentLayout));
        } else {
            Bitmap bitmap = loadCachedBitmap(Uri.parse(headImageUrl));
            if (bitmap == null) {
                share.setThumbBitmap(BitmapUtil.captureView(contentLayout));
            } else {
                share.setThumbBitmap(bitmap);
            }
        }
        share.setShareMini(true);
        shareWithBitmap(share, shareTarget);
    }

    /**
     * With no head image the share goes out at once with the thumbnail chosen in showShare;
     * otherwise it waits for Fresco to deliver the decoded head image.
     */
    private void shareWithBitmap(final Share share, final String shareTarget) {
        if (TextUtils.isEmpty(headImageUrl)) {
            WxShareHelper.forActivity(getActivity()).getSender().shareToSession(share, null);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(headImageUrl))
                .setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);//从fresco中获取Bitmap
        // CallerThreadExecutor runs the callback on whatever thread delivers the result, so the
        // share is sent from that thread rather than being posted to the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap result) {
                // The QR code string from the server is turned into a bitmap and merged with the
                // head image to form the thumbnail.
                Bitmap thumbBitmap = BitmapUtils.mergeBitmap(result, BitmapUtils.stringToBitmap(shareTarget));
                share.setThumbBitmap(thumbBitmap);
                WxShareHelper.forActivity(getActivity()).getSender().shareToSession(share, null);

            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * The base class updates the list first; the header and share fields change only when this is
     * not a load-more page.
     */
    @Override
    public void updateView(TeamDetails datas, boolean isLoadMore) {
        super.updateView(datas, isLoadMore);
        if (!isLoadMore) {
            ((TeamDetailsAdapter) mAdapter).setSelectedPosition(-1);
            if (datas != null) {
                shareAddress = datas.shareAddress;
                headImageUrl = datas.headImage;
                teamName = datas.name;

                teamHeadImage.setImageURI(headImageUrl, null);
                teamNameText.setText(datas.name);
                teamSloganText.setText(datas.slogan);

                teamWatchText.setText(TimeUtils.formatCountWan(datas.watch));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_details;
    }

    /**
     * Runs the base setup first, then takes invitationCode from the arguments; with no arguments
     * it stays null.
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            invitationCode = bundle.getString("invitationCode");
        }
    }

    /**
     * The model is passed as its concrete type so the presenter can also use its request method
     * for sharing.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new TeamDetailsPresenterImpl(new TeamDetailsModelImpl(getActivity()));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        titleLayout = rootView.findViewById(R.id.ly_title);
        // The host activity hides its own title bar, so this fragment's title row gets the status
        // bar padding instead.
        StatusBarUtils.applyStatusBarPadding(getActivity(), titleLayout);

        backIcon = rootView.findViewById(R.id.iv_back);
        titleText = rootView.findViewById(R.id.tv_title);
        teamWatchText = rootView.findViewById(R.id.tv_team_watch);
        shareIcon = rootView.findViewById(R.id.iv_share);

        ConstraintLayout topLayout = rootView.findViewById(R.id.ly_info_top);
        contentLayout = rootView.findViewById(R.id.ly_content);
        teamHeadImage = rootView.findViewById(R.id.iv_team_head_info);
        teamNameText = rootView.findViewById(R.id.tv_team_name_info);
        teamSloganText = rootView.findViewById(R.id.tv_team_slogan_info);

        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        titleText.setText("战队详情");
    }

    @Override
    public String getInvitationCode() {
        return invitationCode;
    }

    /**
     * Sent as shareId in the QR code request built by the presenter.
     */
    @Override
    public String getShareId() {
        return AccountManager.get().getAccount().getUserId();
    }

    @Override
    protected BaseRecyclerAdapter<TeamMembers> getListAdapter() {
        return new TeamDetailsAdapter();
    }

    /**
     * Routes by member status: 1 opens the player on that member's live room, and any other value
     * opens a store page for the member's user id.
     */
    @Override
    protected void itemClick(TeamMembers item, int posititon) {
        super.itemClick(item, posititon);
        if (item.status == 1) {//直播间
            // The player takes a list, so the single live room is wrapped in one, with httpAddress
            // used as its cover picture.
            TxLiveModel liveModel = new TxLiveModel(TxPlayConstants.TYPE_LIVE, item.liveId);
            liveModel.picUrl = item.httpAddress;//设置连接
            ArrayList<TxLiveModel> liveModels = new ArrayList<>();
            liveModels.add(liveModel);
            TxPlayActivity.foword(getActivity(), liveModels);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("liveUserId", String.valueOf(item.userId));
            // With no signed-in account, a new Account is used so the id comparison below can
            // still run.
            Account account = AccountManager.get().getAccount();
            if (account == null) {
                account = new Account();
            }

            // User ids are compared as strings; a match opens the user's own store screen, and any
            // other id opens StoreActivity.
            if (TextUtils.equals(String.valueOf(item.userId), account.getUserId())) {//如果是自己
                ActivityNavigator.startActivityWithBundle(MyUserStoreActivity.class, bundle);
            } else {
                ActivityNavigator.startActivityWithBundle(StoreActivity.class, bundle);
            }
        }
    }
}
