package com.valravex.yqb.app.store.my.management.activity;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.ActivityModel;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 运营配置-活动
 */
public interface OperatingConfigPresenter extends PagedPresenter<OperatingConfigView, PageBean<ActivityModel>> {

    /**
     * 修改活动开关状态
     *
     * @param id     活动id
     * @param isOpen 活动状态（1:开启，0:关闭）
     */
    void updateStatus(int id, int isOpen);
}
