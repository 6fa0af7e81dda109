/*
 * Shows the shopping cart as a list of shops, each holding goods, and lets the user select goods,
 * change quantities, delete them and check out. Taps change the selection flags on the models in
 * cartList in place, and refreshSummary then recomputes the total price, the selected count and
 * the select-all box from those flags. Requests that change the cart go to the presenter as JSON
 * built from the chosen goods, and their results come back through the ShoppingCartView methods,
 * which edit cartList and notify the adapter. An edit mode, toggled from the title bar, swaps the
 * price and settlement controls for a delete button.
 */
package com.garrilix.mall.shopping;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.titlebar.TitleBarBuilder;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.garrilix.data.CartSubmitE;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.MallShopCartData;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.event.AppEventModel;
import com.garrilix.mall.R;
import com.garrilix.mall.confirm.ConfirmOrderActivity;
import com.garrilix.mall.dialog.PromptBaseDialog;
import com.garrilix.mall.shopping.binder.CartGroupBinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
@Route(path = "/mall/shopping/cart/fragment")
public class MallShoppingCartFragment extends BaseMvpFragment<ShoppingCartPresenter, ShoppingCartView> implements ShoppingCartView, MultiTypeBinder.OnItemClickListener, MultiTypeBinder.ItemClickListener {

    private TitleBar titleBar;
    /**
     * Whether the title bar shows its back icon; read from the "isShowBack" argument and false
     * when that argument is absent.
     */
    private boolean showBack;
    /**
     * True while the title bar's right button reads 完成; in this state refreshEditMode shows the
     * delete button instead of the price block and settlement button.
     */
    private boolean editMode;
    private RecyclerView recyclerView;

    private CheckBox selectAllBox;
    private TextView combinedPrice;
    private TextView freeShippingLabel;
    private TextView settlementButton;
    private LinearLayout priceLayout;
    private RoundTextView deleteButton;

