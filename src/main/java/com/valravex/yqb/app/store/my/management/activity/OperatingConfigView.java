package com.valravex.yqb.app.store.my.management.activity;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.ActivityModel;
import com.garrilix.data.base.PageBean;

/**
 * @Description: 运营配置-活动
 */
public interface OperatingConfigView extends PagedView<PageBean<ActivityModel>> {
}
