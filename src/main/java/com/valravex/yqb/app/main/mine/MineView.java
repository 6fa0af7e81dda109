/*
 * Lists the display callbacks MinePresenter invokes with each fetched result, on top of the
 * loading controls inherited from LoadingView.
 */
package com.valravex.yqb.app.main.mine;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.Account;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.MyUserData;
import com.garrilix.data.ToolMenuModel;

import java.util.List;

public interface MineView extends LoadingView {
    void showApplyData(ApplyDataModel data);
    void showUserData(MyUserData data);
    void showToolMenu(List<ToolMenuModel> service, List<ToolMenuModel> tool);
    void showAccount(Account account);
}
