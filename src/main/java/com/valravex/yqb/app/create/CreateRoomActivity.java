/*
 * Collects the settings for a new live room and starts it. The user enters a name, picks a channel
 * label, can turn on a password, picks a cover photo and selects goods; each change recomputes
 * through canSubmit whether the create button is enabled. On create, the inputs are validated
 * again and the cover is uploaded through the presenter. showUploadedUrls then asks the presenter
 * to create the room with the uploaded cover URL, and onLoginInfo opens the push player and closes
 * this screen. Channels arrive from the presenter through showChannels.
 */
package com.valravex.yqb.app.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.create.goods.GoodsListActivity;
import com.valravex.yqb.app.txplayer.TxPlayActivity;
import com.valravex.yqb.app.txplayer.TxPlayConstants;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.permission.PermissionRequester;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.upload.CosConfig;
import com.valravex.yqb.common.widget.ClearEditText;
import com.valravex.yqb.common.widget.LabelsView;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.passView.PassWordLayout;
import com.valravex.yqb.common.widget.switchbutton.SwitchButton;
import com.valravex.yqb.base.util.log.DebugLog;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.Channel;
import com.garrilix.data.Goods;
import com.garrilix.data.TxLiveModel;
import com.garrilix.data.base.PageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
/**
 * The ARouter route lets other modules open this screen by its path.
 */
@Route(path = "/app/services/live")
public class CreateRoomActivity extends BaseMvpActivity<CreateRoomPresenter, CreateRoomView> implements CreateRoomView {
    private ClearEditText nameInput;
    private LabelsView labelsView;
    private SwitchButton pwdSwitch;
    private PassWordLayout passWordLayout;
    private LinearLayout passLayout;
    private ImageView addCoverButton;
    private YqbSimpleDraweeView coverImage;
    private ImageView deleteCoverButton;
    private RecyclerView goodsRecycler;
    private Button createButton;
    private CreateGoodsAdapter goodsAdapter;
    /**
     * Request code for the goods picker; the cover photo picker uses 101, and onActivityResult
     * tells the two results apart by these codes.
     */
    private int goodsRequestCode = 102;

    /**
     * create rebuilds this from selectedGoods before anything is sent, so the initial content is
     * replaced on every create.
     */
    private StringBuilder commodityIds = new StringBuilder("1,2");
    private String password = "";
    private String channelId;

    private String liveName;
    /**
     * 1 means no password and 0 means a password is required; the password switch sets it, and it
     * is passed to createRoom unchanged.
     */
    private int passwordMode = 1;
    private String coverPath;
    /**
     * Holds the chosen goods, with a blank Goods at the end that the adapter shows as the add
     * tile.
     */
    private List<Goods> selectedGoods = new ArrayList<>();
    private LinearLayout testLayout;
    private SwitchButton testSwitch;
    private String testSecret;

    /**
     * Decides only whether the create button is enabled. It checks for a channel, a password when
     * one is required, a cover and a non-empty name, without the length rules that create
     * enforces. As a side effect it refreshes the password and liveName fields.
     */
    private boolean canSubmit() {
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        password = passWordLayout.getPassString();
        if (passwordMode == 0 && TextUtils.isEmpty(password)) {
            return false;
        }
        if (TextUtils.isEmpty(coverPath)) {
            return false;
        }
        liveName = nameInput.getText().toString();
        if (TextUtils.isEmpty(liveName)) {
            return false;
        }
        return true;
    }