    private MultiTypeAdapter adapter;
    /**
     * The fragment's working cart data, also given to the adapter in showCartList; selection and
     * removal code edits these models in place and then notifies the adapter.
     */
    private List<MallShopCartData> cartList = new ArrayList<>();
    /**
     * Sum of livePrice times amount over the selected goods, rebuilt from zero on each
     * refreshSummary call.
     */
    private double totalPrice = 0d;
    private ConstraintLayout contentView;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_shopping_cart;
    }

    /**
     * Returns null until initView has looked up contentView.
     */
    @Override
    protected Object getPageStateView() {
        return contentView;
    }

    /**
     * Depends on initView having built titleBar first.
     */
    @Override
    protected View getTitleBar() {
        return titleBar.getView();
    }

    @Override
    protected void initData() {
        super.initData();
        // initView reads showBack to show or hide the back icon, so it has to be set here before
        // that happens.
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("isShowBack", false);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopCartPresenter(new ShopCartModel(getActivity()));
    }

    @Override
    protected void initView(View rootView) {
        LinearLayout layout_page = rootView.findViewById(R.id.layout_page);
        TitleBarBuilder builder = new TitleBarBuilder(getActivity(), layout_page);

        builder.setLeftIconRes(com.valravex.yqb.common.R.mipmap.ic_back_black);
        builder.setBackgroundColor(getResources().getColor(com.valravex.yqb.common.R.color.white));

        titleBar = builder.build();
        titleBar.setTitle("购物车");

        titleBar.setRightText("编辑");
        // Each tap flips editMode, relabels the button between 编辑 and 完成 and swaps the bottom
        // controls; nothing here clears the selection, so it carries across the switch.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                if (editMode) {
                    titleBar.setRightText("完成");
                } else {
                    titleBar.setRightText("编辑");
                }
                refreshEditMode();
            }
        });
        // When the fragment is hosted by MallShoppingCartActivity the argument is true; otherwise
        // the icon stays hidden unless the caller passes the flag.
        titleBar.setLeftIconVisibility(showBack ? View.VISIBLE : View.GONE);
        super.initView(rootView);

        contentView = rootView.findViewById(R.id.cy_content_view);
        // 全选
        selectAllBox = rootView.findViewById(R.id.cb_all);
        // 合计(即总价)
        combinedPrice = rootView.findViewById(R.id.tv_combined);
        // 免运费标签
        freeShippingLabel = rootView.findViewById(R.id.tv_free_shipping);
        // 结算(选中商品）
        settlementButton = rootView.findViewById(R.id.btn_settlement);
        // 价格布局
        priceLayout = rootView.findViewById(R.id.ly_price);
        // 删除
        deleteButton = rootView.findViewById(R.id.btn_delete_goods);
        // 商品列表
        recyclerView = rootView.findViewById(R.id.recyclerView);

        settlementButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        adapter = new MultiTypeAdapter();
        // Each shop is one row drawn by CartGroupBinder, and this fragment receives both its item
        // clicks and its child-view clicks.
        adapter.register(MallShopCartData.class, new CartGroupBinder(this, this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // refreshSummary calls setChecked on this box, which fires this listener too; only
                // real presses go on, so recomputing the summary never selects or clears every
                // item by itself.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (cartList != null && cartList.size() > 0) {
                    // Every shop takes the box state, but only goods whose isShelves equals 1 do;
                    // other goods keep their flag, so after selecting all with such goods
                    // unselected, refreshSummary unchecks the box again.
                    for (MallShopCartData model : cartList) {
                        model.isSelected = selectAllBox.isChecked();
                        if (model != null) {
                            List<MallShopCarGoodsModel> trolleys = model.trolleys;
                            if (trolleys != null && trolleys.size() > 0) {
                                for (MallShopCarGoodsModel goodsModel : model.trolleys) {
                                    if (goodsModel.isShelves == 1) {
                                        goodsModel.isSelected = selectAllBox.isChecked();
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                refreshSummary();
            }
        });

        // Runs once on the still-empty list: unchecks the box, shows ¥0.0 and 结算(0), and shows the
        // empty-cart page if a state manager exists.
        refreshSummary();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_settlement) {
            // One CartSubmitE is built per shop that has at least one selected good with isShelves
            // equal to 1; a shop whose goods are all unselected adds nothing.
            List<CartSubmitE> submitList = new ArrayList<>();
            if (cartList != null && cartList.size() > 0) {
                for (MallShopCartData model : cartList) {
                    if (model != null) {
                        List<MallShopCarGoodsModel> trolleys = model.trolleys;
                        if (trolleys != null && trolleys.size() > 0) {
                            CartSubmitE submitE = new CartSubmitE();
                            List<CartSubmitE.CommoditysBean> commoditys = new ArrayList<>();
                            boolean hasChecked = false;
                            for (MallShopCarGoodsModel goodsModel : model.trolleys) {
                                // Selected goods with any other isShelves value are left out of
                                // the order, although refreshSummary still counts them.
                                if (goodsModel.isSelected && goodsModel.isShelves == 1) {
                                    CartSubmitE.CommoditysBean commoditysBean = new CartSubmitE.CommoditysBean();
                                    commoditysBean.amount = goodsModel.amount;
                                    commoditysBean.commodityId = goodsModel.commodityId;
                                    commoditysBean.anchorUserId = goodsModel.anchorUserId;
                                    commoditysBean.tempSpecId = goodsModel.tempSpecId;
                                    commoditysBean.discountType = goodsModel.discountType;
                                    commoditysBean.liveId = goodsModel.liveId;
                                    commoditysBean.shareId = goodsModel.shareId;
                                    commoditys.add(commoditysBean);
                                    hasChecked = true;
                                }
                            }
                            if (hasChecked) {
                                submitE.businessName = model.name;
                                submitE.supplierId = model.supplierId;
                                submitE.commoditys = commoditys;
                                submitList.add(submitE);
                            }
                        }
                    }
                }
            }

            if (submitList.size() > 0) {
                // The whole list is sent as one JSON array string, for example a two-element array
                // when goods from two shops are selected; an empty selection only shows a toast.
                mPresenter.submitOrder(new Gson().toJson(submitList));
            } else {
                ToastUtils.showShort("你还没有选择任何商品");
            }
        } else if (v.getId() == R.id.btn_delete_goods) {
            // The request carries "list" and "type" 1; the array is attached before it is filled,
            // and the later array.put calls still appear in it because jsonObject holds the array
            // itself.
            final JSONObject jsonObject = new JSONObject();
            final JSONArray array = new JSONArray();
            try {
                jsonObject.put("list", array);
                jsonObject.put("type", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int deleteSize = 0;
            if (cartList != null && cartList.size() > 0) {
                for (MallShopCartData model : cartList) {
                    if (model != null && model.trolleys != null && model.trolleys.size() > 0) {
                        for (MallShopCarGoodsModel goodsModel : model.trolleys) {
                            // Every selected good counts here whatever its isShelves value, and
                            // tempSpecId is sent only when it is positive.
                            if (goodsModel.isSelected) {
                                deleteSize++;
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("commodityId", goodsModel.commodityId);
                                    if (goodsModel.tempSpecId > 0) {
                                        object.put("tempSpecId", goodsModel.tempSpecId);
                                    }
                                    object.put("anchorUserId", goodsModel.anchorUserId);
                                    object.put("number", goodsModel.amount);
                                    object.put("shareId", goodsModel.shareId);
                                    array.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // Example: three selected goods give the prompt 确认将这3个宝贝删除吗？ and, on confirm, one
            // request listing all three.
            if (deleteSize > 0) {
                final PromptBaseDialog dialog = new PromptBaseDialog(getActivity());
                dialog.setTitle("确认删除");
                dialog.setDescribe("确认将这" + deleteSize + "个宝贝删除吗？");
                dialog.showPopupWindow();
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Both positions are -1, the values onItemsRemoved treats as removing
                        // every selected shop and good instead of a single item.
                        mPresenter.deleteCartItem(jsonObject, -1, -1);
                    }
                });
            } else {
                ToastUtils.showShort("请选择需要删除的商品");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume only when the fragment is not inside MallShoppingCartActivity, a
        // presenter exists and the fragment is user-visible; inside that activity this reload is
        // skipped.
        if (!(getActivity() instanceof MallShoppingCartActivity) && mPresenter != null && getUserVisibleHint()) {
            mPresenter.onLoadData();
        }
    }

    @Override
    public void showCartList(List<MallShopCartData> cartList) {
        // Replaces the contents instead of the list object, so the adapter and the other methods
        // go on using the same cartList; a null argument leaves it empty.
        this.cartList.clear();
        if (cartList != null) {
            this.cartList.addAll(cartList);
        }
        adapter.setItems(this.cartList);
        // An empty result shows the empty-cart page with its own message and image.
        if (this.cartList == null || this.cartList.size() == 0) {
            if (mStatePageManager != null) {
                mStatePageManager.showEmpty("购物车空空如也，快去加购吧～", R.mipmap.ic_empty_cart);
            }
        }
        refreshSummary();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChildClick(View view, int groupPosition) {
        // 视图的 tag 保存所在店铺在列表中的位置
        int position = -1;
        // A missing or non-Integer tag leaves position at -1, which every range check below
        // rejects.
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            position = (Integer) view.getTag();
        }

        // Goods checkbox: position is the shop's index and groupPosition is the good's index
        // inside that shop.
        if (view.getId() == R.id.cb_goods) {
            if (position >= 0 && position < cartList.size()) {
                MallShopCartData groupModel = cartList.get(position);
                if (groupModel != null && groupModel.trolleys != null && groupPosition < groupModel.trolleys.size()) {
                    // Goods whose isShelves is not 1 ignore the tap and keep their earlier flag.
                    if (groupModel.trolleys.get(groupPosition).isShelves == 1) {
                        groupModel.trolleys.get(groupPosition).isSelected = ((CheckBox) view).isChecked();
                    }
                    // The shop box is checked only when every good in it is selected; for example,
                    // two of three selected leaves it unchecked.
                    boolean isAllSelected = true;
                    for (MallShopCarGoodsModel model : groupModel.trolleys) {
                        if (!model.isSelected) {
                            isAllSelected = false;
                            break;
                        }
                    }
                    groupModel.isSelected = isAllSelected;
                }
                adapter.notifyItemChanged(position);
            }
            refreshSummary();
        } else if (view.getId() == R.id.tv_delete) {
            // A single delete sends type 1 with one entry and the real shop and good positions, so
            // onItemsRemoved drops just that good, and the shop too if it becomes empty.
            if (position >= 0 && position < cartList.size()) {
                MallShopCartData groupModel = cartList.get(position);
                if (groupModel != null && groupModel.trolleys != null && groupPosition < groupModel.trolleys.size()) {
                    final JSONObject jsonObject = new JSONObject();
                    final JSONArray array = new JSONArray();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("commodityId", groupModel.trolleys.get(groupPosition).commodityId);
                        if (groupModel.trolleys.get(groupPosition).tempSpecId > 0) {
                            object.put("tempSpecId", groupModel.trolleys.get(groupPosition).tempSpecId);
                        }
                        object.put("anchorUserId", groupModel.trolleys.get(groupPosition).anchorUserId);
                        object.put("number", groupModel.trolleys.get(groupPosition).amount);
                        object.put("shareId", groupModel.trolleys.get(groupPosition).shareId);
                        array.put(object);
                        jsonObject.put("list", array);
                        jsonObject.put("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.deleteCartItem(jsonObject, position, groupPosition);
                }
            }
        } else if (view.getId() == R.id.cy_item_view) {
            // Opens the goods details page; ids are passed as strings, and liveUserId carries the
            // good's anchorUserId.
            if (position >= 0 && position < cartList.size()) {
                MallShopCartData groupModel = cartList.get(position);
                if (groupModel != null && groupModel.trolleys != null && groupPosition < groupModel.trolleys.size()) {
                    int id = groupModel.trolleys.get(groupPosition).commodityId;

                    Bundle bundle = new Bundle();
                    bundle.putString("commodityId", String.valueOf(id));
                    bundle.putString("liveUserId", String.valueOf(groupModel.trolleys.get(groupPosition).anchorUserId));
                    bundle.putString("liveId", String.valueOf(groupModel.trolleys.get(groupPosition).liveId));
                    // discountType is passed as an int only when it is non-empty, so a non-empty
                    // value must be a decimal integer for Integer.parseInt.
                    if (!TextUtils.isEmpty(groupModel.trolleys.get(groupPosition).discountType)) {
                        bundle.putInt("discountType", Integer.parseInt(groupModel.trolleys.get(groupPosition).discountType));
                    }
                    ActivityNavigator.navigateToPathWithBundle("/mall/goods/details", bundle);
                }
            }
        } else if (view.getId() == R.id.cb_store_all) {
            // Shop checkbox: unlike the other cases, groupPosition itself is the shop's index and
            // the view tag is not used.
            if (groupPosition >= 0 && groupPosition < cartList.size()) {
                MallShopCartData groupModel = cartList.get(groupPosition);
                CheckBox checkBox = (CheckBox) view;
                groupModel.isSelected = checkBox.isChecked();
                if (groupModel != null) {
                    List<MallShopCarGoodsModel> trolleys = groupModel.trolleys;
                    if (trolleys != null && trolleys.size() > 0) {
                        for (MallShopCarGoodsModel goodsModel : groupModel.trolleys) {
                            // Only goods with isShelves equal to 1 follow the shop box.
                            if (goodsModel.isShelves == 1) {
                                goodsModel.isSelected = checkBox.isChecked();
                            }
                        }
                    }
                }
                adapter.notifyItemChanged(groupPosition);
            }
            refreshSummary();
        } else if (view.getId() == R.id.tv_reduce || view.getId() == R.id.tv_add) {
            // Minus and plus both send number 1; minus uses type 3 and plus type 2, the same
            // values onQuantityChanged checks as its state.
            if (position >= 0 && position < cartList.size()) {
                MallShopCartData groupModel = cartList.get(position);
                if (groupModel != null && groupModel.trolleys != null && groupPosition < groupModel.trolleys.size()) {
                    final JSONObject jsonObject = new JSONObject();
                    final JSONArray array = new JSONArray();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("commodityId", groupModel.trolleys.get(groupPosition).commodityId);
                        if (groupModel.trolleys.get(groupPosition).tempSpecId > 0) {
                            object.put("tempSpecId", groupModel.trolleys.get(groupPosition).tempSpecId);
                        }
                        object.put("anchorUserId", groupModel.trolleys.get(groupPosition).anchorUserId);
                        if (view.getId() == R.id.tv_reduce) {
                            object.put("number", 1);
                            jsonObject.put("type", 3);
                        } else {
                            object.put("number", 1);
                            jsonObject.put("type", 2);
                        }
                        array.put(object);
                        jsonObject.put("list", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The quantity change also goes through deleteCartItem, with the good's real
                    // shop and item positions.
                    mPresenter.deleteCartItem(jsonObject, position, groupPosition);
                }
            }
        }
    }

    @Override
    public void onItemsRemoved(int groupPosition, int childPosition) {
        // Negative positions mean a bulk delete of everything selected; otherwise one good is
        // removed by its index.
        if (cartList != null) {
            if (groupPosition < 0 || childPosition < 0) {
                // Walks backwards so that removing index i never shifts entries not yet visited; a
                // selected shop is removed whole, while other shops lose only their selected
                // goods.
                for (int i = cartList.size() - 1; i >= 0; i--) {
                    if (cartList.get(i).isSelected) {
                        cartList.remove(i);
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, cartList.size());
                    } else {
                        List<MallShopCarGoodsModel> trolleys = cartList.get(i).trolleys;
                        if (trolleys != null && trolleys.size() > 0) {
                            for (int j = trolleys.size() - 1; j >= 0; j--) {
                                if (trolleys.get(j).isSelected) {
                                    trolleys.remove(j);
                                }
                            }
                        }
                    }
                }
                // Refreshes every row, since goods inside the remaining shops may also have been
                // taken out.
                adapter.notifyDataSetChanged();
            } else {
                // Removes the good first, then the shop too if no goods are left; for example,
                // deleting the last good of the shop at index 2 removes that row and renumbers the
                // rows after it.
                if (cartList.size() > groupPosition && cartList.get(groupPosition).trolleys.size() > childPosition) {
                    cartList.get(groupPosition).trolleys.remove(childPosition);
                    adapter.notifyItemChanged(groupPosition);
                }
                if (cartList.size() > groupPosition && (cartList.get(groupPosition).trolleys == null || cartList.get(groupPosition).trolleys.size() == 0)) {
                    cartList.remove(groupPosition);
                    adapter.notifyItemRemoved(groupPosition);
                    adapter.notifyItemRangeChanged(groupPosition, cartList.size());
                }
            }

            refreshSummary();
        }
        // Posts SHOPPING_CART_DELETE on the default EventBus on every call, even when cartList is
        // null or nothing was removed.
        EventBus.getDefault().post(new AppEventModel("SHOPPING_CART_DELETE"));
    }

    @Override
    public void onQuantityChanged(int state, int groupPosition, int childPosition) {
        // State 3 lowers the good's amount by one and state 2 raises it by one, so an amount of 2
        // becomes 1 or 3; other states change nothing but still refresh. The positions are used
        // without checks, so they must be valid indices.
        if (state == 3) {
            cartList.get(groupPosition).trolleys.get(childPosition).amount -= 1;
        } else if (state == 2) {
            cartList.get(groupPosition).trolleys.get(childPosition).amount += 1;
        }
        adapter.notifyDataSetChanged();
        refreshSummary();
    }

    @Override
    public void showLoadError(int code, String msg) {
        // Shows the network-error page; the code and message are not displayed.
        if (mStatePageManager != null) {
            mStatePageManager.showEmpty("网络加载失败~", R.mipmap.ic_error_network);
        }
    }

    @Override
    public void openConfirmOrder(SubmitShopCartListData submitData) {
        Bundle bundle = new Bundle();
        // ConfirmOrderActivity receives the result as the Serializable "data" extra.
        bundle.putSerializable("data", submitData);
        ActivityNavigator.startActivityWithBundle(ConfirmOrderActivity.class, bundle);
    }

    /**
     * Edit mode hides the price block and settlement button and shows delete; leaving edit mode
     * reverses this.
     */
    private void refreshEditMode() {
        if (editMode) {
            priceLayout.setVisibility(View.GONE);
            settlementButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            settlementButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void refreshSummary() {
        // Everything is recomputed from the flags, and each call starts at zero, so repeated calls
        // never count twice.
        totalPrice = 0;
        boolean isAllSelected = false;
        boolean hasChecked = false;
        int checkedCount = 0;

        if (cartList != null && cartList.size() > 0) {
            // Starts true only for a non-empty list and turns false at the first unselected good;
            // shops without goods don't affect it, and an empty list leaves the box unchecked.
            isAllSelected = true;
            for (MallShopCartData groupModel : cartList) {
                if (groupModel != null) {
                    List<MallShopCarGoodsModel> trolleys = groupModel.trolleys;
                    if (trolleys != null && trolleys.size() > 0) {
                        for (MallShopCarGoodsModel goodsModel : groupModel.trolleys) {
                            if (goodsModel.isSelected) {
                                hasChecked = true;
                                checkedCount += 1;
                                // Each selected good adds livePrice multiplied by its amount
                                // through NumberFormatUtil, with the running total as the second
                                // operand.
                                totalPrice = NumberFormatUtil.add2(NumberFormatUtil.multiply2(goodsModel.livePrice, goodsModel.amount), totalPrice);
                            } else {
                                isAllSelected = false;
                            }
                        }
                    }
                }
            }
        }
        // This setChecked call also reaches the select-all listener, which ignores it because the
        // box is not pressed.
        selectAllBox.setChecked(isAllSelected);

        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("合计： ", getActivity());
        spanBuilder.append("¥");
        spanBuilder.setForegroundColor(getResources().getColor(R.color._f5323c));
        // The total is printed with String.valueOf, so zero shows as ¥0.0.
        spanBuilder.append(String.valueOf(totalPrice));
        spanBuilder.setForegroundColor(getResources().getColor(R.color._f5323c));
        SpannableStringBuilder builder = spanBuilder.build();

        combinedPrice.setText(builder);

        // The free-shipping label shows whenever at least one good is selected.
        freeShippingLabel.setVisibility(hasChecked ? View.VISIBLE : View.GONE);

        // Counts goods, not units: two selected goods with amounts 3 and 1 show 结算(2).
        settlementButton.setText("结算(" + checkedCount + ")");

        // An empty cart shows the empty-cart page; otherwise the loading page is hidden.
        if (cartList == null || cartList.size() == 0) {
            if (mStatePageManager != null) {
                mStatePageManager.showEmpty("购物车空空如也，快去加购吧～", R.mipmap.ic_empty_cart);
            }
        } else {
            hidePageLoading();
        }
    }
}
