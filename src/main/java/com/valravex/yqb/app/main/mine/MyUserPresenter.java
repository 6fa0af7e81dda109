/*
 * Presenter operations the profile screen calls: account refresh, host application and data
 * reload.
 */
package com.valravex.yqb.app.main.mine;

import com.valravex.yqb.common.fragment.Presenter;

public interface MyUserPresenter extends Presenter<MineView> {
  void refreshAccount();

  void applyHost();

  void loadData2(boolean fromHeader, boolean showDialog);
}