    /**
     * Validates in order and stops at the first failure with a tip: a name of 4 to 50 characters,
     * a channel, a cover, then a 6-character password when the switch is on. For example, a
     * 3-character name shows the empty-name tip and a 51-character name shows the max-length tip.
     */
    public void create(View v) {
        liveName = nameInput.getText().toString();
        if (TextUtils.isEmpty(liveName) || liveName.length() < 4) {
            showTip(R.string.create_live_name_empty);
            return;
        } else if (liveName.length() > 50) {
            showTip(R.string.create_live_name_over_maxlength);
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            showTip(R.string.create_live_empty_channel);
            return;
        }
        if (TextUtils.isEmpty(coverPath)) {
            showTip(R.string.create_live_empty_cover);
            return;
        }
        password = passWordLayout.getPassString();
        if (passwordMode != 1) {
            if (TextUtils.isEmpty(password) || password.length() != 6) {
                showTip(R.string.create_live_empty_pwd);
                return;
            }
        } else {
            // With the password off, the stored password is cleared so that partly typed digits
            // are not sent.
            password = "";
        }
        // Joins the non-empty commodity ids of selectedGoods with commas and skips the blank
        // add-tile item; goods with ids A and B plus the blank tile give A,B.
        commodityIds = new StringBuilder();
        if (selectedGoods != null || !selectedGoods.isEmpty()) {
            int length = selectedGoods.size();
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty(selectedGoods.get(i).getCommodityId())) {
                    if (!TextUtils.isEmpty(commodityIds)) {
                        commodityIds.append(",");
                    }
                    commodityIds.append(selectedGoods.get(i).getCommodityId());
                }
            }
        }
        // Camera and microphone permission are checked before the upload; if either is missing, a
        // tip and the permission prompt are shown and nothing is uploaded.
        if (!PermissionRequester.hasPermissions(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
            showTip(R.string.create_live_camera_tip);
            PermissionRequester.showPermissionTip(this, true);
            return;
        }
        // Only the cover is uploaded, and its local path is the key that showUploadedUrls later
        // uses to read the uploaded URL.
        List<String> path = new ArrayList<>();
        path.add(coverPath);
        mPresenter.upload(path, CosConfig.getInstance().getCoverPath());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadData();
    }

    @Override
    protected void initPresenter() {
        // The presenter gets a model built with this activity as its Context.
        mPresenter = new CreateLivePresenter(new CreateRoomModelImpl(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_create_live));
    }

    @Override
    protected void initView() {
        super.initView();
        nameInput = findViewById(R.id.tv_live_name);
        labelsView = findViewById(R.id.lab_live_type);
        pwdSwitch = findViewById(R.id.btn_switch);
        passWordLayout = findViewById(R.id.view_pass);
        passLayout = findViewById(R.id.ly_pass);
        addCoverButton = findViewById(R.id.iv_add);
        coverImage = findViewById(R.id.iv_image);
        deleteCoverButton = findViewById(R.id.btn_delete);
        goodsRecycler = findViewById(R.id.list_goods);
        createButton = findViewById(R.id.btn_create);
        // These three clicks reach this activity's onClick, which tells them apart by view id.
        deleteCoverButton.setOnClickListener(this);
        addCoverButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        goodsAdapter = new CreateGoodsAdapter();
        // Goods are laid out four per row.
        GridLayoutManager goodsManager = new GridLayoutManager(this, 4);
        goodsRecycler.setLayoutManager(goodsManager);
        goodsRecycler.setAdapter(goodsAdapter);
        // Seeds the list with one blank Goods, so the grid starts with only the add tile.
        selectedGoods.add(new Goods());
        goodsAdapter.setData(selectedGoods);
        goodsAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Delete removes the item at the clicked position, then notifies the range from
                // that position so later rows rebind with their new positions.
                if (view.getId() == R.id.btn_delete) {
                    goodsAdapter.notifyItemRemoved(position);
                    selectedGoods.remove(position);
                    goodsAdapter.notifyItemRangeChanged(position, goodsAdapter.getItemCount());
                    createButton.setEnabled(canSubmit());
                } else if (view.getId() == R.id.iv_add_shop) {
                    openGoodsList();
                }
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                KeyboardUtils.close(nameInput);
                if (isSelect) {
                    // The labels are the Channel list given in showChannels, so the position maps
                    // back to a Channel whose column id becomes channelId.
                    Channel channel = (Channel) labelsView.getLabels().get(position);
                    if (null != channel) {
                        channelId = channel.getColumnId();
                    } else {
                        channelId = "";
                    }
                    createButton.setEnabled(canSubmit());
                } else {
                    // Deselecting clears channelId, which keeps the create button off until
                    // another channel is chosen.
                    channelId = "";
                    createButton.setEnabled(canSubmit());
                }
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on each keystroke, so the button follows the name field.
                createButton.setEnabled(canSubmit());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passWordLayout.setPwdChangeListener(new PassWordLayout.PwdChangeListener() {
            @Override
            public void onPasswordChanged(String pwd) {
                createButton.setEnabled(canSubmit());
            }

            @Override
            public void onPasswordComplete(String pwd) {
                createButton.setEnabled(canSubmit());
                // The keyboard is closed once the password entry reports it is complete.
                KeyboardUtils.close(nameInput);
            }

            @Override
            public void onPasswordCleared() {
                createButton.setEnabled(canSubmit());
            }
        });
        pwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KeyboardUtils.close(nameInput);
                // Switching on requires a password (mode 0) and shows the entry; switching off
                // sets mode 1 and hides it.
                if (isChecked) {
                    passwordMode = 0;
                    passLayout.setVisibility(View.VISIBLE);
                    passWordLayout.showPassword();
                } else {
                    passwordMode = 1;
                    passWordLayout.hidePassword();
                    passLayout.setVisibility(View.GONE);
                }
                createButton.setEnabled(canSubmit());
            }
        });

        // Focus moves to the name field 500 ms later, through a post on the view itself.
        nameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameInput.requestFocus();
            }
        }, 500);

        initTestViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing here.
        if (resultCode == -1) {
            if (requestCode == 101) {
                if (null != data) {
                    coverPath = data.getStringExtra("CAMEAR_PATH");
                    DebugLog.log("photos", coverPath);
                    coverImage.setPadding(0, 0, 0, 0);
                    coverImage.setImageURI("file://" + coverPath);
                    coverImage.setVisibility(View.VISIBLE);
                    deleteCoverButton.setVisibility(View.VISIBLE);
                    addCoverButton.setVisibility(View.GONE);
                }
            } else if (requestCode == goodsRequestCode) {
                List<Goods> list = (List) data.getSerializableExtra("goods");
                // A non-empty selection replaces the current list, and a blank add tile is
                // appended again at the end.
                if (null != list && !list.isEmpty()) {
                    selectedGoods.clear();
                    selectedGoods.addAll(list);
                    selectedGoods.add(new Goods());
                    goodsAdapter.setData(selectedGoods);
                }
                // If the adapter is left with no items, a blank add tile is restored.
                if (goodsAdapter.getItemCount() <= 0) {
                    selectedGoods.add(new Goods());
                    goodsAdapter.setData(selectedGoods);
                }
            }
            // Runs for every OK result, including request codes other than the two handled above.
            createButton.setEnabled(canSubmit());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_add) {
            openPhotoPicker();
        } else if (id == R.id.btn_delete) {
            coverImage.setVisibility(View.GONE);
            deleteCoverButton.setVisibility(View.GONE);
            addCoverButton.setVisibility(View.VISIBLE);
            // Clearing coverPath makes canSubmit fail, which disables create until a new photo is
            // chosen.
            coverPath = "";
            createButton.setEnabled(canSubmit());
        } else if (id == R.id.btn_create) {
            create(v);
        }
    }

    // The test panel is looked up but always kept hidden.
    private void initTestViews() {
        testLayout = findViewById(R.id.ly_test_view);
        testSwitch = findViewById(R.id.btn_switch_test);
        TextView testSecretText = findViewById(R.id.tv_test_tx_secret);
        TextView testPushURlText = findViewById(R.id.tv_test_push_url);
        testLayout.setVisibility(View.GONE);
    }

    /**
     * Passes the current list, blank add tile included, to the goods picker; the cast works
     * because selectedGoods is an ArrayList. The result returns to onActivityResult under
     * goodsRequestCode.
     */
    public void openGoodsList() {
        Intent intent = new Intent(this, GoodsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", (Serializable) selectedGoods);
        intent.putExtras(bundle);
        startActivityForResult(intent, goodsRequestCode);
    }

    /**
     * Opens the photo picker with request code 101; onActivityResult sets the cover from its
     * result.
     */
    public void openPhotoPicker() {
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.a(1);
        builder.c(true);
        builder.d(true);
        builder.b(false);
        builder.a(true);
        builder.a(4, 5);
        builder.start(this, 101);
    }

    private void startLive(LoginInfo info) {
        // Builds a single push-type model from the login info's live id and push URL, opens the
        // player with it, and finishes this screen, removing it from the back stack.
        TxLiveModel txLiveModel = new TxLiveModel(TxPlayConstants.TYPE_LIVE_PUSH, info.liveId);
        txLiveModel.pushURL = info.pushURL;
        ArrayList<TxLiveModel> liveModels = new ArrayList<>();
        liveModels.add(txLiveModel);
        TxPlayActivity.foword(this, liveModels);
        finish();
    }

    @Override
    public void showChannels(PageBean<Channel> channelPageBean) {
        // The labels keep the Channel objects themselves, which the label listener casts back to
        // Channel; the text shown is the column name.
        List<Channel> list = channelPageBean.getListData();
        labelsView.setLabels(list, new LabelsView.LabelTextProvider<Channel>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Channel bean) {
                return bean.getColumnName();
            }
        });
    }

    @Override
    public void onLoginInfo(LoginInfo info) {
        startLive(info);
    }


    @Override
    public void showUploadedUrls(Map<String, String> urls) {
        // The secret is sent only when the test switch is checked; otherwise an empty string is
        // passed.
        String secret = "";
        if (testSwitch.isChecked()) {
            secret = testSecret;
        }
        // The uploaded cover URL is looked up by the same local path passed to upload in create;
        // commodityIds, liveName and password hold the values create left in them.
        mPresenter.createRoom(secret, commodityIds.toString(), channelId, liveName, passwordMode, password, urls.get(coverPath));
    }
}
