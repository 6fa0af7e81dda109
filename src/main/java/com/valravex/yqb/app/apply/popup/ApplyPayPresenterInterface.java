/*
 * Presenter contract for the payment popup; submitPay takes the application data to be paid for.
 */
package com.valravex.yqb.app.apply.popup;

import com.valravex.yqb.common.fragment.Presenter;
import com.garrilix.data.ApplyDataModel;

public interface ApplyPayPresenterInterface extends Presenter<ApplyPayView> {
    void submitPay(ApplyDataModel applyDataModel);
}
