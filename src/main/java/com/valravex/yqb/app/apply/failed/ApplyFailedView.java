/*
 * View contract for the refused-application screen: loading callbacks plus delivery of the loaded
 * record.
 */
package com.valravex.yqb.app.apply.failed;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.ApplayInfo;

public interface ApplyFailedView extends LoadingView {
    void showApplyInfo(ApplayInfo applyInfo);
}
