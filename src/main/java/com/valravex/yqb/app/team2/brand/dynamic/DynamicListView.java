/*
 * View contract the presenter calls: it supplies the invitation code for page requests and
 * receives reminder success callbacks.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.TeamInfoDataModel;

public interface DynamicListView extends PagedView<TeamInfoDataModel> {
  String getInvitationCode();


  void onRemindSuccess();

  void onCancelRemindSuccess();
}
