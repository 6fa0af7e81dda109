/*
 * Presenter contract for sending an approve or reject decision for a user.
 */
package com.valravex.yqb.app.msg.check;

import com.valravex.yqb.common.fragment.Presenter;

public interface CheckPresenter extends Presenter<CheckView> {
    void submitAudit(String reason, int type,String userId);
}
