/*
 * View contract that supplies the status filter and year-month for requests and receives a total
 * with its rows.
 */
package com.valravex.yqb.app.wallet.detail;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.WalletDetailViewInfo;

import java.util.List;

public interface WalletDetailView extends LoadingView {

    int getStatus();

    String getYearMonth();

    void showData(String sum, List<WalletDetailViewInfo> data);

}
