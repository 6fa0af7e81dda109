/*
 * DataLoader contract fixed to MyWalletData, implemented by WalletModel.
 */
package com.valravex.yqb.app.wallet;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MyWalletData;

public interface WalletDataView extends DataLoader<MyWalletData> {
}
