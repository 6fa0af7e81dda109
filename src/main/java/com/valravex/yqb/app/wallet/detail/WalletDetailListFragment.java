/*
 * Paged list of wallet detail records for one wallet type, with filters for entry status and
 * month. initData reads the type from the arguments and registers a binder chosen by it. initView
 * wires the refresh layout, the status popup and the date popup. Every filter change, refresh or
 * date pick resets pageIndex to 1 and calls onLoadData, which asks the presenter method matching
 * the type for that page, while getStatus and getYearMonth expose the current filters through the
 * view interface. showData replaces or appends rows, updates the total income text and advances
 * pageIndex after each non-empty page.
 */
package com.valravex.yqb.app.wallet.detail;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseMvpFragment;
import com.valravex.yqb.common.widget.multitype.ItemTypeLinker;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrilix.data.WalletDetailViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上级：WalletDetailActivity
 */
public class WalletDetailListFragment extends BaseMvpFragment<WalletDetailPresenter, WalletDetailView> implements WalletDetailView {

    private TextView tvIncome;
    private TextView tvType;
    private TextView tvTime;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private WalletScreeningPopup screeningPopup;
    private MultiTypeAdapter adapter;
    private List<WalletDetailViewInfo> items = new ArrayList<>();

    private int walletType;
    /**
     * Status filter: 0 for "待入账", 1 for "已入账", and 2 for "全部", the starting value.
     */
    private int mStatus = 2;
    /**
     * Empty means no month filter; otherwise year and month are joined by a dash, e.g. "2024-05".
     */
    private String mTime = "";
    /**
     * The next page to request. A value of 1 means the next result replaces the list.
     */
    private int pageIndex = 1;
    private DateSelectionPopup dateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_detail_list;
    }

    @Override
    protected Object getPageStateView() {
        return swipeRefreshLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            walletType = getArguments().getInt("walletType", 1);
        }

        adapter = new MultiTypeAdapter(items);
        adapter.register(WalletDetailViewInfo.class)
                .to(new ReferralBonusBinder(), new SalesLoansBinder(), new ShareCommissionBinder())
                .withLinker(new ItemTypeLinker<WalletDetailViewInfo>() {
                    @Override
                    @NonNull
                    public Class<? extends MultiTypeBinder<WalletDetailViewInfo, ?>> getBinderClass(int position, @NonNull WalletDetailViewInfo item) {
                        // Types 1 and 2 get their own binders; any other type, including 3 and 4,
                        // uses ShareCommissionBinder. The choice is made per fragment, not per
                        // item.
                        return walletType == 1 ? ReferralBonusBinder.class :
                                walletType == 2 ? SalesLoansBinder.class
                                        : ShareCommissionBinder.class;
                    }
                });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WalletDetailPresenterImpl(new RecommendCommissionModelImpl(getActivity()));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvIncome = rootView.findViewById(R.id.tv_income);
        tvType = rootView.findViewById(R.id.tv_type);

        tvIncome.setOnClickListener(this);
        tvType.setOnClickListener(this);

        // The popup and its listener are built once per fragment instance, so a later initView
        // reuses them.
        if (dateDialog == null) {
            dateDialog = new DateSelectionPopup(getActivity());
            dateDialog.setOnDateSelectedListener(new DateSelectionPopup.OnDateConfirmListener<WheelTextItem, WheelTextItem>() {
                @Override
                public boolean onDateSelected(View v, @Nullable WheelTextItem year, @Nullable WheelTextItem month) {
                    // Picking "全部" clears the month filter. Any other year is combined with the
                    // month label: "2024" and "05" give mTime "2024-05" and the text "2024年05月".
                    if (TextUtils.equals("全部", year.getText())) {
                        mTime = "";
                        tvTime.setText("全部");
                        pageIndex = 1;
                        onLoadData();
                    } else {
                        mTime = year.getText() + "-" + month.getText();
                        tvTime.setText(year.getText() + "年" + month.getText() + "月");
                        pageIndex = 1;
                        onLoadData();
                    }
                    return false;
                }
            });
        }
        tvTime.setOnClickListener(this);

        // Starts with no month filter, matching the empty starting value of mTime.
        tvTime.setText("全部");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more requests pageIndex as it stands, which showData has already advanced
                // past the last non-empty page.
                onLoadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1, so showData replaces the rows.
                pageIndex = 1;
                onLoadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_time || id == R.id.tv_income) {
            // The date popup opens from the time text and from the income text.
            dateDialog.showPopupWindow();
        } else if (id == R.id.tv_type) {
            // The screening popup is created on first use. Its three choices come back to this
            // onClick and are told apart by the ids below.
            if (screeningPopup == null) {
                screeningPopup = new WalletScreeningPopup(getActivity());
                screeningPopup.setOnScreeningClickListener(this);
            }
            screeningPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            screeningPopup.showPopupWindow(v);
        } else if (id == R.id.tv_for_the) {
            if (screeningPopup != null) {
                screeningPopup.dismiss();
            }
            // Each status choice dismisses the popup, sets the filter, restarts at page 1 and
            // reloads.
            mStatus = 0;
            pageIndex = 1;
            tvType.setText("待入账");
            onLoadData();
        } else if (id == R.id.tv_has_been_settled) {
            if (screeningPopup != null) {
                screeningPopup.dismiss();
            }
            mStatus = 1;
            pageIndex = 1;
            tvType.setText("已入账");
            onLoadData();
        } else if (id == R.id.tv_all) {
            if (screeningPopup != null) {
                screeningPopup.dismiss();
            }
            mStatus = 2;
            pageIndex = 1;
            tvType.setText("全部");
            onLoadData();
        }
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public String getYearMonth() {
        return mTime;
    }


    @Override
    public void onLoadData() {

        // Dispatches by wallet type to one of four presenter loads; a type outside 1 to 4 loads
        // nothing.
        if (mPresenter != null) {
            if (walletType == 1) {
                ((WalletDetailPresenter) mPresenter).loadRecommendCommissions(pageIndex);
            } else if (walletType == 2) {
                ((WalletDetailPresenter) mPresenter).loadPaymentDetails(pageIndex);
            } else if (walletType == 3) {
                ((WalletDetailPresenter) mPresenter).loadCommissionDetails(pageIndex);
            } else if (walletType == 4) {
                ((WalletDetailPresenter) mPresenter).loadBuyPayments(pageIndex);
            }
        }
    }

    @Override
    public void showData(String totalAmount, List<WalletDetailViewInfo> infos) {
        // Page 1 replaces the rows and refreshes the total income text, showing an empty amount as
        // "0".
        if (pageIndex == 1) {
            tvIncome.setText(String.format(mContext.getResources().getString(R.string.wallet_detail_total_revenue), TextUtils.isEmpty(totalAmount) ? "0" : totalAmount));
            items.clear();
            if (infos != null && infos.size() > 0) {
                items.addAll(infos);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (infos != null && infos.size() > 0) {
                items.addAll(infos);
                // Notifies only the appended range: with 20 rows and 10 new ones, items grows to
                // 30 and the insert is reported from position 20 for 10 rows.
                adapter.notifyItemRangeInserted(items.size() - infos.size(), infos.size());
            }
        }
        // Both calls are made so that whichever indicator started this load, refresh or load more,
        // is ended.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
        if (infos != null && infos.size() > 0) {
            // The page counter advances only after a non-empty page, so a later load more asks for
            // the same page again after an empty one.
            pageIndex++;
            if (mStatePageManager != null) {
                mStatePageManager.showContent();
            }
        } else {
            // An empty first page shows the empty state; an empty later page leaves the loaded
            // rows in view.
            if (pageIndex == 1) {
                if (mStatePageManager != null) {
                    mStatePageManager.showEmpty("您目前还没有数据哦！", R.mipmap.ic_all_no_data);
                }
            }
        }
    }
}
