/*
 * Callbacks MyWalletPresenter uses to hand each response to the screen: the wallet summary, the
 * share path, recommended goods and apply data.
 */
package com.valravex.yqb.app.wallet;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.Goods;
import com.garrilix.data.MyWalletData;

import java.util.List;

public interface WalletView extends LoadingView {
    void showWalletData(MyWalletData walletData);
    void showShareInfo(String s);
    void showRecommendGoods(List<Goods> listData);
    void showApplyData(ApplyDataModel applyData);
}
