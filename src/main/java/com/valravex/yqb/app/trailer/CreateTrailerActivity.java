/*
 * Screen that collects a live-trailer form (theme, subtitle, channel, start time, cover image and
 * optional goods) and submits it through the presenter. Submission runs in a fixed order. onClick
 * validates the form and fills trailerModel, then a confirmation popup shows a countdown to the
 * start time. Confirming uploads the cover, showUploadedUrls stores the returned URL in the model
 * and asks the presenter to submit, and onTrailerCreated opens the details screen and finishes.
 * The presenter reads the form back through getTrailerModel, so validateForm must have built the
 * model before submitTrailer runs.
 */
package com.valravex.yqb.app.trailer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.create.goods.GoodsListActivity;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.app.trailer.popup.ConfirmationPopup;
import com.valravex.yqb.app.trailer.popup.DateTimeSelectionPopup;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.upload.CosConfig;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.LabelsView;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.base.util.log.DebugLog;
import com.garrilix.data.Account;
import com.garrilix.data.Channel;
import com.garrilix.data.Goods;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建预告
 */
public class CreateTrailerActivity extends BaseMvpActivity<TrailerPresenter, TrailerView> implements TrailerView {

    private EditText liveThemeInput, subtitleInput;

    private TextView liveThemePrompt, subtitlePrompt, hostNameView, yearsView, monthView, dayView, whenView, pointsView;
    private LabelsView liveTypeLabels;
    private YqbSimpleDraweeView coverImage;
    private Button submitButton;
    private LinearLayout timeLayout;
    private YqbSimpleDraweeView addGoodsImage;
    private RecyclerView goodsList;
    private ConfirmationPopup confirmationPopup;
    private DateTimeSelectionPopup dateTimePopup;
    private CreateAddGoodsAdapter goodsAdapter;
    /**
     * Starts as the picked photo's path and is replaced by the compressed file's path once
     * compression succeeds; validateForm requires it to be non-empty, and the confirm callback
     * uploads whatever it holds at that moment.
     */
    private String coverPath;
    /**
     * Holds the channel tapped in liveTypeLabels, or null when nothing is selected; validateForm
     * rejects the form while it is null.
     */
    private Channel selectedChannel;
    /**
     * Rebuilt from scratch on every submit tap by validateForm, and later completed with the
     * uploaded cover URL in showUploadedUrls before the presenter serializes it.
     */
    private TrailerModel trailerModel;
    /**
     * Request code for the goods picker, checked in onActivityResult; it differs from the 101 used
     * for the photo picker, so the two results are told apart.
     */
    private int goodsRequestCode = 102;
    /**
     * Current goods selection. It is passed to the goods picker so the picker can show what is
     * already chosen, and it is read by validateForm to build the id list.
     */
    private List<Goods> selectedGoods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_trailer;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets a TrailerCreateModel bound to this activity, which performs its
        // network requests.
        mPresenter = new CreateTrailerPresenter(new TrailerCreateModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.trailer_title_create));
    }

    @Override
    protected void initView() {
        super.initView();
        liveThemeInput = (EditText) findViewById(R.id.et_live_theme);
        subtitleInput = (EditText) findViewById(R.id.et_subtitle);
        liveThemePrompt = (TextView) findViewById(R.id.tv_prompt_live_theme);
        subtitlePrompt = (TextView) findViewById(R.id.tv_prompt_subtitle);
        hostNameView = (TextView) findViewById(R.id.tv_host_name);
        liveTypeLabels = findViewById(R.id.fl_live_type);
        yearsView = (TextView) findViewById(R.id.tv_years);
        monthView = (TextView) findViewById(R.id.tv_month);
        dayView = (TextView) findViewById(R.id.tv_day);
        whenView = (TextView) findViewById(R.id.tv_when);
        pointsView = (TextView) findViewById(R.id.tv_points);
        coverImage = (YqbSimpleDraweeView) findViewById(R.id.iv_add_images);
        submitButton = findViewById(R.id.btn_trailer_submit);
        timeLayout = (LinearLayout) findViewById(R.id.ly_time);
        addGoodsImage = (YqbSimpleDraweeView) findViewById(R.id.iv_add_goods);
        goodsList = (RecyclerView) findViewById(R.id.list_goods);
        // Horizontal, non-reversed layout, so the added goods appear as a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CreateTrailerActivity.this, LinearLayoutManager.HORIZONTAL, false);
        goodsList.setLayoutManager(layoutManager);
        goodsAdapter = new CreateAddGoodsAdapter();
        goodsList.setAdapter(goodsAdapter);

        // These four views share the activity's onClick, which branches on the view id.
        addGoodsImage.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        liveThemeInput.setOnFocusChangeListener(focusChangeListener);
        subtitleInput.setOnFocusChangeListener(focusChangeListener);
        goodsAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ImageView view, int position) {
                // Guards against a stale position from an item bound before an earlier removal.
                // For example, with 2 items left, a tap reported at position 2 is ignored instead
                // of throwing.
                if (position < goodsAdapter.getItemDatas().size()) {
                    goodsAdapter.notifyItemRemoved(position);
                    goodsAdapter.getItemDatas().remove(position);
                    goodsAdapter.notifyItemRangeChanged(position, goodsAdapter.getItemCount());
                }

            }
        });

        liveTypeLabels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Any label tap closes the keyboard. The selected label's data is cast to Channel,
                // which holds because showChannels fills the labels with Channel objects.
                KeyboardUtils.close(liveThemeInput);
                if (isSelect) {
                    selectedChannel = (Channel) liveTypeLabels.getLabels().get(position);
                } else {
                    // 清除选中数据
                    selectedChannel = null;
                }
            }
        });
    }

    /**
     * Hides the warning while a field is being edited and shows it again on losing focus if the
     * text is too short.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.et_live_theme) {
                    liveThemePrompt.setVisibility(View.GONE);
                } else if (v.getId() == R.id.et_subtitle) {
                    subtitlePrompt.setVisibility(View.GONE);
                }
            } else {
                if (v.getId() == R.id.et_live_theme) {
                    String liveTheme = liveThemeInput.getText().toString();
                    // An empty field shows no warning here, since validateForm reports that case.
                    // For example, "abc" (length 3) shows the warning, while "abcd" does not.
                    if ((!TextUtils.isEmpty(liveTheme)) && liveTheme.length() < 4) {
                        liveThemePrompt.setVisibility(View.VISIBLE);
                    }
                } else if (v.getId() == R.id.et_subtitle) {
                    String subtitle = subtitleInput.getText().toString();
                    if ((!TextUtils.isEmpty(subtitle)) && subtitle.length() < 4) {
                        subtitlePrompt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 101 matches the request code passed by openPhotoPicker.
            if (requestCode == 101) {
                if (data != null) {
                    ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("SELECTED_PHOTOS");
                    // Only the first picked photo is used. If the list is null or empty, coverPath
                    // keeps its earlier value and that value is compressed again.
                    if (photos != null && photos.size() > 0) {
                        coverPath = photos.get(0);
                    }
                    DebugLog.log("photos", coverPath);
                    coverImage.setPadding(0, 0, 0, 0);
                    // The picked image is compressed with Luban before use. Until onSuccess runs,
                    // coverPath and the cover view still hold the uncompressed selection, and an
                    // error leaves them that way.
                    Luban.Builder build = Luban.with(CreateTrailerActivity.this);
                    build.a(coverPath);
                    build.a(100);
                    build.setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            coverPath = file.getPath();
                            coverImage.setImageURI("file://" + file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                    build.a();
                }

            } else if (requestCode == goodsRequestCode) {
                // A null or empty list from the goods picker leaves the current selection
                // untouched. A non-empty list replaces it entirely, not merging with it.
                List<Goods> goods = (List<Goods>) data.getSerializableExtra("goods");
                if (goods != null && !goods.isEmpty()){
                    selectedGoods.clear();
                    selectedGoods.addAll(goods);
                    goodsAdapter.setData(selectedGoods);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_trailer_submit) {
            if (validateForm()) {
                // The popup and its confirm listener are created once and reused. The listener
                // reads coverPath when confirmed, so a cover changed after the first submit is
                // still the one uploaded.
                if (confirmationPopup == null) {
                    confirmationPopup = new ConfirmationPopup(this);
                    confirmationPopup.setOnConfirmListener(new ConfirmationPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 提交表单
                            List<String> paths = new ArrayList<>();
                            // Only the single cover path is uploaded. The reply arrives in
                            // showUploadedUrls, which goes on to submit the trailer.
                            paths.add(coverPath);
                            mPresenter.upload(paths, CosConfig.getInstance().getCoverPath());
                        }
                    });
                }
                // 获取开始时间
                String time = "yyyy-MM-dd HH:mm";
                // The current time is cut to minutes and given seconds ":00", so it has the same
                // form as trailerModel.liveTime. Both strings then read as year-month-day
                // hour:minute:00 when compared.
                String nowSysTime = TimeUtils.formatNow(time);
                nowSysTime = nowSysTime + ":" + "00";
                // trailerModel.liveTime was set by validateForm just above, so it is present
                // whenever the form passed.
                long tempTime = TimeUtils.timeDifference(nowSysTime, trailerModel.liveTime);
                confirmationPopup.startCountdown(tempTime);
                confirmationPopup.showPopupWindow();
            }
        } else if (id == R.id.iv_add_images) {
            KeyboardUtils.close(liveThemeInput);
            openPhotoPicker();

        } else if (id == R.id.iv_add_goods) {
            KeyboardUtils.close(liveThemeInput);
            Intent i = new Intent(CreateTrailerActivity.this, GoodsListActivity.class);

            Bundle bundle = new Bundle();
            // The current selection is sent to GoodsListActivity under the key "goods", the same
            // key read back in onActivityResult.
            bundle.putSerializable("goods", (Serializable) selectedGoods);
            i.putExtras(bundle);
            startActivityForResult(i, goodsRequestCode);
        } else if (id == R.id.ly_time) {
            // 选择年月日时分
            KeyboardUtils.close(liveThemeInput);
            // The date-time popup is created once; each selection writes the five parts into the
            // separate views that validateForm later joins into liveTime.
            if (dateTimePopup == null) {
                dateTimePopup = new DateTimeSelectionPopup(this);
                dateTimePopup.setOnDateTimeSelectedListener(new DateTimeSelectionPopup.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String year, String month, String day, String hour, String minute) {
                        yearsView.setText(year);
                        monthView.setText(month);
                        dayView.setText(day);
                        whenView.setText(hour);
                        pointsView.setText(minute);
                    }
                });

            }
            dateTimePopup.showPopupWindow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostNameView must already be bound here, so the views have to be found during
        // super.onCreate.
        onLoadData();
        Account account = AccountManager.get().getAccount();
        hostNameView.setText(account.getNickname());
    }

    @Override
    public TrailerModel getTrailerModel() {
        return trailerModel;
    }

    /**
     * 验证通过之后，更改model数据，返回true否则返回false
     */
    private boolean validateForm() {
        // A new model is made on every call, so fields from an earlier submit never carry over. A
        // failed check returns with the model only partly filled.
        trailerModel = null;
        trailerModel = new TrailerModel();
        String liveTheme = liveThemeInput.getText().toString();
        String subtitle = subtitleInput.getText().toString();
        // Checks run in this order: theme, subtitle, channel, start time, cover. Only the first
        // failure is reported with a toast, and the theme and subtitle failures also show their
        // warning text.
        if (TextUtils.isEmpty(liveTheme) || liveTheme.length() < 4) {
            ToastUtils.showShort("填写的主题不符合");
            liveThemePrompt.setVisibility(View.VISIBLE);
            return false;
        }
        trailerModel.noticeTopic = liveTheme;
        if (TextUtils.isEmpty(subtitle) || subtitle.length() < 4) {
            ToastUtils.showShort("填写的副标题不符合");
            subtitlePrompt.setVisibility(View.VISIBLE);
            return false;
        }
        trailerModel.noticeViceTopic = subtitle;
        if (selectedChannel == null) {
            ToastUtils.showShort("请选择开播类型");
            return false;
        }

        trailerModel.noticeType = selectedChannel.getColumnId();
        String years = yearsView.getText().toString();
        String month = monthView.getText().toString();
        String day = dayView.getText().toString();
        String when = whenView.getText().toString();
        String points = pointsView.getText().toString();
        // Only the year is checked. The popup sets all five parts together, so an empty year means
        // no time has been chosen yet.
        if (TextUtils.isEmpty(years)) {
            ToastUtils.showShort("请选择开播时间");
            return false;
        }
        Account account = AccountManager.get().getAccount();
        trailerModel.userName = account.getNickname();// 昵称

        // The five chosen parts plus "00" seconds form the start time. For example, hour "09" and
        // minute "30" give a time part of "09:30:00".
        trailerModel.liveTime = String.format("%s-%s-%s %s:%s:%s", years, month, day, when, points, "00");
        if (TextUtils.isEmpty(coverPath)) {
            ToastUtils.showShort("请设置开播封面图");
            return false;
        }


        // commodityIdList is only set when goods are selected. Entries that are null or lack a
        // commodity id are skipped, and each remaining id is parsed as a long, so "123" becomes
        // 123L; a non-numeric id makes Long.parseLong throw.
        if (selectedGoods != null && selectedGoods.size() > 0){
            List<Long> goodsId = new ArrayList<>();
            for (Goods g : selectedGoods){
                if (g != null && !TextUtils.isEmpty(g.getCommodityId())){
                    goodsId.add(Long.parseLong(g.getCommodityId()));
                }
            }
            trailerModel.commodityIdList = goodsId;
        }


        return true;
    }

    public void openPhotoPicker() {
        PhotoPicker.PhotoPickerBuilder intent = PhotoPicker.builder();
        intent.a(1);
        intent.c(true);
        intent.d(true);
        intent.b(false);
        intent.a(false);
        // Request code 101 is the one onActivityResult handles for the cover photo.
        intent.start(this, 101);
    }

    @Override
    public void showChannels(PageBean<Channel> channelPageBean) {
        // Each channel becomes one label whose text is its column name, and the Channel itself is
        // kept as the label's data for the selection listener.
        List<Channel> channels = channelPageBean.getListData();
        liveTypeLabels.setLabels(channels, new LabelsView.LabelTextProvider<Channel>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Channel data) {
                return data.getColumnName();
            }
        });
    }

    @Override
    public void onTrailerCreated(TrailerModel trailerModel) {
        if (trailerModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("noticeId", trailerModel.id);
            ActivityNavigator.startActivityWithBundle(TrailerDetailsActivity.class, bundle);
            // Result code 200 is returned to the caller before this screen closes, after the
            // details screen for the new notice id has been started.
            setResult(200);
            finish();
        }
    }

    @Override
    public void showUploadedUrls(Map<String, String> urlsMap) {
        if (urlsMap != null && urlsMap.size() > 0) {
            List<String> videoUrls = new ArrayList<>();
            // Each entry overwrites trailerModel.files, so the value of the last entry wins; with
            // the single cover uploaded, the map holds one entry.
            for (Map.Entry<String, String> entry : urlsMap.entrySet()) {
                String url = entry.getValue();
                trailerModel.files = url;
            }
            // The presenter is only asked to submit when at least one URL came back, so an empty
            // upload result never sends the form.
            mPresenter.submitTrailer();
        }
    }
}
