/*
 * Bottom-sheet purchase dialog that lets the user pick one value per specification group, resolves
 * the matching SKU, sets a quantity and then either calls the presenter's buyNow or sends an
 * addToCart parameter map. Goods data arrives through showGoodsDetail, which fills the shared
 * specTypes, skuSpecLists and selectedSpecs state. Each selection from a spec row writes into
 * selectedSpecs and then runs refreshSpecOptions for every group to grey out options no SKU can
 * still reach. refreshSelection then updates the summary text, the price, the image and the
 * quantity limits. The confirm button checks shelf status, the spec choices and the quantity
 * before anything is submitted.
 */
package com.garrilix.mall.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.garrilix.data.GoodSpecificationsModel;
import com.garrilix.data.GoodSpecificationsTypeModel;
import com.garrilix.data.MallGoodDetailData;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.base.PageBean;
import com.garrilix.mall.R;
import com.garrilix.mall.confirm.ConfirmOrderActivity;
import com.garrilix.mall.details.GoodsDetailPresenter;
import com.garrilix.mall.details.GoodsDetailsModel;
import com.garrilix.mall.details.GoodsDetailsPresenter;
import com.garrilix.mall.details.GoodsDetailView;
import com.garrilix.mall.dialog.spec.SpecificationsTypeBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Arguments read in initView are commodityId, addShoppingCart, liveUserId, liveId and
 * discountType. The close, add, reduce and confirm buttons all route to this fragment's onClick.
 */
@Route(path = "/mall/goods/buy")
public class GoodsBuyDialog extends BaseMvpDialogFragment<GoodsDetailPresenter, GoodsDetailView> implements GoodsDetailView {

    //图片
    private YqbSimpleDraweeView imageView;
    //价格
    private TextViewPrice priceView;
    //选择的规格
    private TextView specificationsView;
    //库存
    private TextView inventoryView;
    //关闭按钮
    private ImageView closeButton;
    //规格列表
    private MyRecyclerView specRecyclerView;
    //商品购买数量 提示信息
    private TextView buyNumberView;

    //减少按钮
    private RoundTextView reduceButton;

    //购买的数量
    private TextView numberTextView;

    //增加按钮
    private RoundTextView addButton;

    //确定按钮
    private TextView confirmButton;
    //选中的数量
    private int buyNumber = 1;
    /**
     * Ceiling used by the add button; 5 holds only until refreshSelection resolves a SKU that has
     * stock, and is then replaced by the stock or flash limit.
     */
    private int maxBuyNumber = 5;

    //选中的规格
    private String[] selectedSpecs;
    /**
     * Called from onDestroy, so it fires whenever the fragment is destroyed, not only when the
     * user taps close.
     */
    private DismissListener dismissListener;

    //商品ID
    private String commodityId;
    private String liveId;
    private String liveUserId;

    /**
     * Read with getInt, so a missing argument gives 0, which getDiscountType returns as the string
     * "0".
     */
    private int discountType;
    //加入购物车
    private boolean addToCart;
    //选中的商品 SKU
    private GoodSpecificationsModel selectedSku;
    //商品详情
    private MallGoodDetailData goodsDetail;
    private MultiTypeAdapter specAdapter;
    /**
     * One entry per SKU holding its skuNames; refreshSpecOptions reads entry positions as
     * spec-group indexes, so name order must follow specItemVOList order.
     */
    private List<List<String>> skuSpecLists = new ArrayList<>();
    /**
     * The same list is handed to specAdapter, so the isChoose and selectNum changes made by
     * refreshSpecOptions appear after notifyDataSetChanged.
     */
    private List<GoodSpecificationsTypeModel> specTypes = new ArrayList<>();
    /**
     * Created without a looper argument, so it posts to the thread that builds the fragment.
     */
    private Handler handler = new Handler();

    private void updateNumberText() {
        numberTextView.setText(String.valueOf(buyNumber));
    }

