/*
 * Presenter contract for the dynamic list: paged loading, plus adding or removing a reminder for a
 * notice.
 */
package com.valravex.yqb.app.team2.brand.dynamic;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.TeamInfoDataModel;

public interface DynamicListPresenter extends PagedPresenter<DynamicListView, TeamInfoDataModel> {
    void remind(String userName,String noticeId);

    void cancelRemind(String id);
}
