/*
 * Shows logistics tracking for one order. initData reads the order id from the fragment arguments,
 * and initPresenter wires LogisticsPresenterImpl to an HTTP model. The presenter reads the id back
 * through getOrderId when it builds its request. Pull-to-refresh and load-more are off, so the
 * list shows a single loaded result. updateView gives each entry a stage label before passing the
 * data to the base class, then fills in the waybill and carrier header.
 */
package com.garrilix.mall.logistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valravex.yqb.common.fragment.BaseMvpListFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.LogisticsDataModel;
import com.garrilix.data.LogisticsModel;
import com.garrilix.mall.R;

public class OrderLogisticsListFragment extends BaseMvpListFragment<LogisticsPresenter, LogisticsView, LogisticsDataModel, LogisticsModel> implements LogisticsView {


    private TextView awbView;
    private TextView carrierView;
    /**
     * Starts as "" so getOrderId is non-null when there are no arguments.
     */
    private String orderId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_ogistics_list;
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new OrderLogisticsListAdapter();
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null if the "orderId" key is missing, which replaces the
            // empty default.
            orderId = bundle.getString("orderId");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LogisticsPresenterImpl(new LogisticsHttpModel(getActivity()));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        awbView = rootView.findViewById(R.id.tv_awb);
        carrierView = rootView.findViewById(R.id.tv_carrier);
        TextView deliveryTimeView = rootView.findViewById(R.id.tv_delivery_time);
        // Turns off pull-to-refresh on the base class's layout, matching canLoadMore returning
        // false.
        mSwipRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void updateView(LogisticsDataModel data, boolean isRefresh) {
        // The labels are set before super.updateView runs, so the models already carry them when
        // the list is bound.
        if(data!=null&&data.getListData()!=null){
            // lastState holds the previous entry's Action and _state the last stage assigned. Only
            // an entry whose Action differs from the one before can get a label, and a stage is
            // never repeated right after itself.
            int lastState = -1;
            int _state = -1;
            // Example with Actions 0, 1, 1, 2, 201, 301: they get order placed (4), in transit
            // (3), nothing (same Action), nothing (_state already 3), out for delivery (2) and
            // signed (1). Actions from 10 to 200, exactly 300, and exactly 200 match no branch.
            for(LogisticsModel logisticsModel:data.getListData()){
                if(lastState!=logisticsModel.Action){
                    if(logisticsModel.Action==0&&_state!=4){
                        logisticsModel.stateName = "已下单";
                        logisticsModel.state = 4;
                        _state = 4;
                    }else if(logisticsModel.Action!=0&&logisticsModel.Action<10&&_state!=3){
                        logisticsModel.stateName = "运输中";
                        logisticsModel.state = 3;
                        _state = 3;
                    }else if(logisticsModel.Action<300&&logisticsModel.Action>200&&_state!=2){
                        logisticsModel.stateName = "派送中";
                        logisticsModel.state = 2;
                        _state = 2;
                    }else if(logisticsModel.Action>300&&_state!=1){
                        logisticsModel.stateName = "已签收";
                        logisticsModel.state = 1;
                        _state = 1;
                    }
                }
                // Updated for every entry, labelled or not, so runs of equal Action are compared
                // against the one just before.
                lastState = logisticsModel.Action;
            }
        }
        super.updateView(data, isRefresh);
        if (data != null) {
            // The header reads "Waybill no.:" and "Carrier:" followed by the values, and is only
            // set when data is non-null.
            awbView.setText(String.format("运单号:%s", data.LogisticCode));
            carrierView.setText(String.format("承运人:%s", data.expressCompany));
        }
    }

    @Override
    public String getOrderId() {
        return orderId;
    }
}
