/*
 * Order-confirmation screen that receives a SubmitShopCartListData under the "data" key. It lists
 * the supplier groups, adds up their item counts, shows the payable amount and lets the user pick
 * a shipping address. On submit it flattens every group's goods into one SubmitOrderJson,
 * serializes it with Gson and passes it to the presenter. When the presenter returns an order
 * number, the pay dialog opens. The payment result comes back as a WxPayEvent over EventBus, which
 * the activity registers for in onCreate and leaves in onDestroy. Submission is refused while no
 * accepted address is held.
 */
package com.garrilix.mall.confirm;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.NumberFormatUtil;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.TextViewPrice;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.garrilix.data.Address;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.OrderNumberE;
import com.garrilix.data.OrderSettlementE;
import com.garrilix.data.ShippingE;
import com.garrilix.data.SubmitOrderJson;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.event.PlayEvent;
import com.garrilix.data.event.PlayEventKey;
import com.garrilix.data.event.WxPayEvent;
import com.garrilix.mall.R;
import com.garrilix.mall.confirm.binder.OrderTitleBinder;
import com.garrilix.mall.confirm.dialog.ConfirmOrderPayDialog;
import com.garrilix.mall.confirm.state.PayStateActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderPresenter, ConfirmOrderView> implements ConfirmOrderView {
    /**
     * Request code for the address picker started from onClick; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int ADREES_REQUEST_CODEID =10010;
    private ImageView addressIcon;
    private TextView contactName ;
    private TextView contactPhone ;
    private TextView addressText ;
    private TextViewPrice priceView;
    private TextView noAddressText ;
    private RecyclerView goodsList;
    private ConstraintLayout addressLayout ;
    private TextView statisticsText;
    private TextView submitButton;
    private MultiTypeAdapter goodsAdapter ;
    private SubmitShopCartListData cartData;
    /**
     * This field is non-null only after showShipping has accepted an address that has a province,
     * a contact and a phone. The submit branch checks it, and the payment-success path passes it
     * on.
     */
    private ShippingE shipping;

    /**
     * Fills the goods list and the summary from cartData, and does nothing when no cart data
     * arrived. It must run after initView has found the views and created goodsAdapter.
     */
    private void bindOrder(){
        if (cartData!=null){
            goodsAdapter.setItems(cartData.commodityList);
            int totalGoodNumber=0;
            List<OrderSettlementE> list = cartData.commodityList;
            if (list!=null&&list.size()>0){
                for (OrderSettlementE order : cartData.commodityList) {
                    // Each group's totalAmount is added to the running count with NumberFormatUtil
                    // and turned back into an int. For example, groups with totals 2 and 3 produce
                    // the text "共5件，".
                    totalGoodNumber = NumberFormatUtil.toInt(NumberFormatUtil.add2(order.totalAmount,totalGoodNumber));
                }
            }
            SpanTextUtil.SpanBuilder builder = SpanTextUtil.newBuilder("共"+totalGoodNumber+"件，", this);
            builder.append("应付金额:");
            builder.setForegroundColor(getResources().getColor(R.color._222222));
            builder.append("¥");
            builder.setForegroundColor(getResources().getColor(R.color._f5323c));
            builder.append(String.valueOf(cartData.allCommoditySum));
            builder.setForegroundColor(getResources().getColor(R.color._f5323c));
            SpannableStringBuilder  spanTextBuilder = builder.build();
            statisticsText.setText(spanTextBuilder);
            // The price view shows the same allCommoditySum that the summary shows and that
            // submission sends as paymentMoney.
            priceView.setText(String.valueOf(cartData.allCommoditySum));
            //初始化地址
            showShipping(cartData.shipping);
        }
    }

    @Override
    public void showError(int code,String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Without a bundle, cartData stays null, and bindOrder then leaves the list and summary
        // unset.
        if (bundle!=null)
            cartData = (SubmitShopCartListData)bundle.getSerializable("data");
    }

    @Override
    protected void initPresenter() {
        // The model is built with this activity as its Context, and the presenter sends its
        // network call through that model.
        mPresenter = new ConfirmOrderPresenterImpl(new ConfirmOrderModel(this));
    }

    @Override
    protected void initTitle(TitleBar bar) {
        bar.setTitle("确认订单");
    }

    @Override
    protected void initView() {
        super.initView();
        addressIcon = findViewById(R.id.iv_address);
        contactName = findViewById(R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        contactPhone = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        noAddressText = findViewById(R.id.tv_no_address);
        goodsList = findViewById(R.id.list_goods);
        ConstraintLayout bottomLayout = findViewById(R.id.cy_bottom);
        addressLayout = findViewById(R.id.cy_address);
        statisticsText = findViewById(R.id.tv_statistical);
        submitButton = findViewById(R.id.btn_submit_orders);
        submitButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        goodsAdapter = new MultiTypeAdapter();
        goodsAdapter.register(OrderSettlementE.class,new OrderTitleBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        goodsList.setLayoutManager(layoutManager);
        goodsList.setAdapter(goodsAdapter);

        // bindOrder runs last because it needs the adapter and all the address views found above.
        bindOrder();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker is handled. Any other result code
        // leaves the address currently shown in place.
        if(requestCode == ADREES_REQUEST_CODEID && resultCode == RESULT_OK){
            Address address = (Address) data.getSerializableExtra("address");
            if (address!=null) {
                ShippingE shippingE = new ShippingE();
                // The picker supplies the id as a string, and Long.parseLong throws
                // NumberFormatException if that string is not a decimal number.
                shippingE.shippingId = Long.parseLong(address.getShippingId());
                shippingE.contacts = address.getContacts();
                shippingE.contactWay = address.getContactWay();
                shippingE.provincesName = address.getProvincesName();
                shippingE.cityName = address.getCityName();
                shippingE.areaName = address.getAreaName();
                shippingE.address = address.getAddress();
                showShipping(shippingE);
            }else {
                // A result without an address clears the shown address and sets the shipping field
                // back to null.
                showShipping((ShippingE) null);
            }
        }
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_submit_orders) {//提交订单
            // Without an accepted address, the order is not built and the user is asked to add
            // one.
            if (shipping==null){
                ToastUtils.showShort("请添加邮寄地址");
                return;
            }
            SubmitOrderJson submitOrderJson = new SubmitOrderJson();
            submitOrderJson.paymentMoney = cartData.allCommoditySum;
            // The long id is sent as a string by concatenating it with an empty string.
            submitOrderJson.shippingId = shipping.shippingId+"";
            List<MallShopCarGoodsModel> list = new ArrayList<>();
            // When there are no groups, commoditys is never set on the request and stays at its
            // default value.
            if (cartData.commodityList!=null&&cartData.commodityList.size()>0) {
                for (OrderSettlementE order : cartData.commodityList) {
                    if (order.commoditys!=null&&order.commoditys.size()>0) {
                        for (MallShopCarGoodsModel goodsModel : order.commoditys) {
                            // Each goods item is stamped with its group's supplierId and message
                            // before the lists are merged, so every item in the flat list still
                            // carries its group's values. This writes into the objects held by
                            // cartData.
                            goodsModel.supplierId = order.supplierId;
                            goodsModel.message = order.message;
                        }
                        list.addAll(order.commoditys);
                    }
                }
                submitOrderJson.commoditys = list;
            }
            String jsonStr = new Gson().toJson(submitOrderJson);
            Log.e("jsonOrder",jsonStr);
            if (mPresenter!=null)
                mPresenter.submitOrder(jsonStr);
        } else if (id == R.id.cy_address) {//地址
            Bundle bundle = new Bundle();
            bundle.putBoolean("select",true);
            // Opens the address route with select=true and waits for the result under
            // ADREES_REQUEST_CODEID.
            ActivityNavigator.navigateToPathWithBundleForResult("/app/tool/address",bundle,ADREES_REQUEST_CODEID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration here is paired with the unregister call in onDestroy, so this activity
        // receives WxPayEvent only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and dismisses the pay dialog whatever the outcome. State 5 opens
     * PayStateActivity with the current address and finishes this screen. Any other state shows a
     * payment-failed toast and keeps the user here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayEvent wxPayEvent){
        if (payDialog!=null)
            payDialog.dismiss();
        if (wxPayEvent.getState()==5){
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressData",shipping);
            ActivityNavigator.startActivityWithBundle(PayStateActivity.class,bundle);
            finish();
        }else {
            ToastUtils.showShort("微信支付失败");
        }
    }

    /**
     * First resets every address view to the empty "add address" state and clears the shipping
     * field. It then fills the views only when the province, contact and phone are all non-empty.
     * City, area and street are optional and are joined with no separator. For example, province
     * A, an empty city, area C and street D give "ACD".
     */
    private void showShipping(ShippingE shippingE){
        shipping = null;
        noAddressText.setVisibility(View.VISIBLE);
        contactName.setVisibility(View.GONE);
        contactPhone.setVisibility(View.GONE);
        addressText.setVisibility(View.GONE);
        addressIcon.setImageResource(R.mipmap.ic_add_address);
        if (shippingE!=null && !TextUtils.isEmpty(shippingE.provincesName)
                && !TextUtils.isEmpty(shippingE.contacts)
                && !TextUtils.isEmpty(shippingE.contactWay)){
            shipping = shippingE;
            StringBuilder stringBuilder = new StringBuilder(shippingE.provincesName)
                    .append(!TextUtils.isEmpty(shippingE.cityName) ? shippingE.cityName : "")
                    .append(!TextUtils.isEmpty(shippingE.areaName) ? shippingE.areaName : "")
                    .append(!TextUtils.isEmpty(shippingE.address) ? shippingE.address : "");
            contactName.setText(shippingE.contacts);
            contactPhone.setText(shippingE.contactWay);
            addressText.setText(stringBuilder);
            addressIcon.setImageResource(R.mipmap.ic_order_address);
            noAddressText.setVisibility(View.GONE);
            contactName.setVisibility(View.VISIBLE);
            contactPhone.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is created on the first order and reused for later ones; each call replaces its
     * arguments before showing it.
     */
    private ConfirmOrderPayDialog payDialog;
    @Override
    public void showPayDialog(OrderNumberE data) {
        // A PlayEvent carrying the account's nickname is posted before the dialog opens.
        EventBus.getDefault().post(new PlayEvent(PlayEventKey.KEY_ORDER_EVENT, AccountManager.get().getAccount().getNickname()));
        if (payDialog==null)
            payDialog = new ConfirmOrderPayDialog();
        Bundle args = new Bundle();
        args.putString("orderNum",data.getOrderNumber());
        // The dialog receives the new order's number, actual amount and unique id, replacing any
        // arguments left from an earlier submission.
        args.putDouble("actualmoney",data.getActualMoney());
        args.putString("uniqueId",data.getUniqueId());
        payDialog.setArguments(args);
        payDialog.show(getSupportFragmentManager(),"paydialog");
    }
}