    /**
     * 刷新选中结果
     */
    private void refreshSelection() {
        // Stays null until showGoodsDetail sees a commoditySkuVO, so the summary, price and stock
        // are left as they are until then.
        if (selectedSpecs == null) {
            return;
        }
        // Empty slots are skipped in the summary text but clear isSelectHave, so a SKU lookup
        // happens only when every group has a value.
        boolean isSelectHave = true;
        StringBuilder builder = new StringBuilder();
        for (String selected : this.selectedSpecs) {
            if (!TextUtils.isEmpty(selected)) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append(",");
                }
                builder.append(selected);
            } else {
                isSelectHave = false;
            }

        }
        if (TextUtils.isEmpty(builder.toString())) {
            specificationsView.setText("请选择规则");
        } else {
            specificationsView.setText(builder);
        }
        if (isSelectHave && goodsDetail.commoditySkuVO != null && goodsDetail.commoditySkuVO.skuList != null) {
            // Both arrays are sorted before comparing, so the match ignores order: a selection of
            // {"M","Red"} matches skuNames ["Red","M"].
            String[] selectedSorted = selectedSpecs.clone();
            Arrays.sort(selectedSorted);
            for (GoodSpecificationsModel specificationsModel : goodsDetail.commoditySkuVO.skuList) {
                String[] skuSorted = specificationsModel.skuNames.toArray(new String[0]);
                Arrays.sort(skuSorted);
                if (Arrays.equals(selectedSorted, skuSorted)) {
                    selectedSku = specificationsModel;
                    break;
                }
            }
        } else {
            selectedSku = null;
        }
        if (selectedSku != null) {
            imageView.setImageURI(selectedSku.imgUrl);
            // Under a flash sale (flashStatus 1) the SKU's flashPrice is shown; otherwise its
            // livePrice.
            if (goodsDetail.flashStatus == 1) {
                priceView.setText(String.valueOf(selectedSku.flashPrice));
            } else {
                priceView.setText(String.valueOf(selectedSku.livePrice));
            }
            //库存信息
            if (selectedSku.repository <= 0) {
                // Stock at or below zero locks both quantity buttons and forces buyNumber to 0,
                // which the confirm check then rejects.
                reduceButton.setEnabled(false);
                addButton.setEnabled(false);
                numberTextView.setText("0");
                buyNumber = 0;
            } else {
                reduceButton.setEnabled(true);
                addButton.setEnabled(true);
                if (goodsDetail.flashStatus == 1) {
                    // The limit is the smaller of stock and flashPromotionLimit: stock 8 with
                    // limit 3 gives 3, and stock 2 with limit 3 gives 2.
                    if (selectedSku.repository > goodsDetail.flashPromotionLimit) {
                        maxBuyNumber = goodsDetail.flashPromotionLimit;
                    } else {
                        maxBuyNumber = selectedSku.repository;
                    }
                } else {
                    maxBuyNumber = selectedSku.repository;
                }
                // Every SKU change resets the quantity to 1, dropping any count the user had set.
                buyNumber = 1;
                // Reachable only when flashPromotionLimit is 0 and stock is positive; buyNumber
                // becomes 0 so confirm refuses the order.
                if (maxBuyNumber == 0) {
                    buyNumber = 0;
                }
                updateNumberText();
            }

        }
    }


    @Override
    public void onAddToCartSuccess() {
        // Toasts "added to cart" and closes the dialog.
        ToastUtils.showShort("已加入购物车");
        dismiss();
    }

    @Override
    public String getDiscountType() {
        return String.valueOf(this.discountType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goods_buy;
    }

    @Override
    public String getLiveId() {
        return liveId;
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    protected void initPresenter() {
        // GoodsDetailsModel is built with the host activity, so the dialog must be attached when
        // the presenter is created.
        mPresenter = new GoodsDetailsPresenter(new GoodsDetailsModel(getActivity()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the dialog must be opened with an
        // arguments bundle.
        this.commodityId = bundle.getString("commodityId");
        this.addToCart = bundle.getBoolean("addShoppingCart", false);
        this.liveUserId = getArguments().getString("liveUserId");
        this.liveId = getArguments().getString("liveId");
        this.discountType = getArguments().getInt("discountType");

        imageView = view.findViewById(R.id.iv_image);
        priceView = view.findViewById(R.id.tv_price);
        specificationsView = view.findViewById(R.id.tv_specifications);
        inventoryView = view.findViewById(R.id.tv_inventory);
        closeButton = view.findViewById(R.id.btn_dialog_down);
        specRecyclerView = view.findViewById(R.id.list_specifications);
        View dividingLine = view.findViewById(R.id.line);
        TextView buyNumberHitView = view.findViewById(R.id.tv_buy_number_hit);
        buyNumberView = view.findViewById(R.id.tv_buy_number);
        reduceButton = view.findViewById(R.id.tv_reduce_goods);
        numberTextView = view.findViewById(R.id.tv_goods_number);
        addButton = view.findViewById(R.id.tv_add_goods);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // Stock text is always hidden here and no code shown sets it visible again.
        inventoryView.setVisibility(View.GONE);

        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        specAdapter = new MultiTypeAdapter();
        specAdapter.register(GoodSpecificationsTypeModel.class, new SpecificationsTypeBinder(new SpecificationsTypeBinder.OnSpecificationSelectListener() {
            @Override
            public void onSpecificationSelected(int position, String selectColumn) {
                // position is the spec-group index and selectColumn is the chosen option name, so
                // this slot of selectedSpecs is replaced.
                selectedSpecs[position] = selectColumn;
                //重计算规格
                for (int i = 0; i < specTypes.size(); i++) {
                    // Every group is recomputed, not just the tapped one, because a choice in one
                    // group narrows which options stay reachable in all the others.
                    refreshSpecOptions(i, specTypes.get(i));
                }
                //刷新数据
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted rather than called directly, so the adapter refresh runs after
                        // this selection callback has returned.
                        specAdapter.notifyDataSetChanged();
                    }
                });
                // Runs after the options are recomputed, so the summary, price and stock reflect
                // the new selection.
                refreshSelection();
            }
        }));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        specRecyclerView.setLayoutManager(manager);
        specRecyclerView.setAdapter(specAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add_goods) {
            // Stops at maxBuyNumber and toasts the purchase limit, so a flash-sale SKU with limit
            // 3 cannot go past 3.
            if (buyNumber < maxBuyNumber) {
                buyNumber++;
                updateNumberText();
            } else {
                ToastUtils.showShort("已达到购买上限");
            }
        } else if (v.getId() == R.id.tv_reduce_goods) {
            // Never goes below 1 through this button; 0 comes only from refreshSelection.
            if (buyNumber > 1) {
                buyNumber--;
                updateNumberText();
            }

        } else if (v.getId() == R.id.btn_dialog_down) {
            this.dismiss();
        } else if (v.getId() == R.id.btn_confirm) {

            // Does nothing until showGoodsDetail has supplied data.
            if (goodsDetail == null) {
                return;
            }
            if (goodsDetail.isShelves != 1) {
                ToastUtils.showShort("商品已下架,请挑选其它商品");
                return;
            }
            boolean isSpecifications = true;
            StringBuilder builder = new StringBuilder();
            // Goods without spec groups leave selectedSpecs null, so isSpecifications stays true
            // and they pass the spec check.
            if (selectedSpecs != null) {
                for (String spec : selectedSpecs) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(spec)) {
                        builder.append(spec);
                    } else {
                        isSpecifications = false;
                    }
                }
            }

            // Stays empty when no SKU has been resolved, which is allowed for goods with no spec
            // groups.
            String tempSpecId = "";


            //增加SKUID
            if (selectedSku != null) {
                tempSpecId += selectedSku.skuId;
            }
            if (!isSpecifications) {
                ToastUtils.showShort("请选择规格.");
                return;
            }

            if (buyNumber <= 0) {
                ToastUtils.showShort("购买的数量不能为0.");
                return;
            }

            // A true addShoppingCart argument calls buyNow with the SKU id and count; false sends
            // the map below through addToCart. Either way an empty liveUserId falls back to the
            // anchor's user id.
            if (addToCart) {
                // 加入购物车
                mPresenter.buyNow(goodsDetail.commodityId, tempSpecId, buyNumber, liveId, TextUtils.isEmpty(liveUserId) ? goodsDetail.anchorUserId : liveUserId);
            } else {
                // The specification value joins the chosen names with spaces, while the on-screen
                // summary joins them with commas.
                Map<String, String> param = new HashMap();
                param.put("commodityId", String.valueOf(goodsDetail.commodityId));
                param.put("livePrice", String.valueOf(goodsDetail.livePrice));
                param.put("commodityName", goodsDetail.commodityName);
                param.put("specification", builder.toString());
                param.put("liveUserId", TextUtils.isEmpty(liveUserId) ? goodsDetail.anchorUserId : liveUserId);
                param.put("amount", String.valueOf(buyNumber));
                param.put("liveId", liveId);
                param.put("tempSpecId", tempSpecId);
                mPresenter.addToCart(param);
            }
        }
    }

    @Override
    public void share(String imgUrl) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; the listener is optional.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    @Override
    public String getCommodityId() {
        return commodityId;
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void showGoodsDetail(MallGoodDetailData mallGoodsItem) {
        // Clears the SKU name lists before rebuilding them; a null detail returns early with
        // goodsDetail set to null, so confirm does nothing afterwards.
        skuSpecLists.clear();
        this.goodsDetail = mallGoodsItem;
        if (goodsDetail == null) {
            return;
        }
        imageView.setImageURI(mallGoodsItem.thumbnail);
        priceView.setText(String.valueOf(mallGoodsItem.livePrice));
        if (goodsDetail.commoditySkuVO != null) {
            // One slot per spec group, all null at first, so no option counts as selected yet.
            selectedSpecs = new String[goodsDetail.commoditySkuVO.specItemVOList.size()];
            specTypes.addAll(goodsDetail.commoditySkuVO.specItemVOList);
            List<GoodSpecificationsModel> skuList = goodsDetail.commoditySkuVO.skuList;
            //库存sku筛选
            if (skuList != null) {
                for (GoodSpecificationsModel model : skuList) {
                    // Each SKU's skuNames list is stored as is; refreshSpecOptions only reads it.
                    skuSpecLists.add(model.skuNames);
                }
            }
            //规格筛选
            for (int i = 0; i < specTypes.size(); i++) {
                // First pass with nothing selected, so each option is enabled only if at least one
                // SKU uses it in that group.
                refreshSpecOptions(i, specTypes.get(i));
            }
            specAdapter.setItems(specTypes);
            //单规格 默认选中
            if (selectedSpecs != null && selectedSpecs.length == 1) {
                if (specTypes.get(0) != null && specTypes.get(0).list != null && specTypes.get(0).list.size() > 0) {
                    // With a single spec group the first option is picked automatically, and the
                    // same recompute, refresh and summary steps as a user tap follow.
                    selectedSpecs[0] = specTypes.get(0).list.get(0).name;
                    //规格筛选
                    for (int i = 0; i < specTypes.size(); i++) {
                        refreshSpecOptions(i, specTypes.get(i));
                    }
                    //刷新数据
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            specAdapter.notifyDataSetChanged();
                        }
                    });
                    refreshSelection();
                }
            }
        }
        if (buyNumberView != null) {
            // The limit note shows only during a flash sale; otherwise it is hidden.
            if (mallGoodsItem.flashStatus == 1) {
                buyNumberView.setVisibility(View.VISIBLE);
                buyNumberView.setText("单件商品限购" + mallGoodsItem.flashPromotionLimit + "件");
            } else {
                buyNumberView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks which options in group `current` stay reachable given the choices in the other groups.
     * Example: groups Color and Size, SKUs [Red,S], [Red,M] and [Blue,S], with Blue chosen; for
     * Size only [Blue,S] survives, so S is enabled and M is disabled. For Color, Size is unset, so
     * Red and Blue both stay enabled. It also sets selectNum to the index of the current choice.
     */
    private void refreshSpecOptions(int current, GoodSpecificationsTypeModel typeModel) {
        //禁用的组合
        List<List<String>> disableKeys = new ArrayList<>();
        //可以选择的所有组合
        List<List<String>> enableKeys = new ArrayList<>();
        // Works on a copy so that removing blocked combinations leaves skuSpecLists unchanged.
        enableKeys.addAll(skuSpecLists);
        //遍历可以选择的所有组合
        for (int i = 0; i < enableKeys.size(); i++) {
            List<String> keys = enableKeys.get(i);
            //遍历选择的规格
            for (int c = 0; c < selectedSpecs.length; c++) {
                //忽略当前选择项
                if (c == current) {
                    continue;
                }
                String tmpName = "";
                // A SKU with fewer names than spec groups is read as "" for the missing positions,
                // so any choice in such a group blocks it.
                if (c < keys.size()) {
                    tmpName = keys.get(c);
                }
                // A SKU is blocked when another group has a non-empty choice that differs from the
                // SKU's name at that position; unset groups block nothing.
                if (!TextUtils.equals(selectedSpecs[c], tmpName) && !TextUtils.isEmpty(selectedSpecs[c])) {
                    disableKeys.add(enableKeys.get(i));
                }
            }
        }
        //移除禁用的规格组合
        enableKeys.removeAll(disableKeys);

        // Collects the names at position `current` from every SKU still allowed; duplicates are
        // harmless because only contains is used.
        ArrayList<String> enableColumns = new ArrayList<>();
        for (int i = 0; i < enableKeys.size(); i++) {
            List<String> spec = enableKeys.get(i);
            if (current < spec.size()) {
                enableColumns.add(spec.get(current));
            }
        }
        //重新设置可以选择的规格
        for (int i = 0; i < typeModel.list.size(); i++) {
            // isChoose is rewritten for every option each time, so options blocked earlier become
            // selectable again once the conflicting choice is cleared.
            if (!enableColumns.contains(typeModel.list.get(i).name)) {
                specTypes.get(current).list.get(i).isChoose = false;
            } else {
                specTypes.get(current).list.get(i).isChoose = true;
            }
        }

        // Reset to -1 so that a group with no current choice, or one whose name is absent from the
        // list, shows no highlighted option.
        specTypes.get(current).selectNum = -1;
        //重新设置选择的规格
        for (int i = 0; i < specTypes.get(current).list.size(); i++) {
            if (TextUtils.equals(specTypes.get(current).list.get(i).name, selectedSpecs[current])) {
                specTypes.get(current).selectNum = i;
                break;
            }
        }
    }

    @Override
    public void showRecommendGoods(PageBean<MallGoodsItem> pageBean) {

    }

    @Override
    public void showCartCount(int count) {

    }


    @Override
    public void openConfirmOrder(SubmitShopCartListData submitShopCartListData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", submitShopCartListData);
        // Puts the serializable order data under the key "data" and starts ConfirmOrderActivity
        // with it.
        ActivityNavigator.startActivityWithBundle(ConfirmOrderActivity.class, bundle);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
